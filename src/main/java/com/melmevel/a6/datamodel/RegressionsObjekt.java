/*
 * Wraps one RegressionObject entity and exposes its number, the name, alpha code and text of its
 * regression feature, its influence quantities and its measured values. Setters write straight
 * through RegressionObjectService, so each change is persisted immediately. Name, code and text
 * are read through the linked feature. Influence quantities are looked up per influence factor
 * through InfluenceQuantityService, and saving either creates or updates the row. Ordering is by
 * feature name and then number, while equality and hashing follow the wrapped entity.
 */
package com.melmevel.a6.datamodel;

import com.melmevel.database.a6.greendao.InfluenceFactor;
import com.melmevel.database.a6.greendao.InfluenceQuantity;
import com.melmevel.database.a6.greendao.MeasuredValue;
import com.melmevel.database.a6.greendao.RegressionObject;
import com.melmevel.database.a6.service.InfluenceQuantityService;
import com.melmevel.database.a6.service.RegressionObjectService;

/*
 entity    : RegressionObject
 */

public class RegressionsObjekt
        implements
        Comparable<RegressionsObjekt> {

    public final static String AUTO_OBJEKT_PREFIX = "Obj";
    /**
     * Null when the id lookup finds nothing or a measured value has no object; isNull reports
     * that, and the feature getters dereference it without a check.
     */
    private RegressionObject regressionObject;

    public RegressionsObjekt(long id) {
        regressionObject = RegressionObjectService.getInstance().getRegressionObject(id);
    }

    public RegressionsObjekt(RegressionObject regressionObject) {
        this.regressionObject = regressionObject;
    }

    /**
     * If the measured value links no object, this wrapper holds null and isNull returns true.
     */
    public RegressionsObjekt(MeasuredValue measuredValue) {
        regressionObject = measuredValue.getRegressionObject();
    }

    public RegressionObject getRegressionObject() {
        return regressionObject;
    }

    public void setRegressionObject(RegressionObject regressionObject) {
        this.regressionObject = regressionObject;
    }

    /**
     * Builds a fresh wrapper around the linked feature on every call.
     */
    public RegressionsMerkmal getRegressionsMerkmal() {
        return new RegressionsMerkmal(regressionObject.getRegressionFeature());
    }

    public short getNummer() {
        return regressionObject.getNumber();
    }

    /**
     * The number is written to the entity and saved in one step, so no separate save call is
     * needed.
     */
    public void setNummer(short nummer) {
        regressionObject.setNumber(nummer);
        RegressionObjectService.getInstance().updateRegressionObject(regressionObject);
    }

    public String getName() {
        return regressionObject.getRegressionFeature().getName();
    }

    public String getAlphaCode() {
        return regressionObject.getRegressionFeature().getAlphaCode();
    }

    public String getText() {
        return regressionObject.getRegressionFeature().getText();
    }

    public EGListe getEGListe() {
        return new EGListe(this);
    }

    /**
     * Builds a new EGListe on every call only to take its size.
     */
    public int getAnzahlEGs() {
        return getEGListe().size();
    }

    /**
     * Returns null when the EGListe reports isNull; otherwise idx is passed unchecked to get on a
     * freshly built list.
     */
    public Einflussgroesse getEGAt(int idx) {
        EGListe egListe = getEGListe();
        if (egListe.isNull())
            return null;

        return egListe.get(idx);
    }

    /**
     * Existence check only: true when a quantity row links this object to the factor of the given
     * influence size.
     */
    public boolean hasEinflussmenge(Einflussgroesse einflussgroesse) {
        InfluenceQuantity influenceQuantity = InfluenceQuantityService.getInstance()
                .findInfluenceQuantity(regressionObject, einflussgroesse.getInfluenceFactor());
        return influenceQuantity != null;
    }

    /**
     * Does not check for a missing row, so with none the Einflussmenge wraps null; use
     * hasEinflussmenge first when the row may be absent.
     */
    public Einflussmenge getEinflussmenge(Einflussgroesse einflussgroesse) {
        InfluenceQuantity influenceQuantity = InfluenceQuantityService.getInstance()
                .findInfluenceQuantity(regressionObject, einflussgroesse.getInfluenceFactor());
        return new Einflussmenge(influenceQuantity);
    }

    /**
     * Keyed by the factor id: a missing row is created, and an existing row is updated with the
     * new quantity and active flag even when active is false, unlike the overload below.
     */
    public void saveEinflussmenge(double quantity, boolean active, long influenceFactor_id) {

        InfluenceQuantity influenceQuantity = InfluenceQuantityService.getInstance()
                .findInfluenceQuantity(regressionObject, influenceFactor_id);
        if (influenceQuantity == null) {
            InfluenceQuantityService.getInstance().createInfluenceQuantity(quantity, active, regressionObject, influenceFactor_id);
        } else {
            InfluenceQuantityService.getInstance().updateInfluenceQuantity(influenceQuantity, quantity, active);
        }
    }

    /**
     * Keyed by the factor entity. A missing row is always created, whatever active is, but an
     * existing row is deleted when active is false. Example: an existing row saved with (2.5,
     * false) is removed, and with (2.5, true) it takes quantity 2.5.
     */
    public void saveEinflussmenge(double quantity, boolean active, Einflussgroesse einflussgroesse) {
        InfluenceFactor influenceFactor = einflussgroesse.getInfluenceFactor();
        InfluenceQuantity influenceQuantity = InfluenceQuantityService.getInstance()
                .findInfluenceQuantity(regressionObject, influenceFactor);
        if (influenceQuantity == null) {
            InfluenceQuantityService.getInstance().createInfluenceQuantity(quantity, active, regressionObject, influenceFactor);
        } else {
            if (active)
                InfluenceQuantityService.getInstance().updateInfluenceQuantity(influenceQuantity, quantity, active);
            else
                InfluenceQuantityService.getInstance().deleteInfluenceQuantity(influenceQuantity);
        }
    }

    public MesswertListe getMesswerte() {
        return new MesswertListe(this);
    }

    public boolean hasMesswert() {
        return !getMesswerte().isEmpty();
    }

    public boolean isNull() {
        return regressionObject == null;
    }

    /**
     * Orders by feature name and, for equal names, by ascending number; the difference of two
     * shorts always fits in an int. Example: equal names with numbers 7 and 3 give 4, so the first
     * sorts after the second.
     */
    @Override
    public int compareTo(RegressionsObjekt o) {
        if (getName().equals(o.getName()))
            return getNummer() - o.getNummer();
        return getName().compareTo(o.getName());
    }

    /**
     * Removes the stored object; the wrapper keeps its reference.
     */
    public void destroy() {
        RegressionObjectService.getInstance().deleteRegressionObject(regressionObject);
    }

    /**
     * hashCode and equals delegate to the entity, so two wrappers of the same entity match in hash
     * sets; both need a non-null entity on this side.
     */
    @Override
    public int hashCode() {
        return regressionObject.hashCode();
    }

    @Override
    public boolean equals(Object object) {
        if (object instanceof RegressionsObjekt) {
            RegressionsObjekt regressionsObjekt = (RegressionsObjekt) object;
            return regressionObject.equals(regressionsObjekt.getRegressionObject());
        }
        // Arguments that are not RegressionsObjekt fall back to identity comparison.
        return super.equals(object);
    }
}
