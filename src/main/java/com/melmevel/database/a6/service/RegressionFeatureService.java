/*
 * Creates, reads, updates and deletes regression features of a timestudy through the shared
 * DatabaseManager, and copies one timestudy's regression features into another. After a successful
 * add or delete, the owning timestudy's cached feature list is reset and read again, so that list
 * matches the database; updates leave it alone. The singleton keeps the id of the last added
 * feature, which getId returns. Copying works one feature at a time: it stores the new feature
 * first, then hands its id to RegressionObjectService, which recreates the source feature's
 * regression objects and their influence quantities under it.
 */
package com.melmevel.database.a6.service;

import androidx.collection.SimpleArrayMap;

import com.melmevel.database.a6.greendao.RegressionFeature;
import com.melmevel.database.a6.greendao.RegressionObject;
import com.melmevel.database.a6.greendao.Timestudy;
import com.melmevel.database.a6.manager.DatabaseManager;
import com.melmevel.util.MelmevelFatalError;

import java.sql.SQLException;
import java.util.List;

/**
 * Singleton service for regression features on top of DatabaseManager. Every SQLException is
 * rethrown as MelmevelFatalError, so callers never handle a checked exception.
 */
public class RegressionFeatureService {

    /**
     * Created by the first getInstance call and reused after that; the constructor is private, so
     * callers outside the class can only reach it through getInstance.
     */
    private static RegressionFeatureService instance;
    private DatabaseManager databaseManager;
    /**
     * Id returned by the most recent addRegressionFeature on this instance; it is 0 until the
     * first add, and each later add overwrites it.
     */
    private long id;

    private RegressionFeatureService() {
        this.databaseManager = DatabaseManager.getInstance();
    }

    public static RegressionFeatureService getInstance() {
        if (instance == null) {
            instance = new RegressionFeatureService();
        }
        return instance;
    }

    public final long getId() {
        return this.id;
    }

    public final RegressionFeature getRegressionFeature(long id) {
        return this.findRegressionFeatureById(id);
    }

    public final RegressionFeature findRegressionFeatureById(long id) {
        try {
            return this.databaseManager.findRegressionFeatureById(id);
        } catch (SQLException throwable) {
            throw new MelmevelFatalError(throwable);
        }
    }

    public final RegressionFeature findRegressionFeatureByName(String regressionFeatureName, Timestudy timestudy) {
        try {
            return this.databaseManager.findRegressionFeatureByName(regressionFeatureName, timestudy);
        } catch (SQLException throwable) {
            throw new MelmevelFatalError(throwable);
        }
    }

    /**
     * The result is the feature's position in the list the database returns for the timestudy's
     * id. List.indexOf finds it, so the entity's equals decides the match, and the result is -1
     * when the feature is not in that list. Example: for the list [A, B, C], B gives 1.
     */
    public final int getRegressionFeatureIndex(RegressionFeature regressionFeature, Timestudy timestudy) {
        try {
            return this.databaseManager.findRegressionFeaturesWithTimestudyId(timestudy.getId()).indexOf(regressionFeature);
        } catch (SQLException throwable) {
            throw new MelmevelFatalError(throwable);
        }
    }

    public final boolean existsRegressionFeature(String regressionFeatureName, Timestudy timestudy) {
        return this.findRegressionFeatureByName(regressionFeatureName, timestudy) != null;
    }

    /**
     * Stores a feature with only its timestudy set; name, code and text keep the entity's
     * defaults.
     */
    public final long createRegressionFeature(Timestudy timestudy) {
        RegressionFeature regressionFeature = new RegressionFeature();
        regressionFeature.setTimestudy(timestudy);
        return this.addRegressionFeature(regressionFeature);
    }

    public final long createRegressionFeature(String regressionFeatureName, String regressionFeatureCode, String regressionFeatureText, Timestudy timestudy) {
        RegressionFeature regressionFeature = new RegressionFeature();
        regressionFeature.setName(regressionFeatureName);
        regressionFeature.setAlphaCode(regressionFeatureCode);
        regressionFeature.setText(regressionFeatureText);
        regressionFeature.setTimestudy(timestudy);
        return this.addRegressionFeature(regressionFeature);
    }

    /**
     * To store and copy filled data structure to database.
     *
     * @param regressionObjects Regression objects to copy.
     * @param regressionFeatureId To identify given regression feature.
     */
    private void copyRegressionObjects(List<RegressionObject> regressionObjects, long regressionFeatureId, SimpleArrayMap<Long, Long> influenceFactorIdConversionMap) {
        // Each copy keeps the source object's number and influence quantities and is attached to
        // the row identified by regressionFeatureId.
        for (RegressionObject regressionObject : regressionObjects) {
            RegressionObjectService.getInstance().copyRegressionObject(regressionObject, regressionFeatureId, influenceFactorIdConversionMap);
        }
    }

    public final long addRegressionFeature(RegressionFeature regressionFeature) {
        try {
            // The new id goes into the field before the list refresh, so getId reports it even to
            // callers that ignore the return value.
            this.id = this.databaseManager.addRegressionFeature(regressionFeature);
            {
                // Resets the timestudy's feature list and reads it again at once, so the next
                // reader sees the list with the new row; the getter is called for this effect and
                // its return value is not used.
                regressionFeature.getTimestudy().resetRegressionFeatures();
                regressionFeature.getTimestudy().getRegressionFeatures();
            }

            return this.id;
        } catch (SQLException throwable) {
            throw new MelmevelFatalError(throwable);
        }
    }

    public final void updateRegressionFeature(RegressionFeature regressionFeature) {
        try {
            this.databaseManager.updateRegressionFeature(regressionFeature);
        } catch (SQLException throwable) {
            throw new MelmevelFatalError(throwable);
        }
    }

    /**
     * The setters change the caller's entity before the write, so that object already holds the
     * new values even if the update then throws MelmevelFatalError.
     */
    public final void updateRegressionFeature(RegressionFeature regressionFeature, String regressionFeatureName, String regressionFeatureCode, String regressionFeatureText) {
        regressionFeature.setName(regressionFeatureName);
        regressionFeature.setAlphaCode(regressionFeatureCode);
        regressionFeature.setText(regressionFeatureText);
        this.updateRegressionFeature(regressionFeature);
    }

    public final void deleteRegressionFeature(RegressionFeature regressionFeature) {
        try {
            this.databaseManager.deleteRegressionFeature(regressionFeature.getId());
        } catch (SQLException throwable) {
            throw new MelmevelFatalError(throwable);
        }

        // The list refresh runs only after the delete succeeded; a failed delete has already left
        // the method through the throw above.
        regressionFeature.getTimestudy().resetRegressionFeatures();
        regressionFeature.getTimestudy().getRegressionFeatures();
    }

    /**
     * To store and copy filled data structure to database.
     *
     * @param timestudy Timestudy whose regression features are copied.
     * @param timestudyId Id of the timestudy that receives the copies.
     */
    public final void copyRegressionFeaturesAndInfluenceQuantities(Timestudy timestudy, SimpleArrayMap<Long, Long> influenceFactorIdConversionMap, long timestudyId) {
        // Each source feature is copied under timestudyId. The map must hold an entry for every
        // influence factor id used by the quantities of the source's regression objects, because
        // RegressionObjectService looks up each quantity's factor id in it.
        for (RegressionFeature regressionFeature : timestudy.getRegressionFeatures()) {
            this.createRegressionFeatureAndInfluenceQuantities(
                    regressionFeature.getName(),
                    regressionFeature.getAlphaCode(),
                    regressionFeature.getText(),
                    regressionFeature.getRegressionObjects(),
                    regressionFeature.getEnvironment(),
                    timestudyId,
                    influenceFactorIdConversionMap);
        }
    }

    /**
     * Builds the copy from plain values and a timestudy id rather than a Timestudy entity, and
     * also sets the environment bytes, which the public create overloads do not set.
     */
    private long createRegressionFeatureAndInfluenceQuantities(String regressionFeatureName, String regressionFeatureCode, String regressionFeatureText, List<RegressionObject> regressionObjects, byte[] environment, long timestudyId, SimpleArrayMap<Long, Long> influenceFactorIdConversionMap) {
        RegressionFeature regressionFeature = new RegressionFeature();
        regressionFeature.setName(regressionFeatureName);
        regressionFeature.setAlphaCode(regressionFeatureCode);
        regressionFeature.setText(regressionFeatureText);
        regressionFeature.setEnvironment(environment);
        regressionFeature.setTimestudyId(timestudyId);

        // The feature must be stored before its objects are copied, because every copied object is
        // attached to this new id.
        long regressionFeatureId = this.addRegressionFeature(regressionFeature);
        this.copyRegressionObjects(regressionObjects, regressionFeatureId, influenceFactorIdConversionMap);

        return regressionFeatureId;
    }
}
