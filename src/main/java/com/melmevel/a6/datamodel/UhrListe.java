/*
 * Sorted list of Uhr objects that can be filled from a study's timers, from a study's timers of
 * one time category, or from timer ids. The id-based constructor sorts with Uhr.compareTo. Lookup
 * by timer number uses findInsertPos, a binary search that assumes numbers ascend from first to
 * last element. getUhrIndex and getUhr build on it and report -1 or null when the number is
 * absent.
 */
package com.melmevel.a6.datamodel;

import com.melmevel.database.a6.greendao.Timer;
import com.melmevel.database.a6.service.TimerService;

import java.util.Collections;
import java.util.List;

public class UhrListe extends SortedObjectList<Uhr>
{
	public UhrListe()
	{
		// leere Liste
	}
	
	public UhrListe(Zeitstudie zeitstudie)
	{
		for(Timer timer : zeitstudie.getTimestudy().getTimers())
			this.add(new Uhr(timer));
	}
	
	public UhrListe(Zeitstudie zeitstudie, int timeCategory)
	{
		for(Timer timer : TimerService.getInstance().findTimersByCategoryAndTimestudyId(timeCategory, zeitstudie.getTimestudy().getId()))
			this.add(new Uhr(timer));
	}
	
	public UhrListe(List<Long> timerIdListe)
	{
		for(Long timerId : timerIdListe)
			this.add(new Uhr(timerId));
		
		Collections.sort(this);
	}

    /**
     * Gibt den Index der Uhr mit der übergebenen Nummer zurück. 
     * Falls der Index nicht vorhanden ist, wird -1 als Missing-Wert zurückgegeben
     */
    public int getUhrIndex(short timerNumber)
    {
        // Confirms the search position really holds that number. For example, with numbers [2,5,9]
        // and a search for 6, the position is 2, but 9≠6, so the result is -1.
        int index = findInsertPos(timerNumber);

        return ((index < size()) && (get(index).getNummer() == timerNumber)) 
            ? index :  -1;
    }

    public int getUhrIndex(Uhr uhr)
    {
        return getUhrIndex(uhr.getNummer());
    }

    /**
     * Gibt die Uhr mit der übergebenen Nummer zurück.
     */
    public Uhr getUhr(short timerNumber)
    {
        int index = getUhrIndex(timerNumber);

        return (index >= 0) ? get(index) : null;
    }
    
    /**
     * Deletes the stored timer only; the Uhr stays in this list.
     */
    public void deleteUhr(Uhr uhr)    
    {
    	uhr.destroy();
    }

    /**
     * Handles the edges first: an empty list gives 0, a number at or below the first gives 0,
     * above the last gives size, equal to the last gives size-1. Between those, the loop narrows
     * i0/i1 until they are adjacent and returns i1. For example, with [2,5,9] and 5: mid=1 matches
     * and returns 1.
     */
    protected int findInsertPos(short timerNumber)
    {
        int size = this.size();

        if (size == 0) return 0;
        if (timerNumber <= this.firstObject().getNummer()) return 0;
        short lastNumber = this.lastObject().getNummer();
        if (timerNumber > lastNumber) return size;
        if (timerNumber == lastNumber) return size - 1;

        int i0 = 0;
        int i1 = size - 1;
        int iMitte;

        while (i1 - i0 > 1)
        {
            iMitte = (i0 + i1) / 2;

            int nummerMitte = get(iMitte).getNummer();

            if (nummerMitte == timerNumber)
                return iMitte;
            else if (nummerMitte < timerNumber)
                i0 = iMitte;
            else
                i1 = iMitte;
        }

        return i1;
    }
    
	/**
	 * Linear scan that matches by timer number, not by equals. A null argument gives false.
	 */
	public boolean contains(Uhr uhr) {
		int size = this.size();
		
		if (uhr != null)
		{
			for (int i = 0; i < size; i++) {
				uhr.getNummer();
				this.get(i).getNummer();
				
				if (uhr.getNummer() == this.get(i).getNummer())
					return true;
			}
		}
		
		return false;
	}

}
