package com.melmevel.a6.datamodel;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class ObjectList<T> extends ArrayList<T> {

	private int first() {
		return 0;
	}

	/**
	 * Throws on an empty list. firstObject and lastObject check the size first and return null
	 * instead.
	 */
	private int last() {
		int size = size();
		if (size == 0)
			throw new IndexOutOfBoundsException("List.last");
		return size-1;
	}

	/**
	 * Return the index of the first item to be equal to the specified object.
	 */
	public int find(T anObject) {
		T o;
		for (int pos=0; pos<size(); pos++) {
			o = get(pos);
			// Calls equals on the stored element, so a null element in the list throws here.
			if (o.equals(anObject))
				return pos;
		}
		return -1;
	}

	/**
	 * Return the insert position for the given object; here always the end of the list.
	 */
	public int findInsertPos(T anObject) {
		return size();
	}

	/**
	 * Return the first object in the receiver.
	 * @see ObjectList#lastObject()
	 */
	public T firstObject() {
		if (size() == 0)
			return null;
		return get(first());
	}

	/**
	 * @return an Iterator for this list.
	 */
	public Iterator<T> iterator() {
		// Always returns an ObjectListIterator, so callers may cast to it. It rejects add, remove
		// and set.
		return new ObjectListIterator<T>(this);
	}

	/**
	 * Return the last object in the receiver.
	 * @see ObjectList#firstObject()
	 */
	public T lastObject() {
		if (size() == 0)
			return null;
		return get(last());
	}

	public boolean isNull() {
		return isEmpty();
	}
}
