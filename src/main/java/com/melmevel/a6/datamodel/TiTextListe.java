/*
 * Loads the TiTexts of a time study into a name-sorted list and offers creation, name checks,
 * index lookups and deletion through TiTextService. Created texts are persisted and wrapped from
 * the returned id, but they are not added to this list.
 */
package com.melmevel.a6.datamodel;

import com.melmevel.database.a6.greendao.Timestudy;
import com.melmevel.database.a6.service.TiTextService;

import java.util.Collections;

/*
 entity    : TiText
 */

public class TiTextListe
        extends SortedObjectList<TiText> {

    public TiTextListe(Zeitstudie zeitstudie) {
        for (com.melmevel.database.a6.greendao.TiText tiText : zeitstudie.getTimestudy().getTiTexts())
            add(new TiText(tiText));
        Collections.sort(this);
    }

    public TiText createTiText(Zeitstudie zeitstudie) {
        long tiTextId = TiTextService.getInstance().createTiText(zeitstudie.getTimestudy());

        return new TiText(tiTextId);
    }

    public TiText createTiText(String name, String alphaCode, String text, Zeitstudie zeitstudie) {
        return createTiText(name, alphaCode, text, zeitstudie.getTimestudy());
    }

    public TiText createTiText(String name, String alphaCode, String text, Timestudy timestudy) {
        long tiTextId = TiTextService.getInstance().createTiText(name, alphaCode, text, timestudy);

        return new TiText(tiTextId);
    }

    public static boolean existsTiText(String name, Timestudy timestudy) {
        com.melmevel.database.a6.greendao.TiText tiText = TiTextService.getInstance().findTiTextByName(name, timestudy);
        // The service lookup must be followed by an exact, case-sensitive name match.
        return (tiText != null) && tiText.getName().equals(name);
    }

    public static int getTiTextIndex(com.melmevel.database.a6.greendao.TiText tiText, Timestudy timestudy) {
        // The index is computed by the service within the given study.
        return TiTextService.getInstance().getTiTextIndex(tiText, timestudy);
    }

    /**
     * Removes the stored entity only; the entry remains in this list.
     */
    public void deleteTeText(TiText teText) {
        teText.delete();
    }
}
