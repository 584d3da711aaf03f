/*
 * Wraps one RegressionFeature record. The getters read straight from the record, while each setter
 * writes its field and then immediately persists the record through RegressionFeatureService. The
 * record comes from an id lookup, is passed in directly, or is taken from a MeasuredValue's
 * regression object. Measured values are supplied by a new MesswertListe built over this wrapper
 * each time they are requested.
 */
package com.melmevel.a6.datamodel;

import com.melmevel.database.a6.greendao.MeasuredValue;
import com.melmevel.database.a6.greendao.RegressionFeature;
import com.melmevel.database.a6.service.RegressionFeatureService;

public class RegressionsMerkmal {

    private RegressionFeature regressionFeature;

    public RegressionsMerkmal(long regressionFeatureId) {
        // Keeps whatever the service lookup returns, so callers check isNull.
        regressionFeature = RegressionFeatureService.getInstance().getRegressionFeature(regressionFeatureId);
    }

    public RegressionsMerkmal(RegressionFeature regressionFeature) {
        this.regressionFeature = regressionFeature;
    }


    public RegressionsMerkmal(MeasuredValue measuredValue) {
        // Requires the measured value's regression object to be present.
        regressionFeature = measuredValue.getRegressionObject().getRegressionFeature();
    }

    public RegressionFeature getRegressionFeature() {
        return regressionFeature == null ? null : regressionFeature;
    }

    public void setRegressionFeature(RegressionFeature regressionFeature) {
        this.regressionFeature = regressionFeature;
    }

    public String getName() {
        return regressionFeature.getName();
    }

    public void setName(String name) {
        regressionFeature.setName(name);
        // Each setter saves the record at once, so changing three fields means three updates.
        RegressionFeatureService.getInstance().updateRegressionFeature(regressionFeature);
    }

    public String getAlphaCode() {
        return regressionFeature.getAlphaCode();
    }

    public void setAlphaCode(String alphaCode) {
        regressionFeature.setAlphaCode(alphaCode);
        RegressionFeatureService.getInstance().updateRegressionFeature(regressionFeature);
    }

    public String getText() {
        return regressionFeature.getText();
    }

    public void setText(String text) {
        regressionFeature.setText(text);
        RegressionFeatureService.getInstance().updateRegressionFeature(regressionFeature);
    }

    public byte[] getEnvironment() {
        return regressionFeature.getEnvironment();
    }

    public MesswertListe getMesswerte() {
        // Builds a new list on every call, and hasMesswert builds one just to test whether it is
        // empty.
        return new MesswertListe(this);
    }

    public boolean hasMesswert() {
        return !this.getMesswerte().isEmpty();
    }

    public void destroy() {
        // Deletes the record through the service. The wrapper still holds its reference
        // afterwards.
        RegressionFeatureService.getInstance().deleteRegressionFeature(regressionFeature);
    }

    public boolean isNull() {
        return regressionFeature == null;
    }

    @Override
    public int hashCode() {
        // Delegates to the wrapped record, so the record must not be null.
        return regressionFeature.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // Two wrappers are equal when their records are equal. Any other object falls back to
        // Object.equals.
        if (obj instanceof RegressionsMerkmal) {
            RegressionsMerkmal regressionsMerkmal = (RegressionsMerkmal) obj;
            return regressionFeature.equals(regressionsMerkmal.getRegressionFeature());
        }

        return super.equals(obj);
    }
}
