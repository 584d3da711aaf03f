package com.melmevel.a6.datamodel;

import com.melmevel.database.a6.greendao.Measure;
import com.melmevel.database.a6.greendao.Timestudy;
import com.melmevel.database.a6.service.MeasureService;
import com.melmevel.util.MelmevelFatalError;

public class MessungListe extends SortedObjectList<Messung> {
	public MessungListe(Timestudy studie) {
		for (Measure measure : studie.getMeasures()) {
			add(new Messung(measure));
		}
	}

	public static Messung createMessung(int index, long rawTime, boolean manual, Timestudy timestudyEntity) {
		long measureId = MeasureService.getInstance().createMeasure(index, rawTime, manual, timestudyEntity);
		return new Messung(measureId);
	}
	
	/**
	 * Returns an insertion position: 0 when the list is empty or fZeit is at or below the first
	 * entry, size when above the last. On a match it returns some index in the run of equal FZeit,
	 * not necessarily the first.
	 */
	protected int findFZeit(long fZeit) {
		final int size = size();
		// empty list
		if (size == 0) {
			return 0;
		}
		// smaller or equal to first element
		if (fZeit <= firstObject().getFZeit()) {
			return 0;
		}
		// greater than last element
		long lastFZeit = lastObject().getFZeit();
		if (fZeit > lastFZeit) {
			return size;
		}
		// the last element
		if (fZeit == lastFZeit) {
			return size - 1;
		}
		// search range, still unclear
		int rangeStart = 0;
		int rangeEnd = size - 1;
		// Invariant: get(rangeStart) < fZeit < get(rangeEnd). Example: FZeits 10, 20, 30 and fZeit
		// 25 narrow the range to 1..2 and return 2.
		while (rangeEnd - rangeStart > 1) {
			int middle = (rangeStart + rangeEnd) / 2;
			long otherFZeit = get(middle).getFZeit();
			if (otherFZeit == fZeit) {
				return middle;
			} else if (otherFZeit < fZeit) {
				rangeStart = middle;
			} else {
				rangeEnd = middle;
			}
		}
		return rangeEnd;
	}

	public int find(long measureId) {
		// The FZeit is read from the database by id, so the measure need not be in this list to
		// start the search.
		Messung messung = new Messung(measureId);
		long fZeit = messung.getFZeit();
		int size = size();
		int index = findFZeit(fZeit);
		// FZeit > last element --> not in list
		if (index >= size) {
			throw new MelmevelFatalError("Messung Nr. "+messung.getNummer()+" (FZeit="+messung.getFZeit()+") nicht in der Liste enthalten");
		}
		Messung messung2 = get(index);
		if (messung2.getMeasure().getId().equals(measureId)) {
			// first element matches
			return index;
		} else if (messung2.getFZeit() != fZeit) {
			// no match, neighboring element has different time --> not in list
			throw new MelmevelFatalError("Messung Nr. "+messung.getNummer()+" (FZeit="+messung.getFZeit()+") nicht in der Liste enthalten");
		} else {
			// neighboring element has same fZeit, compare the ids
			// first look backwards
			for (int i = index - 1; i >= 0; i--) {
				Messung neu = get(i);
				if (neu.getFZeit() == fZeit) {
					if (neu.getMeasure().getId().equals(measureId)) {
						return i;
					}
				} else {
					break;
				}
			}
			// not found, continue forwards
			while (++index < size) {
				Messung neu = get(index);
				if (neu.getFZeit() == fZeit) {
					if (neu.getMeasure().getId().equals(measureId)) {
						return index;
					}
				} else {
					break;
				}
			}
			// not found
			throw new MelmevelFatalError("Messung Nr. "+messung.getNummer()+" (FZeit="+messung.getFZeit()+") nicht in der Liste enthalten");
		}
	}
}
