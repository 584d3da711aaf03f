package com.melmevel.a6.datamodel;

import com.melmevel.database.a6.greendao.MeasuredValue;
import com.melmevel.database.a6.greendao.RegressionObject;
import com.melmevel.database.a6.greendao.WorkCycleElement;
import com.melmevel.database.a6.greendao._MeasuredValueToSelectionFeature;
import com.melmevel.database.a6.service.MeasuredValueService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MesswertListe extends SortedObjectList<Messwert> {

	/**
	 * Constructor for creating a list of the measured values for given work cycle element.
	 * 
	 */
    public MesswertListe(WorkCycleElement workCycleElement) {
    	super();
    	MeasuredValueService measuredValueService = MeasuredValueService.getInstance();
    	List<MeasuredValue> measuredValues = measuredValueService.findMeasuredValuesByWorkCycleElementId(workCycleElement.getId());
    	for (MeasuredValue measuredValue : measuredValues) {
    		add(new Messwert(measuredValue));
    	}
    	// Only this constructor sorts. The other constructors keep the order in which the backing
    	// entity returns its values.
    	Collections.sort(this);
    }

	/**
	 * Constructor for creating a list of the measured values of the given clock's timer.
	 * 
	 */
    public MesswertListe(Uhr uhr) {
    	super();
    	List<MeasuredValue> measuredValues = uhr.getTimer().getMeasuredValues();
    	for (MeasuredValue measuredValue : measuredValues) {
    		add(new Messwert(measuredValue));
    	}
    }
	/**
	 * Constructor for creating a list of measured values for a given measure.
	 * 
	 */
    public MesswertListe(Messung messung) {
    	super();
    	List<MeasuredValue> measuredValues = messung.getMeasure().getMeasuredValues();
    	for (MeasuredValue measuredValue : measuredValues) {
    		add(new Messwert(measuredValue));
    	}
    }
	/**
	 * Constructor for creating a list of measured values for a given text comment.
	 * 
	 */
    public MesswertListe(TiText tiText) {
    	super();
    	List<MeasuredValue> measuredValues = tiText.getTiText().getMeasuredValues();
    	for (MeasuredValue measuredValue : measuredValues) {
    		add(new Messwert(measuredValue));
    	}
    }

    /**
     * Constructor creating a list of all measured values backing a regression
     * equation.
     * 
     */
    public MesswertListe(RegressionsMerkmal regressionsMerkmal) {
    	// Values of all regression objects are joined in object order, so a value linked to two
    	// objects appears twice.
    	List<MeasuredValue> measuredValues = new ArrayList<MeasuredValue>();
    	List<RegressionObject> regressionObjects = regressionsMerkmal.getRegressionFeature().getRegressionObjects();
    	for (RegressionObject regressionObject : regressionObjects) {
			measuredValues.addAll(regressionObject.getMeasuredValues());
		}
    	for (MeasuredValue measuredValue : measuredValues) {
    		add(new Messwert(measuredValue));
    	}
    }

    /**
     * Constructor creating a list of all measured values of a regression object.
     * 
     */
    public MesswertListe(RegressionsObjekt regressionsObjekt) {
    	RegressionObject regressionObject = regressionsObjekt.getRegressionObject();
    	List<MeasuredValue> measuredValues = regressionObject.getMeasuredValues();
    	for (MeasuredValue measuredValue : measuredValues) {
    		add(new Messwert(measuredValue));
    	}
    }

    /**
     * Constructor creating a list of all measured values of a selection feature.
     */
    public MesswertListe(SelektionsMerkmal selektionsMerkmal) {
    	List<_MeasuredValueToSelectionFeature> measuredValues = selektionsMerkmal.getSelectionFeature().getMeasuredValues();
    	for (_MeasuredValueToSelectionFeature measuredValue: measuredValues) {
    		// Each link row contributes the measured value it points to.
    		add(new Messwert(measuredValue.getMeasuredValue()));
    	}
    }
    
	/**
	 * Persists the given measured value.
	 */
    protected void addMesswert(Messwert messwert) {
    	MeasuredValueService measuredValueService = MeasuredValueService.getInstance();
    	measuredValueService.addMeasuredValue(messwert.getMeasuredValue());
    }

    /**
	 * To get the last one in the list
	 */
    public Messwert getLastMesswert() {
    	if (size() > 0)
    		return lastObject();
    	return null;
    }

    /**
	 * Walks back from the end of the list while the measured values have the given
	 * category and returns the last one visited: the latest value of another category,
	 * the first value of the list if all match, or null if the list is empty.
	 */
    public Messwert getLastMesswert(int elementKategorie) {
    	// The cast holds because ObjectList.iterator() always returns an ObjectListIterator.
    	ObjectListIterator<Messwert> iterator = (ObjectListIterator<Messwert>) iterator();
    	Messwert messwert = null;
    	// Puts the cursor after the end, so the first previous() returns the last element.
    	iterator.afterLast();
        while (iterator.hasPrevious()) {
        	messwert = iterator.previous();
        	if (messwert != null) {
        		int tmp = messwert.getZeitartKategorie();
        		if (tmp != elementKategorie) {
        			break;
        		}
        	} else {
        		// A null entry ends the walk, and that null is what gets returned.
        		break;
        	}
        }
        // Example: with categories [3, 5, 5] and elementKategorie 5, the walk visits index 2, then
        // 1, then 0, and returns the value at index 0.
        return messwert;
    }
    
    /**
     * Returns the last measured value that starts a clock, or null if there is none.
     */
    protected Messwert getLastUhrStart() {
    	for (int iii=size()-1; iii>=0; iii--) {
    		Messwert messwert = get(iii);
    		if (messwert.isUhrStart()) {
    			return messwert;
    		}
    	}
        return null;
    }
    

    /**
     * Binary search for the position at which a measured value with the given FZeit is inserted.
     */
    protected int findInsertPosition(long fZeit) {
    	// Requires the list to be ascending by FZeit. The result is one past the last value with
    	// an equal FZeit, so new values go behind existing ones of the same time. For FZeit values
    	// [10, 20, 20, 30]: 20 gives 3, 25 gives 3, 5 gives 0 and 30 gives 4.
    	int anzahlMesswerte = size();
    	if (anzahlMesswerte == 0)
    		return 0;
    	Messwert messwert = get(0);
    	if (fZeit < messwert.getFZeit())
    		return 0;
    	messwert = get(anzahlMesswerte-1);
    	if (fZeit >= messwert.getFZeit())
    		return anzahlMesswerte;
    	int von = 0;
    	int bis = anzahlMesswerte-1;
    	int mittel;
    	// Keeps get(von) <= fZeit < get(bis), so bis is the answer once the two indices are
    	// adjacent.
    	while (bis-von > 1) {
        	mittel = (von+bis) / 2;
        	messwert = get(mittel);
        	long differenz = fZeit - messwert.getFZeit();
        	if (differenz == 0) {
        		// Gibt es dem gleichen Zeitpunkt noch andere Messwerte?
        		// Dann einfügen hinter alle Messwerte mit der gleichem Zeit.
        		while (++mittel<anzahlMesswerte) {
        			messwert = get(mittel);
        			if (fZeit != messwert.getFZeit())
        				break;
        		}
        		return mittel;
        	}
        	if (differenz < 0)
        		bis = mittel;
        	else
        		von = mittel;
    	}
    	return bis;
    }

    /**
     * Attempts to locate the given measured value by means of its FZeit.
     * @param messwert - the measured value to find
     * @return the index in the list or -1 if not found
     */
    protected int findMesswertIndexViaFZeit(Messwert messwert) {
    	Long messwertId = messwert.getMeasuredValue().getId();
    	long fZeit = messwert.getFZeit();
    	// Starts at the last value with this FZeit and walks back only across equal times,
    	// matching by id.
    	int index = findInsertPosition(fZeit)-1;
    	while (index>=0) {
    		if (get(index).getFZeit() != fZeit)
    			break;
    		// The ids are boxed Longs and are compared with equals; == would compare references.
    		if (messwertId.equals(get(index).getMeasuredValue().getId()))
    			return index;
    		index--;
    	}
    	return -1;
    }
    
    /**
     * Finds the given measured value.
     * @return the index in the list or -1 if not found
     */
    public int findMesswertIndex(Messwert messwert) {
    	// Clock starts skip the number-based search and are found by FZeit only.
    	if (messwert.isUhrStart()) {
        	return findMesswertIndexViaFZeit(messwert);
    	}
    	Long messwertId = messwert.getMeasuredValue().getId();
    	int messwertNummer = messwert.getNummer();
    	int anzahl = size();
    	// The Nummer is a first guess for the index. A Nummer at or beyond size() skips the loop
    	// and goes straight to the FZeit search.
    	int index = messwertNummer;
    	while (index < anzahl) {
    		Messwert elem = get(index);
    		Long elemId = elem.getMeasuredValue().getId();
    		if (elemId.equals(messwertId))
    			return index;
        	int elemNummer = new Messwert(elemId).getNummer();
        	if (elemNummer >= messwertNummer) {
                	return findMesswertIndexViaFZeit(messwert);
        	}
        	// Reached only when elemNummer < messwertNummer, so the step is at least 1. An element
        	// with Nummer 0 advances by one. Example: looking for Nummer 8 and finding Nummer 5 at
        	// index 8 moves to index 11.
        	index += (elemNummer==0) ? 1 : (messwertNummer-elemNummer);
    	}
    	return findMesswertIndexViaFZeit(messwert);
    }
}
