/*
 * Wraps a persisted SelectionFeature record and gives it a domain-level API. Getters read straight
 * through to the record, while each setter changes one field and then saves the whole record
 * through the SelectionFeatureService singleton. Measured values are not held here: they are
 * rebuilt from this object on each request. Equality and hashing defer to the wrapped record, and
 * sort order to the name.
 */
package com.melmevel.a6.datamodel;

import com.melmevel.database.a6.greendao.SelectionFeature;
import com.melmevel.database.a6.service.SelectionFeatureService;

public class SelektionsMerkmal
        implements
        Comparable<SelektionsMerkmal> {

    private SelectionFeature selectionFeature;

    /**
     * Looks the record up by id; if nothing is found, isNull reports true and the delegating
     * accessors throw NullPointerException.
     */
    public SelektionsMerkmal(long id) {
        selectionFeature = SelectionFeatureService.getInstance().getSelectionFeature(id);
    }

    public SelektionsMerkmal(SelectionFeature selectionFeature) {
        this.selectionFeature = selectionFeature;
    }

    public SelectionFeature getSelectionFeature() {
        if (selectionFeature == null)
            return null;
        return selectionFeature;
    }

    public void setSelectionFeature(SelectionFeature selectionFeature) {
        this.selectionFeature = selectionFeature;
    }

    public String getName() {
        return selectionFeature.getName();
    }

    public void setName(String name) {
        // Each setter saves immediately, so changing two fields issues two separate updates.
        selectionFeature.setName(name);
        SelectionFeatureService.getInstance().updateSelectionFeature(selectionFeature);
    }

    public String getAlphaCode() {
        return selectionFeature.getAlphaCode();
    }

    public void setAlphaCode(String alphaCode) {
        selectionFeature.setAlphaCode(alphaCode);
        SelectionFeatureService.getInstance().updateSelectionFeature(selectionFeature);
    }

    public String getText() {
        return selectionFeature.getText();
    }

    public void setText(String text) {
        selectionFeature.setText(text);
        SelectionFeatureService.getInstance().updateSelectionFeature(selectionFeature);
    }

    public byte[] getEnvironment() {
        return selectionFeature.getEnvironment();
    }

    public MesswertListe getMesswerte() {
        return new MesswertListe(this);
    }

    public boolean hasMesswert() {
        // Builds a fresh MesswertListe only to test whether it is empty.
        return !getMesswerte().isEmpty();
    }

    public boolean isNull() {
        return selectionFeature == null;
    }

    public boolean containsMesswert(Messwert messwert) {
        if (messwert == null)
            return false;

        return messwert.hasSelektionsMerkmal(this);
    }

    public void destroy() {
        SelectionFeatureService.getInstance().deleteSelectionFeature(selectionFeature);
    }

    @Override
    public int hashCode() {
        return selectionFeature.hashCode();
    }

    @Override
    public boolean equals(Object object) {
        if (object instanceof SelektionsMerkmal) {
            SelektionsMerkmal selektionsMerkmal = (SelektionsMerkmal) object;
            return selectionFeature.equals(selektionsMerkmal.getSelectionFeature());
        }
        // Reached only for objects of another type, and since such an object cannot be this
        // instance, the result is false.
        return super.equals(object);
    }

    @Override
    public int compareTo(SelektionsMerkmal o) {
        // Uses String's natural ordering, which is case sensitive, so "Z" sorts before "a".
        return getName().compareTo(o.getName());
    }
}
