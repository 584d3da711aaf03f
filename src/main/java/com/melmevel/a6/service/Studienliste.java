/*
 * Study list kept sorted by case-insensitive name so lookups and inserts can use binary search;
 * callers must keep that order, for example by calling sort after bulk adds.
 */
package com.melmevel.a6.service;

import java.util.ArrayList;
import java.util.Collections;

@SuppressWarnings("serial")
public class Studienliste extends ArrayList<StudienlistElement> {

	public Studienliste() {
	}

	public int findStudieByName(String name) {
		// Returns the index if found, otherwise a negative value.
		return Collections.binarySearch(this, new StudienlistElement(name));
	}

	public void sort() {
		Collections.sort(this);
	}

	public void insert(StudienlistElement studie) {
		int index = Collections.binarySearch(this, studie);
		// For an absent name binarySearch gives -(insertion point) - 1, e.g. -2 becomes index 1,
		// between "A" and "C".
		index = -index -1;
		try {
			this.add(index, studie);
		} catch (IndexOutOfBoundsException e) {
			// element with the same name already present: nothing is inserted
		}
	}
}
