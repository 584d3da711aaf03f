/*
 * Manages regression objects, which belong to a regression feature, through the shared
 * DatabaseManager, and copies an object together with its influence quantities. After a successful
 * add or delete, the owning feature's cached object list is reset and read again; updates leave it
 * alone. Creating an object along with a new feature first goes through RegressionFeatureService.
 * Copying passes each influence quantity to InfluenceQuantityService, with its factor id
 * translated through a map from old to new influence factor ids. The singleton keeps the id of the
 * last added object.
 */
package com.melmevel.database.a6.service;

import androidx.collection.SimpleArrayMap;

import com.melmevel.database.a6.greendao.InfluenceQuantity;
import com.melmevel.database.a6.greendao.RegressionFeature;
import com.melmevel.database.a6.greendao.RegressionObject;
import com.melmevel.database.a6.greendao.Timestudy;
import com.melmevel.database.a6.manager.DatabaseManager;
import com.melmevel.util.MelmevelFatalError;

import java.sql.SQLException;
import java.util.List;

/**
 * Singleton service for regression objects on top of DatabaseManager. Every SQLException is
 * rethrown as MelmevelFatalError.
 */
public class RegressionObjectService {

    private static RegressionObjectService instance;
    private DatabaseManager databaseManager;
    /**
     * Last id returned by addRegressionObject on this instance; 0 until the first add.
     */
    private long id;

    private RegressionObjectService() {
        this.databaseManager = DatabaseManager.getInstance();
    }

    public static RegressionObjectService getInstance() {
        if (instance == null) {
            instance = new RegressionObjectService();
        }
        return instance;
    }

    public final long getId() {
        return this.id;
    }

    public final RegressionObject getRegressionObject(long id) {
        return this.findRegressionObjectById(id);
    }

    public final RegressionObject findRegressionObjectById(long id) {
        try {
            return this.databaseManager.findRegressionObjectById(id);
        } catch (SQLException throwable) {
            throw new MelmevelFatalError(throwable);
        }
    }

    public final List<RegressionObject> findRegressionObjectsByTimestudyId(long timestudyId) {
        try {
            return this.databaseManager.findRegressionObjectsByTimestudyId(timestudyId);
        } catch (SQLException throwable) {
            throw new MelmevelFatalError(throwable);
        }
    }

    public final RegressionObject findRegressionObjectByNameAndNumber(String regressionObjectName, short regressionObjectNumber, Timestudy timestudy) {
        try {
            return this.databaseManager.findRegressionObjectByNameAndNumber(regressionObjectName, regressionObjectNumber, timestudy);
        } catch (SQLException throwable) {
            throw new MelmevelFatalError(throwable);
        }
    }

    public final int getRegressionObjectIndex(RegressionObject regressionObject, Timestudy timestudy) {
        // Goes through this service's own lookup, so a database error already arrives as
        // MelmevelFatalError. indexOf compares with equals and gives -1 when the object is not in
        // the timestudy's list.
        return findRegressionObjectsByTimestudyId(timestudy.getId()).indexOf(regressionObject);
    }

    /**
     * Matches by name only: any non-empty result counts, however many objects share that name, and
     * a null result counts the same as an empty one.
     */
    public final boolean existsRegressionObject(String regressionObjectName, Timestudy timestudy) {
        List<RegressionObject> regressionObjects = this.findRegressionObjectByName(regressionObjectName, timestudy);
        return regressionObjects != null && !regressionObjects.isEmpty();
    }

    /**
     * Unlike the overload above, this one also matches the number and checks a single result for
     * null.
     */
    public final boolean existsRegressionObject(String regressionObjectName, short regressionObjectNumber, Timestudy timestudy) {
        return this.findRegressionObjectByNameAndNumber(regressionObjectName, regressionObjectNumber, timestudy) != null;
    }

    public final List<RegressionObject> findRegressionObjectByName(String regressionObjectName, Timestudy timestudy) {
        try {
            return this.databaseManager.findRegressionObjectsByName(regressionObjectName, timestudy);
        } catch (SQLException throwable) {
            throw new MelmevelFatalError(throwable);
        }
    }

    /**
     * The feature is created first and then read back by its id, because createRegressionFeature
     * returns only the id while the new object must be linked to the entity. Example: if the new
     * feature gets id 42, feature 42 is loaded and the object is stored under it.
     */
    public final long createRegressionObjectWithRegressionFeature(String regressionFeatureName, String regressionFeatureCode, String regressionFeatureText, short regressionObjectNumber, Timestudy timestudy) {
        long regressionFeatureId = RegressionFeatureService.getInstance().createRegressionFeature(regressionFeatureName, regressionFeatureCode, regressionFeatureText, timestudy);
        return this.createRegressionObject(regressionObjectNumber, RegressionFeatureService.getInstance().findRegressionFeatureById(regressionFeatureId));
    }

    /**
     * Links the object through the feature entity, which addRegressionObject then uses to refresh
     * that feature's object list.
     */
    public final long createRegressionObject(short regressionObjectNumber, RegressionFeature regressionFeature) {
        RegressionObject regressionObject = new RegressionObject();
        regressionObject.setNumber(regressionObjectNumber);
        regressionObject.setRegressionFeature(regressionFeature);
        return this.addRegressionObject(regressionObject);
    }

    /**
     * Regression object and influence quantities.
     *
     * @param sourceRegressionObject RO whose number and influence quantities are copied.
     * @param regressionFeatureId    RF Id.
     * @param influenceFactorIdConversionMap Old to new influence factor ids of the copied study.
     */
    public final long copyRegressionObject(RegressionObject sourceRegressionObject, long regressionFeatureId, SimpleArrayMap<Long, Long> influenceFactorIdConversionMap) {
        // The copy takes only the source's number and is tied to its feature by id, not by entity.
        RegressionObject regressionObject = new RegressionObject();
        regressionObject.setNumber(sourceRegressionObject.getNumber());
        regressionObject.setRegressionFeatureId(regressionFeatureId);
        // The object is stored before the quantities are copied, because each quantity needs the
        // new object's id.
        long regressionObjectId = this.addRegressionObject(regressionObject);

        // Each quantity's value and hasValue flag are copied as they are, and its factor id is
        // replaced by the map entry; SimpleArrayMap.get yields null for an id that has no entry.
        // Example: with the map {7→19}, a quantity on factor 7 is recreated on factor 19.
        for (InfluenceQuantity influenceQuantity : sourceRegressionObject.getInfluenceQuantities()) {
            InfluenceQuantityService.getInstance().createInfluenceQuantityToRegressionObject(
                    influenceQuantity.getValue(),
                    influenceQuantity.getHasValue(),
                    regressionObjectId,
                    influenceFactorIdConversionMap.get(influenceQuantity.getInfluenceFactorId()));

        }

        return regressionObjectId;
    }

    public final long addRegressionObject(RegressionObject regressionObject) {
        try {
            // The id is saved before the feature's object list is reset and read again, so getId
            // returns it even though the caller ignores the return value.
            this.id = this.databaseManager.addRegressionObject(regressionObject);

            regressionObject.getRegressionFeature().resetRegressionObjects();
            regressionObject.getRegressionFeature().getRegressionObjects();

            return this.id;
        } catch (SQLException throwable) {
            throw new MelmevelFatalError(throwable);
        }
    }

    public final void updateRegressionObject(RegressionObject regressionObject) {
        try {
            this.databaseManager.updateRegressionObject(regressionObject);
        } catch (SQLException throwable) {
            throw new MelmevelFatalError(throwable);
        }
    }

    public final void deleteRegressionObject(RegressionObject regressionObject) {
        try {
            this.databaseManager.deleteRegressionObject(regressionObject.getId());
        } catch (SQLException throwable) {
            throw new MelmevelFatalError(throwable);
        }

        // The refresh runs only after the delete succeeded; a failed delete has already left the
        // method through the throw above.
        regressionObject.getRegressionFeature().resetRegressionObjects();
        regressionObject.getRegressionFeature().getRegressionObjects();
    }
}
