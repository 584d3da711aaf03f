/*
 * A base for lists of Comparable elements that replaces the inherited insert-position search with
 * a binary search, which relies on the list already being sorted by compareTo.
 */
package com.melmevel.a6.datamodel;

public abstract class SortedObjectList<T extends Comparable<T>>
        extends ObjectList<T> {

    @SuppressWarnings("ConstantConditions")
    @Override
    public int findInsertPos(T object) {
        int size = size();
        if (size == 0)
            return 0;

        // An object not above the first element goes to 0, and one above the last goes to size.
        // One equal to the last gives size-1. Otherwise the loop keeps get(i1) below and get(i2)
        // above the object until the two are adjacent.
        if (object.compareTo(firstObject()) <= 0)
            return 0;

        int compare = object.compareTo(lastObject());
        if (compare > 0)
            return size;

        if (compare == 0)
            return size - 1;

        int i1, i2, mid;

        i1 = 0;
        i2 = size - 1;
        while ((i2 - i1) > 1) {
            mid = (i1 + i2) / 2;
            T m = get(mid);
            compare = m.compareTo(object);
            if (compare == 0)
                return mid;
            else if (compare < 0)
                i1 = mid;
            else
                i2 = mid;
        }
        return i2;
    }
}
