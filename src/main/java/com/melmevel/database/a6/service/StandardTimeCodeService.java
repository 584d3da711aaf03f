/*
 * Manages standard time codes of a timestudy through the shared DatabaseManager, and copies them
 * into another timestudy together with their influence factor links and influence quantities.
 * After a successful add or delete, the timestudy's cached code list is reset and read again;
 * updates leave it alone. Codes created from a name, and copied codes, get a newly generated
 * MelmevelIdentifier rather than the source's. Copying creates each code first, then links it to
 * influence factors through _StandardTimeCodeToInfluenceFactorService and recreates its quantities
 * through InfluenceQuantityService. Both steps use the new code id and a map from old to new
 * influence factor ids.
 */
package com.melmevel.database.a6.service;

import androidx.collection.SimpleArrayMap;

import com.melmevel.database.a6.greendao.InfluenceFactor;
import com.melmevel.database.a6.greendao.InfluenceQuantity;
import com.melmevel.database.a6.greendao.StandardTimeCode;
import com.melmevel.database.a6.greendao.Timestudy;
import com.melmevel.database.a6.greendao._StandardTimeCodeToInfluenceFactor;
import com.melmevel.database.a6.manager.DatabaseManager;
import com.melmevel.util.MelmevelFatalError;
import com.melmevel.util.MelmevelIdentifier;

import java.sql.SQLException;
import java.util.List;

/**
 * Singleton service for standard time codes on top of DatabaseManager. Every SQLException is
 * rethrown as MelmevelFatalError.
 */
public class StandardTimeCodeService {

    private static StandardTimeCodeService instance;
    private DatabaseManager databaseManager;
    /**
     * Last id returned by addStandardTimeCode on this instance; 0 until the first add.
     */
    private long id;

    private StandardTimeCodeService() {
        this.databaseManager = DatabaseManager.getInstance();
    }

    public static StandardTimeCodeService getInstance() {
        if (instance == null) {
            instance = new StandardTimeCodeService();
        }
        return instance;
    }

    public final long getId() {
        return this.id;
    }

    public final StandardTimeCode getStandardTimeCode(long standardTimeCodeId) {
        return this.findStandardTimeCodeById(standardTimeCodeId);
    }

    public final StandardTimeCode findStandardTimeCodeById(long standardTimeCodeId) {
        try {
            return this.databaseManager.findStandardTimeCodeById(standardTimeCodeId);
        } catch (SQLException throwable) {
            throw new MelmevelFatalError(throwable);
        }
    }

    public final List<StandardTimeCode> findStandardTimeCodesByTimestudyId(long timestudyId) {
        try {
            return this.databaseManager.findStandardTimeCodesByTimestudyId(timestudyId);
        } catch (SQLException throwable) {
            throw new MelmevelFatalError(throwable);
        }
    }

    public final StandardTimeCode findStandardTimeCodeByName(String standardTimeCodeName, Timestudy timestudy) {
        try {
            return this.databaseManager.findStandardTimeCodeByName(standardTimeCodeName, timestudy);
        } catch (SQLException throwable) {
            throw new MelmevelFatalError(throwable);
        }
    }

    /**
     * Position in the list the database returns for the timestudy's id, found by equals; -1 when
     * the code is not in it.
     */
    public final int getStandardTimeCodeIndex(StandardTimeCode standardTimeCode, Timestudy timestudy) {
        try {
            return databaseManager.findStandardTimeCodesByTimestudyId(timestudy.getId()).indexOf(standardTimeCode);
        } catch (SQLException throwable) {
            throw new MelmevelFatalError(throwable);
        }
    }

    public final boolean existsStandardTimeCode(String standardTimeCodeName, Timestudy timestudy) {
        return this.findStandardTimeCodeByName(standardTimeCodeName, timestudy) != null;
    }

    /**
     * Returns false for an influence factor without an id, since the null check then fails for
     * every link. Otherwise it returns true as soon as one link carries the same factor id, and
     * false when no link does.
     */
    public final boolean hasInfluenceFactor(StandardTimeCode standardTimeCode, InfluenceFactor influenceFactor) {
        Long influenceFactorId = influenceFactor.getId();
        // The list holds link entities, so compare their influence factor ids.
        for (_StandardTimeCodeToInfluenceFactor standardTimeCodeToInfluenceFactor : standardTimeCode.getInfluenceFactors()) {
            if (influenceFactorId != null && influenceFactorId.equals(standardTimeCodeToInfluenceFactor.getInfluenceFactorId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * This overload sets no MelmevelIdentifier, unlike the two overloads that take names.
     */
    public final long createStandardTimeCode(Timestudy timestudy) {
        StandardTimeCode standardTimeCode = new StandardTimeCode();
        standardTimeCode.setTimestudy(timestudy);
        return this.addStandardTimeCode(standardTimeCode);
    }

    /**
     * Every code created here gets a freshly generated MelmevelIdentifier.
     */
    public final long createStandardTimeCode(String standardTimeCodeName, String standardTimeCodeCode, String standardTimeCodeText, Timestudy timestudy) {
        StandardTimeCode standardTimeCode = new StandardTimeCode();
        standardTimeCode.setName(standardTimeCodeName);
        standardTimeCode.setAlphaCode(standardTimeCodeCode);
        standardTimeCode.setText(standardTimeCodeText);
        standardTimeCode.setTimestudy(timestudy);
        standardTimeCode.setMelmevelIdentifier(MelmevelIdentifier.generateMelmevelIdentifier());
        return this.addStandardTimeCode(standardTimeCode);
    }

    /**
     * Private overload used only for copying: it sets the environment bytes and the timestudy by
     * id, and it generates a new identifier instead of taking over the source's.
     */
    private long createStandardTimeCode(String standardTimeCodeName, String standardTimeCodeCode, String standardTimeCodeText, byte[] environment, long timestudyId) {
        StandardTimeCode standardTimeCode = new StandardTimeCode();
        standardTimeCode.setName(standardTimeCodeName);
        standardTimeCode.setAlphaCode(standardTimeCodeCode);
        standardTimeCode.setText(standardTimeCodeText);
        standardTimeCode.setEnvironment(environment);
        standardTimeCode.setTimestudyId(timestudyId);
        standardTimeCode.setMelmevelIdentifier(MelmevelIdentifier.generateMelmevelIdentifier());
        return this.addStandardTimeCode(standardTimeCode);
    }

    public final long addStandardTimeCode(StandardTimeCode standardTimeCode) {
        try {
            // The id is saved before the list refresh, so getId returns it after the copy loop's
            // create calls.
            this.id = this.databaseManager.addStandardTimeCode(standardTimeCode);
            {
                // Resets the timestudy's code list and reads it again at once so it includes the
                // new row; the getter's return value is not used.
                standardTimeCode.getTimestudy().resetStandardTimeCodes();
                standardTimeCode.getTimestudy().getStandardTimeCodes();
            }

            return this.id;
        } catch (SQLException throwable) {
            throw new MelmevelFatalError(throwable);
        }
    }

    public final void updateStandardTimeCode(StandardTimeCode standardTimeCode) {
        try {
            this.databaseManager.updateStandardTimeCode(standardTimeCode);
        } catch (SQLException throwable) {
            throw new MelmevelFatalError(throwable);
        }
    }

    /**
     * Only name, code and text change; the MelmevelIdentifier and environment keep their current
     * values. The setters run before the write, so the caller's entity holds the new values even
     * if the update throws.
     */
    public final void updateStandardTimeCode(StandardTimeCode standardTimeCode, String standardTimeCodeName, String standardTimeCodeCode, String standardTimeCodeText) {
        standardTimeCode.setName(standardTimeCodeName);
        standardTimeCode.setAlphaCode(standardTimeCodeCode);
        standardTimeCode.setText(standardTimeCodeText);
        this.updateStandardTimeCode(standardTimeCode);
    }

    public final void deleteStandardTimeCode(StandardTimeCode standardTimeCode) {
        try {
            this.databaseManager.deleteStandardTimeCode(standardTimeCode.getId());
        } catch (SQLException throwable) {
            throw new MelmevelFatalError(throwable);
        }

        // The refresh runs only after the delete succeeded; a failed delete has already left the
        // method through the throw above.
        standardTimeCode.getTimestudy().resetStandardTimeCodes();
        standardTimeCode.getTimestudy().getStandardTimeCodes();
    }

    /**
     * To store and copy filled data structure to database.
     *
     * @param timestudy Timestudy whose standard time codes are copied.
     * @param influenceFactorIdConversionMap Map from old to new ids.
     * @param timestudyId Id of the timestudy that receives the copies.
     */
    public final void copyStandardTimeCodesAndInfluenceQuantities(Timestudy timestudy, SimpleArrayMap<Long, Long> influenceFactorIdConversionMap, long timestudyId) {
        // For each source code, the copy is created first because both the link step and the
        // quantity step need its new id. The map must hold every influence factor id that appears
        // on the source's links and quantities.
        for (StandardTimeCode standardTimeCode : timestudy.getStandardTimeCodes()) {
            long standardTimeCodeId = this.createStandardTimeCode(
                    standardTimeCode.getName(),
                    standardTimeCode.getAlphaCode(),
                    standardTimeCode.getText(),
                    standardTimeCode.getEnvironment(),
                    timestudyId);
            // Links are recreated before quantities; the two steps share only the new code id and
            // the map.
            this.copyInfluenceFactors(standardTimeCode, standardTimeCodeId, influenceFactorIdConversionMap);
            this.copyInfluenceQuantities(standardTimeCode, standardTimeCodeId, influenceFactorIdConversionMap);
        }
    }

    /**
     * To store and copy filled data structure to database.
     *
     * @param standardTimeCode  Fill influence factors.
     * @param standardTimeCodeId To get created standard time code id.
     */
    private void copyInfluenceFactors(StandardTimeCode standardTimeCode, long standardTimeCodeId, SimpleArrayMap<Long, Long> influenceFactorIdConversionMap) {
        for (_StandardTimeCodeToInfluenceFactor standardTimeCodeToInfluenceFactor : standardTimeCode.getInfluenceFactors()) {
            // Unboxing the map value into a long throws NullPointerException when the link's
            // factor id has no entry in the map. Example: with the map {4→11}, a link to factor 4
            // becomes a link from the new code to factor 11.
            long influenceFactorId = influenceFactorIdConversionMap.get(standardTimeCodeToInfluenceFactor.getInfluenceFactorId());
            _StandardTimeCodeToInfluenceFactorService.getInstance().set(standardTimeCodeId, influenceFactorId);
        }
    }

    /**
     * To store and copy filled data structure to database.
     *
     * @param standardTimeCode  Influence quantities.
     * @param standardTimeCodeId To get created standard time code id.
     */
    private void copyInfluenceQuantities(StandardTimeCode standardTimeCode, long standardTimeCodeId, SimpleArrayMap<Long, Long> influenceFactorIdConversionMap) {
        for (InfluenceQuantity influenceQuantity : standardTimeCode.getInfluenceQuantities()) {
            // Value and hasValue are copied unchanged. longValue() throws NullPointerException
            // when the quantity's factor id has no entry in the map, before
            // InfluenceQuantityService is called.
            InfluenceQuantityService.getInstance().createInfluenceQuantity(
                    influenceQuantity.getValue(),
                    influenceQuantity.getHasValue(),
                    standardTimeCodeId,
                    influenceFactorIdConversionMap.get(influenceQuantity.getInfluenceFactorId()).longValue());
        }
    }
}
