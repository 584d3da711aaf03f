/*
 * Loads every regression object of a time study through RegressionObjectService, wraps each one
 * and sorts the result with the wrappers' name-then-number order. Objects are found or deleted by
 * number through a binary search on the entries' numbers. Creation and the existence and index
 * checks go straight to the service. Newly created objects are persisted and returned as wrappers
 * but are not inserted into this list.
 */
package com.melmevel.a6.datamodel;

import com.melmevel.database.a6.greendao.RegressionObject;
import com.melmevel.database.a6.greendao.Timestudy;
import com.melmevel.database.a6.service.RegressionObjectService;

import java.util.Collections;
import java.util.List;

/*
 entity    : RegressionObject
 */

public class RegressionsObjektListe
        extends SortedObjectList<RegressionsObjekt> {

    public RegressionsObjektListe(Zeitstudie zeitstudie) {
        long timestudyId = zeitstudie.getTimestudy().getId();
        // Queries the service by the study's id rather than through the entity relation.
        List<RegressionObject> regressionObjectList = RegressionObjectService.getInstance().findRegressionObjectsByTimestudyId(timestudyId);

        for (RegressionObject regressionObject : regressionObjectList)
            add(new RegressionsObjekt(regressionObject));

        // Sorts with RegressionsObjekt.compareTo, by name first and number second.
        Collections.sort(this);
    }

    public RegressionsObjekt createRegressionsObjekt(String name, String alphaCode, String text, short number, Zeitstudie zeitstudie) {
        return createRegressionsObjektWithRegressionsMerkmal(name, alphaCode, text, number, zeitstudie.getTimestudy());
    }

    public RegressionsObjekt createRegressionsObjektWithRegressionsMerkmal(String name, String alphaCode, String text, short number,
                                                                           Timestudy timestudy) {
        long regressionObjectId = RegressionObjectService.getInstance()
                .createRegressionObjectWithRegressionFeature(name, alphaCode, text, number, timestudy);

        return new RegressionsObjekt(regressionObjectId);
    }

    /**
     * Returns null when no entry has the number.
     */
    public RegressionsObjekt getRegessionsObject(short number) {
        int idx = getRegressionsObjectIndex(number);
        return idx >= 0 ? get(idx) : null;

    }

    protected int getRegressionsObjectIndex(short number) {
        // findInsertPos gives the slot the number would take, so the entry there is checked for an
        // exact match; a slot equal to size means every number is smaller. Example: numbers
        // 1,3,5,7 and number 4 give slot 2, whose number 5 differs, so the result is -1.
        int idx = findInsertPos(number);
        return idx < size() && get(idx).getNummer() == number ? idx : -1;
    }

    public static int getRegressionsObjektIndex(RegressionObject regressionObject, Timestudy timestudy) {
        return RegressionObjectService.getInstance().getRegressionObjectIndex(regressionObject, timestudy);
    }

    public static boolean existsRegressionsObjektName(String name, Zeitstudie zeitstudie) {
        return existsRegressionsObjektName(name, zeitstudie.getTimestudy());
    }

    public static boolean existsRegressionsObjektName(String name, Timestudy timestudy) {
        return RegressionObjectService.getInstance().existsRegressionObject(name, timestudy);
    }

    public static boolean existsRegressionsObjekt(String name, short number, Timestudy timestudy) {
        return RegressionObjectService.getInstance().existsRegressionObject(name, number, timestudy);
    }

    /**
     * Deletes the stored object of the matching entry and returns its wrapper. With no match it
     * deletes nothing and returns null. The entry stays in this list either way.
     */
    public RegressionsObjekt deleteRegressionsObjekt(short number) {
        int idx = getRegressionsObjectIndex(number);
        RegressionsObjekt regressionsObjekt = idx >= 0 ? get(idx) : null;
        if (regressionsObjekt != null)
            regressionsObjekt.destroy();
        return regressionsObjekt;
    }

    public void deleteRegressionsObjekt(RegressionsObjekt regressionsObjekt) {
        regressionsObjekt.destroy();
    }

    /**
     * Binary search over the entries' numbers, treating them as ascending along the list. A number
     * at or below the first gives 0, above the last gives size, and equal to the last gives
     * size-1. Otherwise i1 and i2 bracket the number and narrow until adjacent, returning i2 or a
     * matching mid. Example: numbers 1,3,5,7 and 4: mid 1 holds 3, so i1=1; mid 2 holds 5, so
     * i2=2; the result is 2.
     */
    protected int findInsertPos(short number) {

        int size = size();
        if (size == 0)
            return 0;

        if (number <= firstObject().getNummer())
            return 0;

        short last = lastObject().getNummer();
        if (number > last)
            return size;

        if (number == last)
            return size - 1;

        int i1, i2, mid;

        i1 = 0;
        i2 = size - 1;
        while ((i2 - i1) > 1) {
            mid = (i1 + i2) / 2;
            int m = get(mid).getNummer();
            if (m == number)
                return mid;
            else if (m < number)
                i1 = mid;
            else
                i2 = mid;
        }
        return i2;
    }
}
