/*
 * Builds a name-sorted list of SelektionsMerkmal wrappers in one of three ways: from a time study,
 * from the features linked to one measured value, or from a list of feature ids. It also provides
 * creation, existence, index and deletion helpers backed by SelectionFeatureService. Create
 * methods persist first and wrap the returned id without adding it to this list. Deletion removes
 * only the stored feature.
 */
package com.melmevel.a6.datamodel;

import com.melmevel.database.a6.greendao.SelectionFeature;
import com.melmevel.database.a6.greendao.Timestudy;
import com.melmevel.database.a6.greendao._MeasuredValueToSelectionFeature;
import com.melmevel.database.a6.service.SelectionFeatureService;

import java.util.Collections;
import java.util.List;

/*
 entity    : SelectionFeature
 */

public class SelektionsMerkmalListe
        extends SortedObjectList<SelektionsMerkmal> {

    /**
     * Empty list for callers that fill it themselves.
     */
    public SelektionsMerkmalListe() {
    }

    public SelektionsMerkmalListe(Zeitstudie zeitstudie) {
        for (SelectionFeature selectionFeature : zeitstudie.getTimestudy().getSelectionFeatures())
            add(new SelektionsMerkmal(selectionFeature));
        Collections.sort(this);
    }

    public SelektionsMerkmalListe(Messwert messwert) {
        // A measured value reaches its features through join entities, so each link is unwrapped
        // to its feature.
        List<_MeasuredValueToSelectionFeature> measuredValueToSelectionFeatures = messwert.getMeasuredValue().getSelectionFeatures();
        for (_MeasuredValueToSelectionFeature selectionFeatureToMeasuredValue : measuredValueToSelectionFeatures) {
            add(new SelektionsMerkmal(selectionFeatureToMeasuredValue.getSelectionFeature()));
        }
        Collections.sort(this);
    }

    /**
     * Loads each id with a separate service call before sorting by name.
     */
    public SelektionsMerkmalListe(List<Long> idList) {
        for (Long id : idList) {
            add(new SelektionsMerkmal(id));
        }
        Collections.sort(this);
    }

    public SelektionsMerkmal createSelektionsMerkmal(Zeitstudie zeitstudie) {
        long id = SelectionFeatureService.getInstance().createSelectionFeature(zeitstudie.getTimestudy());

        return new SelektionsMerkmal(id);
    }

    public SelektionsMerkmal createSelektionsMerkmal(String name, String alphaCode, String text, Zeitstudie zeitstudie) {
        return createSelektionsMerkmal(name, alphaCode, text, zeitstudie.getTimestudy());
    }

    public SelektionsMerkmal createSelektionsMerkmal(String name, String alphaCode, String text, Timestudy timestudy) {
        long id = SelectionFeatureService.getInstance().createSelectionFeature(name, alphaCode, text, timestudy);

        return new SelektionsMerkmal(id);
    }

    public int getSelektionsMerkmalIndex(SelektionsMerkmal selektionsMerkmal) {
        SelectionFeature selectionFeature = selektionsMerkmal.getSelectionFeature();
        // The index comes from the service within the feature's own time study, not from a
        // position in this list.
        return SelectionFeatureService.getInstance().getSelectionFeatureIndex(selectionFeature, selectionFeature.getTimestudy());
    }

    public static boolean existsSelektionsMerkmal(String name, Timestudy timestudy) {
        SelectionFeature selectionFeature = SelectionFeatureService.getInstance()
                .findSelectionFeatureByName(name, timestudy);
        // The equals check after the lookup limits the result to exact, case-sensitive name
        // matches.
        return (selectionFeature != null) && selectionFeature.getName().equals(name);
    }

    public static int getSelektionsMerkmalIndex(SelectionFeature selectionFeature, Timestudy timestudy) {
        return SelectionFeatureService.getInstance().getSelectionFeatureIndex(selectionFeature, timestudy);
    }

    /**
     * Removes the stored feature; the wrapper stays in this list.
     */
    public void deleteSelektionsMerkmal(SelektionsMerkmal selektionsMerkmal) {
        selektionsMerkmal.destroy();
    }
}
