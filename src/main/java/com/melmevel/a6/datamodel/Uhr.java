/*
 * Wraps one stored timer record and exposes its number, category, name, text, code and start
 * protocol entry. Each setter writes the change through to the record at once via TimerService.
 * Running state is not kept here: a timer counts as started while its record holds a start
 * protocol entry. Measured values are read through a lazily built MesswertListe that is rebuilt
 * whenever its size no longer matches the record's measured-value count.
 */
package com.melmevel.a6.datamodel;

import com.melmevel.database.a6.greendao.MeasuredValue;
import com.melmevel.database.a6.greendao.ProtocolEntry;
import com.melmevel.database.a6.greendao.Timer;
import com.melmevel.database.a6.service.TimerService;

public class Uhr implements Comparable<Uhr>
{
    // die einzige nicht als Uhr vergebene Nummer
    public static final short NO_UHR_NR = 0;
    // die erste als Uhr vergebene Nummer
    public static final short FIRST_UHR_NR = 1;
    // die letzte vergebene Nummer
    public static final short LAST_UHR_NR = 99;
    // die Anzahl der moeglichen Uhren
    public static final int ANZAHL_UHREN = LAST_UHR_NR - FIRST_UHR_NR + 1;

    /**
     * Every getter, hashCode and equals dereference this record, so they throw on an instance
     * whose isNull() is true.
     */
    private Timer timer;

    /**
     * Loads the record by id through the TimerService singleton.
     */
    public Uhr(long timerId)
    {
    	timer = TimerService.getInstance().findTimerById(timerId);
    }

    public Uhr(Timer timer)
    {
    	this.timer = timer;
    }

    public Uhr(MeasuredValue measuredValue)
    {
    	this.timer = measuredValue.getTimer();
    }

	public Timer getTimer()
	{
		return timer;
	}

	public void setTimer(Timer timer)
	{
		this.timer = timer;
	}

	/**
	 * Sorts in descending number order. For example, this=3 and other=5 gives 5-3=2, so 3 sorts
	 * after 5. Both numbers are shorts, so the int difference cannot overflow.
	 */
	public int compareTo(Uhr other)
    {
        // Timer werden von gross nach klein sortiert
        return other.timer.getNumber() - this.timer.getNumber();
    }

    public short getNummer()
    {
    	return timer.getNumber();
    }

    /**
     * Persists immediately; callers need no separate save step.
     */
    public void setNummer(short nummer)
    {
        timer.setNumber(nummer);
        TimerService.getInstance().updateTimer(timer);
    }

    public int getKategorie()
    {
    	return timer.getTimeCategory();
    }

    public void setKategorie(int zeitKategorie)
    {
        timer.setTimeCategory(zeitKategorie);
        TimerService.getInstance().updateTimer(timer);
    }

    /**
     * Reads and writes the same time-category field as getKategorie and setKategorie.
     */
    public int getZAKategorie()
    {
    	return getKategorie();
    }

    public void setZAKategorie(int zeitKategorie)
    {
        timer.setTimeCategory(zeitKategorie);
        TimerService.getInstance().updateTimer(timer);
    }


    public String getName()
    {
    	String name = timer.getName();
    	// A missing name is returned as an empty string so callers can use it without a null
    	// check.
    	return name == null ? "" : name;
    }

    public void setName(String name)
    {
        timer.setName(name);
        TimerService.getInstance().updateTimer(timer);
    }

    public String getText()
    {
    	return timer.getText();
    }

    public void setText(String text)
    {
        timer.setText(text);
        TimerService.getInstance().updateTimer(timer);
    }
    
    public String getAlphaCode()
    {
    	return timer.getAlphaCode();
    }
    
    public void setAlphaCode(String alphaCode)
    {
    	timer.setAlphaCode(alphaCode);
        TimerService.getInstance().updateTimer(timer);
    }

	/**
	 * Wraps whatever the record holds and reports null when the wrapper's isNull() says no entry
	 * is present.
	 */
	public Protokolleintrag getStartProtokolleintrag()
	{
		Protokolleintrag startProtokolleintrag = new Protokolleintrag(timer.getProtocolEntry());
		return startProtokolleintrag.isNull() ? null : startProtokolleintrag;
	}

	/**
	 * Passing null clears the start entry, which makes isStarted() false after the update is
	 * stored.
	 */
	public void setStartProtokolleintrag(Protokolleintrag startProtokolleintrag)
	{
		ProtocolEntry protocolEntry = startProtokolleintrag == null ? null : startProtokolleintrag.getProtocolEntry();
		timer.setProtocolEntry(protocolEntry);
		TimerService.getInstance().updateTimer(timer);
	}

    public boolean isLoeschbar()
    {
        return !hasMesswert();
    }

    public byte[] getEnvironment()
    {
    	return timer.getEnvironment();
    }

    MesswertListe messwertListe;

    /**
     * The cached list is reused only while its size equals the record's measured-value count. For
     * example, if the cache holds 4 and the record now has 5, a fresh list is built from this Uhr.
     */
    public MesswertListe getMesswerte()
    {
    	if(messwertListe == null || messwertListe.size() != getTimer().getMeasuredValues().size())
    		messwertListe = new MesswertListe(this);    	
    	return messwertListe;
    }

    /**
     * Appends only to an already built cache. If none exists, the next getMesswerte call builds
     * the list from the record.
     */
    public void addMesswert(Messwert messwert)
    {
    	if (messwertListe != null) messwertListe.add(messwert);
    }


    public int getAnzahlMesswerte()
    {
        return getMesswerte().size();
    }

    public boolean hasMesswert()
    {
        return !getMesswerte().isEmpty();
    }

    public Messwert getMesswertAt(int index)
    {
        return getMesswerte().get(index);
    }

    public Messwert getLastMesswert()
    {
        return getMesswerte().getLastMesswert();
    }
    
    /**
     * Only checks the precondition: it throws when a start entry is already present.
     */
    public void start()
    {
        if (isStarted()) throw new IllegalStateException("Die Uhr ist bereits gestartet");
    }

    /**
     * Requires a start entry, then clears it and persists, which is what ends the running state.
     */
    public void stop()
    {
        if (getStartProtokolleintrag() == null) throw new IllegalStateException("Startprotokolleintrag nicht vorhanden");
        setStartProtokolleintrag(null);
    }

    public boolean isStarted()
    {
        return getStartProtokolleintrag() != null;
    }

    public Messwert getLastUhrstart()
    {
        return getMesswerte().getLastUhrStart();
    }
    
    public boolean isNull()
    {
    	return timer == null;
    }
    
    /**
     * Deletes the record through the service. This object keeps its reference afterwards.
     */
    public void destroy()
    {
		TimerService.getInstance().deleteTimer(timer);
    }
    
    public int hashCode()
    {
    	return timer.hashCode();
    }
    
	/**
	 * Equality follows the wrapped record. For a non-Uhr argument, the check falls back to Object
	 * identity.
	 */
	public boolean equals(Object other)
	{
        if (other instanceof Uhr)
        {
        	Uhr otherUhr = (Uhr)other;
        	return timer.equals(otherUhr.getTimer());
        }
        
		return super.equals(other);
	}

}
