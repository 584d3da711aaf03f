/*
 * Manages selection features of a timestudy through the shared DatabaseManager and copies them
 * into another timestudy. After a successful add or delete, the timestudy's cached selection
 * feature list is reset and read again; updates leave it as it is. The singleton keeps the id of
 * the last added feature. The copy method relies on this: it reads getId right after each create
 * to record which new id belongs to which source id, and it returns that old-to-new map.
 */
package com.melmevel.database.a6.service;

import androidx.collection.SimpleArrayMap;

import com.melmevel.database.a6.greendao.SelectionFeature;
import com.melmevel.database.a6.greendao.Timestudy;
import com.melmevel.database.a6.manager.DatabaseManager;
import com.melmevel.util.MelmevelFatalError;

import java.sql.SQLException;

/**
 * Singleton service for selection features on top of DatabaseManager. Every SQLException is
 * rethrown as MelmevelFatalError.
 */
public class SelectionFeatureService {

    private static SelectionFeatureService instance;
    private DatabaseManager databaseManager;
    /**
     * Last id set by addSelectionFeature; copySelectionFeatures reads it right after each create,
     * so no other add on this instance may run between the create and that read.
     */
    private long id;

    private SelectionFeatureService() {
        this.databaseManager = DatabaseManager.getInstance();
    }

    public static SelectionFeatureService getInstance() {
        if (instance == null) {
            instance = new SelectionFeatureService();
        }
        return instance;
    }

    public final long getId()
    {
        return id;
    }

    public final SelectionFeature getSelectionFeature(long selectionFeatureId) {
        return findSelectionFeatureById(selectionFeatureId);
    }

    public final SelectionFeature findSelectionFeatureById(long selectionFeatureId) {
        try {
            return databaseManager.findSelectionFeatureById(selectionFeatureId);
        } catch (SQLException throwable) {
            throw new MelmevelFatalError(throwable);
        }
    }

    public final SelectionFeature findSelectionFeatureByName(String selectionFeatureName, Timestudy timestudy) {
        try {
            return databaseManager.findSelectionFeatureByName(selectionFeatureName, timestudy);
        } catch (SQLException throwable) {
            throw new MelmevelFatalError(throwable);
        }
    }

    /**
     * Position in the list the database returns for the timestudy's id, found by equals; -1 when
     * the feature is not in it.
     */
    public final int getSelectionFeatureIndex(SelectionFeature selectionFeature, Timestudy timestudy) {
        try {
            return databaseManager.findSelectionFeaturesByTimestudyId(timestudy.getId()).indexOf(selectionFeature);
        } catch (SQLException throwable) {
            throw new MelmevelFatalError(throwable);
        }
    }

    public final boolean existsSelectionFeature(String selectionFeatureName, Timestudy timestudy) {
        return findSelectionFeatureByName(selectionFeatureName, timestudy) != null;
    }

    /**
     * Only the entity's name is passed on, so the result is the same as checking that name alone;
     * the entity's id plays no part.
     */
    public final boolean existsSelectionFeature(SelectionFeature selectionFeature, Timestudy timestudy) {
        return this.existsSelectionFeature(selectionFeature.getName(), timestudy);
    }

    /**
     * Stores a feature with only its timestudy set; name, code and text keep the entity's
     * defaults.
     */
    public final long createSelectionFeature(Timestudy timestudy) {
        SelectionFeature selectionFeature = new SelectionFeature();
        selectionFeature.setTimestudy(timestudy);
        return this.addSelectionFeature(selectionFeature);
    }

    public final long createSelectionFeature(String selectionFeatureName, String selectionFeatureCode, String selectionFeatureText, Timestudy timestudy) {
        SelectionFeature selectionFeature = new SelectionFeature();
        selectionFeature.setName(selectionFeatureName);
        selectionFeature.setAlphaCode(selectionFeatureCode);
        selectionFeature.setText(selectionFeatureText);
        selectionFeature.setTimestudy(timestudy);
        return this.addSelectionFeature(selectionFeature);
    }

    public final long addSelectionFeature(SelectionFeature selectionFeature) {
        try {
            // The id is saved first; the timestudy's list is then reset and read again so it
            // includes the new row, and the getter's return value is not used.
            this.id = this.databaseManager.addSelectionFeature(selectionFeature);
            selectionFeature.getTimestudy().resetSelectionFeatures();
            selectionFeature.getTimestudy().getSelectionFeatures();
            return this.id;
        } catch (SQLException throwable) {
            throw new MelmevelFatalError(throwable);
        }
    }

    public final void updateSelectionFeature(SelectionFeature selectionFeature) {
        try {
            this.databaseManager.updateSelectionFeature(selectionFeature);
        } catch (SQLException throwable) {
            throw new MelmevelFatalError(throwable);
        }
    }

    /**
     * The setters change the caller's entity before the write, so it keeps the new values even if
     * the update throws.
     */
    public final void updateSelectionFeature(SelectionFeature selectionFeature, String selectionFeatureName, String selectionFeatureCode, String selectionFeatureText) {
        selectionFeature.setName(selectionFeatureName);
        selectionFeature.setAlphaCode(selectionFeatureCode);
        selectionFeature.setText(selectionFeatureText);
        this.updateSelectionFeature(selectionFeature);
    }

    public final void deleteSelectionFeature(SelectionFeature selectionFeature){
        try {
            this.databaseManager.deleteSelectionFeature(selectionFeature.getId());
        } catch (SQLException throwable) {
            throw new MelmevelFatalError(throwable);
        }

        // The refresh runs only when the delete did not throw.
        selectionFeature.getTimestudy().resetSelectionFeatures();
        selectionFeature.getTimestudy().getSelectionFeatures();
    }

    /**
     * To copy the selection features of a timestudy.
     * @param timestudy Timestudy whose selection features are copied.
     * @param timestudyId selected timestudy id.
     * @return map from old to new selection feature id.
     */
    public final SimpleArrayMap<Long, Long> copySelectionFeatures(Timestudy timestudy, long timestudyId) {
        // Keys are source feature ids and values the ids of their copies. Example: source features
        // 3 and 8, copied as 15 and 16, give {3→15, 8→16}.
        SimpleArrayMap<Long, Long> selectionFeatureIdConversionMap = new SimpleArrayMap<>();
        for (SelectionFeature selectionFeature : timestudy.getSelectionFeatures()) {
            // The private overload returns the new id, but the map is filled from getId, which
            // holds the same value that addSelectionFeature just stored in the field.
            this.createSelectionFeature(
                    selectionFeature.getName(),
                    selectionFeature.getAlphaCode(),
                    selectionFeature.getText(),
                    selectionFeature.getEnvironment(),
                    timestudyId);
            selectionFeatureIdConversionMap.put(selectionFeature.getId(), getId());
        }

        return selectionFeatureIdConversionMap;
    }

    /**
     * Private overload used only for copying: it takes the timestudy by id and, unlike the public
     * overloads, also sets the environment bytes.
     */
    private long createSelectionFeature(String selectionFeatureName, String selectionFeatureCode, String selectionFeatureText, byte[] environment, long timestudyId) {
        SelectionFeature selectionFeature = new SelectionFeature();
        selectionFeature.setName(selectionFeatureName);
        selectionFeature.setAlphaCode(selectionFeatureCode);
        selectionFeature.setText(selectionFeatureText);
        selectionFeature.setEnvironment(environment);
        selectionFeature.setTimestudyId(timestudyId);
        return this.addSelectionFeature(selectionFeature);
    }
}
