package com.melmevel.a6.datamodel;

import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * Read-only cursor over an ObjectList. nextIndex sits between elements: next() reads index
 * nextIndex and previous() reads nextIndex-1. The size is read from the list on every call.
 */
public class ObjectListIterator<T> implements ListIterator<T> {
	
	protected ObjectList<T> list;
	protected int nextIndex;

	public ObjectListIterator(ObjectList<T> list) {
		super();
		this.nextIndex = 0;
		this.list = list;
	}

	/**
	 * Append the specified element to the list (operation not supported).
	 */
	public void add(T anObject) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Return true if there are more elements in the list.
	 */
	public boolean hasNext() {
		return nextIndex < list.size();
	}

	/**
	 * Checks if the list has previous elements when traversing the list reversely
	 */
	public boolean hasPrevious() {
		return nextIndex > 0;
	}

	/**
	 * Return the next element in the list (without removing it).
	 * @see NoSuchElementException
	 */
	public T next() {
		if (nextIndex >= list.size())
			throw new NoSuchElementException();
		return list.get(nextIndex++);
	}

	/**
	 * Return the index of the object that will be returned by next(). If hasNext() returns false, returns size().
	 */
	public int nextIndex() {
		return nextIndex;
	}

	/**
	 * Return the previous element in the list (without removing it).
	 */
	public T previous() {
		if (nextIndex <= 0)
			throw new NoSuchElementException();
		// Decrements before reading, so after afterLast() this yields the last element.
		return list.get(--nextIndex);
	}

	/**
	 * Return the index of the object that will be returned by previous(). If hasPrevious() returns false, returns -1.
	 */
	public int previousIndex() {
		return nextIndex-1;
	}

	/**
	 * Removes from the list the last element that was returned by next or previous (operation not supported).
	 */
	public void remove() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Changes the current element in the list (operation not supported).
	 */
	public void set(T anObject) {
		throw new UnsupportedOperationException();
	}
	
	/* extensions */
	public void toIndex(int index) {
		// Not range-checked. An out-of-range index makes the following next() or previous() throw.
		nextIndex = index;
	}

	public void afterLast() {
		nextIndex = list.size();
	}
}
