/*
 * Persists a parsed CalculationModule as a new time category classification, along with all of its
 * children, in the database. writeToDB runs inside one DaoSession transaction. It inserts the
 * classification row first, then variables as time categories, allowances with their dependencies,
 * switches, math functions with their parameters, and finally language texts, each linked back to
 * that classification. Expression trees are written by recursive helpers that insert a node and
 * pass the returned row id as parentId to its children, with 0 marking a root. Every SQLException
 * is turned into a CannotImportXMLException.
 */
package com.melmevel.timecategory;

import com.melmevel.database.a6.greendao.AllowanceDependency;
import com.melmevel.database.a6.greendao.DaoSession;
import com.melmevel.database.a6.greendao.TimeCategory;
import com.melmevel.database.a6.greendao.TimeCategoryClassification;
import com.melmevel.database.a6.greendao.TimeCategoryText;
import com.melmevel.database.a6.greendao.ZSwitch;
import com.melmevel.database.a6.manager.DatabaseManager;
import com.melmevel.database.a6.service.MathFunctionService;
import com.melmevel.datatransfer.xml.CannotImportXMLException;
import com.melmevel.timecategory.domain.Allowance;
import com.melmevel.timecategory.domain.CalculationModule;
import com.melmevel.timecategory.domain.Dependency;
import com.melmevel.timecategory.domain.Item;
import com.melmevel.timecategory.domain.Language;
import com.melmevel.timecategory.domain.MathFunction;
import com.melmevel.timecategory.domain.Switch;
import com.melmevel.timecategory.domain.Variable;
import com.melmevel.timecategory.domain.operations.Constant;
import com.melmevel.timecategory.domain.operations.Function;
import com.melmevel.timecategory.domain.operations.FunctionExpression;
import com.melmevel.timecategory.domain.operations.MathExpression;
import com.melmevel.timecategory.domain.operations.Parameter;
import com.melmevel.timecategory.domain.operations.Parameters;
import com.melmevel.timecategory.domain.operations.StudyAccess;

import java.sql.SQLException;
import java.util.Locale;
import java.util.concurrent.Callable;

public class XmlMapperGreenDAO {
    /**
     * Returns the classification entity built during the import, which is the same object the
     * child rows were linked to.
     */
    public TimeCategoryClassification mapToDB(String name, CalculationModule javaBean) throws CannotImportXMLException {
        return writeToDB(name, javaBean);
    }

    /**
     * The session is used only to open the transaction; the rows themselves are written through
     * DatabaseManager's add methods, and the callable's return value becomes the result.
     */
    private TimeCategoryClassification writeToDB(final String name, final CalculationModule javaBean) throws CannotImportXMLException {
        DaoSession db = DatabaseManager.getInstance().getDaoSession();

        TimeCategoryClassification result = null;

        try {
            // callInTx runs the callable inside a transaction and marks it successful only if call
            // returns normally, so an exception from any step ends the transaction without
            // committing it.
            result = db.callInTx(new Callable<TimeCategoryClassification>() {

                @Override
                public TimeCategoryClassification call() throws CannotImportXMLException {


                    String shortcut = "";

                    TimeCategoryClassification timeCategoryClassification = new TimeCategoryClassification();
                    // The classification name is the file name minus its last four characters,
                    // uppercased in the default locale; e.g. "press.xml" becomes "PRESS". A name
                    // shorter than four characters throws here, and the outer catch turns that
                    // into a CannotImportXMLException.
                    shortcut = name.substring(0, name.length() - 4).toUpperCase(Locale.getDefault());
                    timeCategoryClassification.setName(shortcut);
                    timeCategoryClassification.setCheckSum(javaBean.checksum.value);

                    try {
                        // The classification is inserted before any child so that the entity the
                        // children link to has already been stored.
                        DatabaseManager.getInstance().addTimeCategoryClassification(timeCategoryClassification);
                    } catch (SQLException e) {
                        throw new CannotImportXMLException(e);
                    }


                    // Null or empty lists are skipped; each section below uses the same guard.
                    if (javaBean.variables != null && javaBean.variables.size() > 0) {
                        for (Variable variable : javaBean.variables) {
                            TimeCategory timeCategory = new TimeCategory();
                            timeCategory.setShortcut(variable.name);
                            timeCategory.setTextId(variable.description);
                            timeCategory.setCategory(variable.category);
                            timeCategory.setFrequencyDistribution(variable.frequencyDistribution);
                            timeCategory.setPrUsePossible(variable.prUsePossible);
                            timeCategory.setPrInfluence(variable.prInfluence);
                            timeCategory.setPercentBase(variable.percentBase);
                            timeCategory.setTimeCategoryClassification(timeCategoryClassification);

                            long timeCategoryId = 0;

                            try {
                                timeCategoryId = DatabaseManager.getInstance().addTimeCategory(timeCategory);
                            } catch (SQLException e) {
                                throw new CannotImportXMLException(e);
                            }

                            // The root of the variable's expression tree is stored with parent 0
                            // under the id returned by the insert above.
                            saveMathExpression(timeCategoryId, 0, variable.mMathExpression);
                        }
                    }

                    if (javaBean.allowances != null && javaBean.allowances.size() > 0) {
                        for (Allowance allowance : javaBean.allowances) {
                            // Fully qualified because the imported domain Allowance has the same
                            // simple name; the same applies to the MathFunction, MathExpression
                            // and Parameter entities below.
                            com.melmevel.database.a6.greendao.Allowance dbAllowance = new com.melmevel.database.a6.greendao.Allowance();
                            dbAllowance.setShortcut(allowance.name);
                            dbAllowance.setText(allowance.description);
                            dbAllowance.setTimeCategoryClassification(timeCategoryClassification);

                            try {
                                // The allowance row is stored before its dependencies, which link
                                // to this entity.
                                DatabaseManager.getInstance().addAllowance(dbAllowance);
                            } catch (SQLException e) {
                                throw new CannotImportXMLException(e);
                            }

                            if (allowance.dependencies != null && allowance.dependencies.size() > 0) {
                                for (Dependency dependency : allowance.dependencies) {
                                    AllowanceDependency dbDependency = new AllowanceDependency();
                                    // Each dependency keeps only its reference; the owning
                                    // allowance is set by entity, not by id.
                                    dbDependency.setReference(dependency.reference);
                                    dbDependency.setAllowance(dbAllowance);
                                    try {
                                        DatabaseManager.getInstance().addAllowanceDependency(dbDependency);
                                    } catch (SQLException e) {
                                        throw new CannotImportXMLException(e);
                                    }
                                }
                            }
                        }
                    }

                    if (javaBean.options != null && javaBean.options.size() > 0) {
                        for (Switch aSwitch : javaBean.options) {
                            ZSwitch dbSwitch = new ZSwitch();
                            dbSwitch.setName(aSwitch.name);
                            dbSwitch.setText(aSwitch.description);
                            dbSwitch.setTimeCategoryClassification(timeCategoryClassification);

                            long switchId = 0;

                            try {
                                switchId = DatabaseManager.getInstance().addSwitch(dbSwitch);
                            } catch (SQLException e) {
                                throw new CannotImportXMLException(e);
                            }

                            // The switch expression is stored with parent 0 and keyed by the
                            // switch id rather than a time category id.
                            saveSwitchMathExpression(switchId, 0, aSwitch.mMathExpression);
                        }
                    }

                    if (javaBean.mathFunctions != null && javaBean.mathFunctions.size() > 0) {
                        for (MathFunction mathFunction : javaBean.mathFunctions) {
                            com.melmevel.database.a6.greendao.MathFunction dbMathFunction = new com.melmevel.database.a6.greendao.MathFunction();
                            dbMathFunction.setShortcut(mathFunction.name);
                            dbMathFunction.setText(mathFunction.description);
                            dbMathFunction.setTimeCategoryClassification(timeCategoryClassification);

                            long mathFunctionId = 0;

                            try {
                                // The function is inserted before its expression because
                                // saveFunctionExpression reads it back by this id to copy its
                                // shortcut.
                                mathFunctionId = DatabaseManager.getInstance().addMathFunction(dbMathFunction);
                            } catch (SQLException e) {
                                throw new CannotImportXMLException(e);
                            }
                            saveFunctionExpression(mathFunctionId, 0, mathFunction.mFunctionExpression);

                            saveParameters(mathFunctionId, mathFunction.mParameters);
                        }
                    }

                    if (javaBean.languageList != null && javaBean.languageList.size() > 0) {
                        for (Language language : javaBean.languageList) {
                            // Each item of each language becomes one text row, so a key present in
                            // three languages gives three rows that share the text id but differ
                            // in language id.
                            for (Item item : language.items) {
                                TimeCategoryText timeCategoryText = new TimeCategoryText();
                                timeCategoryText.setLangId(language.region);
                                timeCategoryText.setTextId(item.key);
                                timeCategoryText.setText(item.value);
                                timeCategoryText.setTimeCategoryClassification(timeCategoryClassification);

                                try {
                                    DatabaseManager.getInstance().addTimeCategoryText(timeCategoryText);
                                } catch (SQLException e) {
                                    throw new CannotImportXMLException(e);
                                }
                            }
                        }
                    }

                    return timeCategoryClassification;
                }
            });
        } catch (Exception e) {
            // Any failure, including a CannotImportXMLException thrown inside the callable, is
            // rewrapped with only its message, so the original exception type and stack are not
            // passed to the caller.
            throw new CannotImportXMLException(e.getMessage());
        }

        return result;
    }

    /**
     * Writes one row for the switch's expression with its type; only a Function node adds a name
     * and reference type. Unlike saveMathExpression, it does not walk the node's mMathExpressions.
     */
    private void saveSwitchMathExpression(long switchId, long parentId, MathExpression mExpression) throws CannotImportXMLException {
        com.melmevel.database.a6.greendao.MathExpression dbExpression = new com.melmevel.database.a6.greendao.MathExpression();
        dbExpression.setParentId(parentId);
        dbExpression.setSwitchId(switchId);
        dbExpression.setType(mExpression.getExpressionType());

        if (mExpression instanceof Function) {
            Function expression = (Function) mExpression;
            dbExpression.setName(expression.name);
            dbExpression.setRefType(expression.refType);
        }

        try {
            DatabaseManager.getInstance().addMathExpression(dbExpression);
        } catch (SQLException e) {
            throw new CannotImportXMLException(e);
        }
    }

    /**
     * Depth-first, pre-order walk: each node is inserted first so its new id can serve as parentId
     * for its children. E.g. a Function root with two Constant children stores the root with
     * parent 0 and gets id 10, then stores both constants with parent 10; every row carries the
     * same timeCategoryId. Recursion depth equals the depth of the tree.
     */
    private void saveMathExpression(long timeCategoryId, long parentId, MathExpression mExpression) throws CannotImportXMLException {
        com.melmevel.database.a6.greendao.MathExpression dbExpression = new com.melmevel.database.a6.greendao.MathExpression();
        dbExpression.setParentId(parentId);
        dbExpression.setTimeCategoryId(timeCategoryId);
        dbExpression.setType(mExpression.getExpressionType());

        // Which fields are copied depends on the node's class; any other expression class stores
        // only its type.
        if (mExpression instanceof Function) {
            Function expression = (Function) mExpression;
            dbExpression.setName(expression.name);
            dbExpression.setRefType(expression.refType);
        } else if (mExpression instanceof Constant) {
            Constant expression = (Constant) mExpression;
            dbExpression.setValue(expression.value);
        } else if (mExpression instanceof Parameter) {
            Parameter expression = (Parameter) mExpression;
            dbExpression.setName(expression.name);
            dbExpression.setValue(expression.value);
        } else if (mExpression instanceof StudyAccess) {
            StudyAccess expression = (StudyAccess) mExpression;
            dbExpression.setAccessType(expression.accessType);
            dbExpression.setReference(expression.reference);
            dbExpression.setRefType(expression.refType);
        }

        long parentExpressionId = 0;

        try {
            parentExpressionId = DatabaseManager.getInstance().addMathExpression(dbExpression);
        } catch (SQLException e) {
            throw new CannotImportXMLException(e);
        }

        // Children are saved in list order, and an empty list ends the recursion at this node.
        for (MathExpression mathExpression : mExpression.mMathExpressions) {
            saveMathExpression(timeCategoryId, parentExpressionId, mathExpression);
        }
    }

    /**
     * Writes an entry node above the function's body that carries the function's own shortcut and
     * fixed type and reference-type values; its id becomes the parent of the body's root, which
     * saveMathFunctions then writes.
     */
    private void saveFunctionExpression(long mathFunctionId, long parentId, FunctionExpression mExpression) throws CannotImportXMLException {
        com.melmevel.database.a6.greendao.MathExpression entryDbFunctionExpression = new com.melmevel.database.a6.greendao.MathExpression();
        entryDbFunctionExpression.setParentId(parentId);
        entryDbFunctionExpression.setFunctionId(mathFunctionId);
        // expression type of a function expression entry node
        entryDbFunctionExpression.setType(18);

        // Depends on the function row having been inserted just before this call in writeToDB.
        com.melmevel.database.a6.greendao.MathFunction entryPoint = MathFunctionService.getInstance().findMathFunctionById(mathFunctionId);
        String shortcut = entryPoint.getShortcut();
        entryDbFunctionExpression.setName(shortcut);
        entryDbFunctionExpression.setRefType(1);

        long entryDbFunctionExpressionId = 0;

        try {
            entryDbFunctionExpressionId = DatabaseManager.getInstance().addMathExpression(entryDbFunctionExpression);
        } catch (SQLException e) {
            throw new CannotImportXMLException(e);
        }

        saveMathFunctions(mathFunctionId, entryDbFunctionExpressionId, mExpression.mMathExpression);

    }

    /**
     * Same pre-order walk as saveMathExpression, but every row is keyed by function id instead of
     * time category id, and the root's parent is the entry node rather than 0.
     */
    private void saveMathFunctions(long mathFuntionId, long parentId, MathExpression mExpression) throws CannotImportXMLException {
        com.melmevel.database.a6.greendao.MathExpression dbExpression = new com.melmevel.database.a6.greendao.MathExpression();
        dbExpression.setParentId(parentId);
        dbExpression.setFunctionId(mathFuntionId);
        dbExpression.setType(mExpression.getExpressionType());

        if (mExpression instanceof Function) {
            Function expression = (Function) mExpression;
            dbExpression.setName(expression.name);
            dbExpression.setRefType(expression.refType);
        } else if (mExpression instanceof Constant) {
            Constant expression = (Constant) mExpression;
            dbExpression.setValue(expression.value);
        } else if (mExpression instanceof Parameter) {
            Parameter expression = (Parameter) mExpression;
            dbExpression.setName(expression.name);
            dbExpression.setValue(expression.value);
        } else if (mExpression instanceof StudyAccess) {
            StudyAccess expression = (StudyAccess) mExpression;
            dbExpression.setAccessType(expression.accessType);
            dbExpression.setReference(expression.reference);
            dbExpression.setRefType(expression.refType);
        }

        long parentExpressionId = 0;

        try {
            parentExpressionId = DatabaseManager.getInstance().addMathExpression(dbExpression);
        } catch (SQLException e) {
            throw new CannotImportXMLException(e);
        }

        for (MathExpression mathExpression : mExpression.mMathExpressions) {
            saveMathFunctions(mathFuntionId, parentExpressionId, mathExpression);
        }
    }

    /**
     * A null or empty list writes nothing; otherwise each parameter becomes one row holding its
     * value and the function id, in the list's iteration order.
     */
    private void saveParameters(long mathFunctionId, Parameters parameters) throws CannotImportXMLException {
        if (parameters != null && parameters.size() > 0) {
            for (Parameter parameter : parameters) {
                com.melmevel.database.a6.greendao.Parameter dbParameter = new com.melmevel.database.a6.greendao.Parameter();
                dbParameter.setMathFunctionId(mathFunctionId);
                dbParameter.setValue(parameter.value);
                try {
                    DatabaseManager.getInstance().addParameter(dbParameter);
                } catch (SQLException e) {
                    throw new CannotImportXMLException(e);
                }
            }
        }
    }
}
