/*
 * Wraps one TiText database entity that has the same simple name, which is why the entity type is
 * fully qualified. Each change to name, alpha code or text is persisted at once through
 * TiTextService. It also reaches the measured values that use the text, sorts by name, and takes
 * equality and hashing from the wrapped entity.
 */
package com.melmevel.a6.datamodel;

import com.melmevel.database.a6.greendao.MeasuredValue;
import com.melmevel.database.a6.service.TiTextService;

/*
 entity    : TiText
 */

public class TiText
        implements
        Comparable<TiText> {

    /**
     * Null when the id lookup or the measured value yields none; isNull reports that, and the
     * accessors dereference it directly.
     */
    private com.melmevel.database.a6.greendao.TiText tiText;

    public TiText(long id) {
        tiText = TiTextService.getInstance().findTiText(id);
    }

    public TiText(com.melmevel.database.a6.greendao.TiText tiText) {
        this.tiText = tiText;
    }

    public TiText(MeasuredValue measuredValue) {
        tiText = measuredValue.getTiText();
    }

    public com.melmevel.database.a6.greendao.TiText getTiText() {
        if (tiText == null)
            return null;
        return tiText;
    }

    public void setTiText(com.melmevel.database.a6.greendao.TiText tiText) {
        this.tiText = tiText;
    }

    public String getName() {
        return tiText.getName();
    }

    public void setName(String name) {
        tiText.setName(name);
        TiTextService.getInstance().updateTiText(tiText);
    }

    public String getAlphaCode() {
        return tiText.getAlphaCode();
    }

    public void setAlphaCode(String alphaCode) {
        tiText.setAlphaCode(alphaCode);
        TiTextService.getInstance().updateTiText(tiText);
    }

    public String getText() {
        return tiText.getText();
    }

    public void setText(String text) {
        tiText.setText(text);
        TiTextService.getInstance().updateTiText(tiText);
    }

    public byte[] getEnvironment() {
        return tiText.getEnvironment();
    }

    public MesswertListe getMesswerte() {
        return new MesswertListe(this);
    }

    /**
     * Builds a full MesswertListe just to test whether it is empty.
     */
    public boolean hasMesswert() {
        return !getMesswerte().isEmpty();
    }

    public boolean isNull() {
        return tiText == null;
    }

    /**
     * Deletes the stored entity; the wrapper keeps its reference.
     */
    public void delete() {
        TiTextService.getInstance().deleteTiText(tiText);
    }

    @Override
    public int hashCode() {
        return tiText.hashCode();
    }

    @Override
    public boolean equals(Object object) {
        // Wrappers of the same entity are equal; any other type falls back to identity.
        if (object instanceof TiText) {
            TiText tiText = (TiText) object;
            return this.tiText.equals(tiText.getTiText());
        }
        return super.equals(object);
    }

    /**
     * Orders by name only, so equal names compare as 0 across different entities.
     */
    @Override
    public int compareTo(TiText o) {
        return getName().compareTo(o.getName());
    }
}
