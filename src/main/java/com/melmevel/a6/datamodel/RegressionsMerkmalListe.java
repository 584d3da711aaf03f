/*
 * Wraps the regression features of a time study as RegressionsMerkmal objects and routes creation,
 * existence checks, index lookups and deletion through the RegressionFeatureService and
 * SelectionFeatureService singletons. The constructor loads the features once, in stored order and
 * without sorting. Create methods persist a new row first and then build a wrapper from the
 * returned id, so the new object is not added to this list. The static helpers work without an
 * instance.
 */
package com.melmevel.a6.datamodel;

import com.melmevel.database.a6.greendao.RegressionFeature;
import com.melmevel.database.a6.greendao.SelectionFeature;
import com.melmevel.database.a6.greendao.Timestudy;
import com.melmevel.database.a6.service.RegressionFeatureService;
import com.melmevel.database.a6.service.SelectionFeatureService;

import java.util.List;

/*
 entity    : RegressionFeature
 */

public class RegressionsMerkmalListe
        extends ObjectList<RegressionsMerkmal> {

    public RegressionsMerkmalListe(Zeitstudie zeitstudie) {

        // Reads the features through the entity's relation, so the list shows what the study held
        // at construction time.
        List<RegressionFeature> regressionFeatureList = zeitstudie.getTimestudy().getRegressionFeatures();
        for (RegressionFeature regressionFeature : regressionFeatureList)
            add(new RegressionsMerkmal(regressionFeature));
    }

    public RegressionsMerkmal createRegressionsMerkmal(Zeitstudie zeitstudie) {
        long id = RegressionFeatureService.getInstance().createRegressionFeature(zeitstudie.getTimestudy());

        return new RegressionsMerkmal(id);
    }

    public RegressionsMerkmal createRegressionsMerkmal(String name, String alpahCode, String text, Zeitstudie zeitstudie) {
        return createRegressionsMerkmal(name, alpahCode, text, zeitstudie.getTimestudy());
    }

    public RegressionsMerkmal createRegressionsMerkmal(String name, String alpahCode, String text, Timestudy timestudy) {
        long id = RegressionFeatureService.getInstance().createRegressionFeature(name, alpahCode, text, timestudy);

        return new RegressionsMerkmal(id);
    }

    public static boolean existsRegressionsMerkmal(String name, Zeitstudie zeitstudie) {
        return existsRegressionsMerkmal(name, zeitstudie.getTimestudy());
    }

    public static boolean existsRegressionsMerkmal(String name, Timestudy timestudy) {

        RegressionFeature regressionFeature = RegressionFeatureService.getInstance().findRegressionFeatureByName(name, timestudy);
        // The name comparison after the null check limits the result to an exact, case-sensitive
        // match, whatever matching the service lookup itself uses.
        return (regressionFeature != null) && regressionFeature.getName().equals(name);
    }

    public static int getRegressionsMerkmalIndex(SelectionFeature selectionFeature, Timestudy timestudy) {
        return SelectionFeatureService.getInstance().getSelectionFeatureIndex(selectionFeature, timestudy);
    }

    /**
     * Deletes the stored feature through the wrapper; this method leaves the list itself
     * unchanged.
     */
    public void deleteRegressionsMerkmal(RegressionsMerkmal regressionsMerkmal) {
        regressionsMerkmal.destroy();
    }
}
