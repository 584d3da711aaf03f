/*
 * Wraps a stored Measure record as one measurement of a time study. Each setter writes its field
 * to the record and saves it at once through MeasureService. The owning Zeitstudie and the
 * MesswertListe of measured values are loaded lazily and cached in fields. Measurements sort by
 * FZeit, and ties keep the order of the study's own measurement list. Equality and hashing are
 * delegated to the wrapped Measure.
 */
package com.melmevel.a6.datamodel;

import com.melmevel.android.database.DBIdentifier;
import com.melmevel.database.a6.greendao.Measure;
import com.melmevel.database.a6.greendao.MeasuredValue;
import com.melmevel.database.a6.greendao.Timer;
import com.melmevel.database.a6.greendao.WorkCycleElement;
import com.melmevel.database.a6.service.MeasureService;
import com.melmevel.database.a6.service.MeasuredValueService;

public class Messung implements Comparable<Messung>{
	private Measure measure;
	private Zeitstudie zeitstudie;
	private MesswertListe messwertListe;

	public Messung(long id) {
		// Loads the record by its id through the service and leaves every other field unset until
		// it is first needed.
		measure = MeasureService.getInstance().getMeasure(id);
	}
	public Messung(Measure measure) {
		this.measure = measure;
	}

	public Zeitstudie getZeitstudie() {
		if (zeitstudie == null) {
			// The study is built once from the record's timestudy id and then reused on later
			// calls.
			this.zeitstudie = new Zeitstudie(new DBIdentifier(measure.getTimestudyId()));
		}
		return zeitstudie;
	}
	public Measure getMeasure() {
		return measure;
	}

	/** Implementierung von <code>Comparable</code>. Hält die Messungen in FZeit-Folge, bei gleicher FZeit in Listenfolge. */
	@Override
	public int compareTo(Messung o) {
		// The same underlying record compares as 0, which keeps compareTo consistent with equals.
		if (!measure.equals(o.getMeasure())) {
			long fZeit = getFZeit();
			// FZeit values are compared as long, so the order follows FZeit over its full range.
			int result = Long.compare(fZeit, o.getFZeit());
			if (result != 0) {
				return result;
			} else {
				// On equal FZeit, this scans forward from its own position in the study list while
				// FZeit stays the same. Example: with list [A(5), B(5), C(7)], A.compareTo(B)
				// finds B next and returns -1. B.compareTo(A) reaches C(7) first and returns 1.
				MessungListe messungListe = getZeitstudie().getMessungen();
				int index = messungListe.find(this);
				final int size = messungListe.size();
				while (++index < size) {
					if (messungListe.get(index).getFZeit() != fZeit) {
						return 1; // an end of list or FZeit value changed --> behind me at max
					} else {
						if (messungListe.get(index).getMeasure().equals(o.getMeasure())) {
							return -1;
						}
					}
				}
				return 1; // passed end of list --> behind
			}
		} else {
			return 0;
		}
	}
	
	public int getNummer() {
		return measure.getNumber();
	}
	void setNummer(int nummer) {
		measure.setNumber(nummer);
		// Each setter triggers its own database update, so changing two fields means two writes.
		MeasureService.getInstance().updateMeasure(measure);
	}
	public long getFZeit() {
		return measure.getFZeit();
	}
	void setFZeit(long fZeit) {
		measure.setFZeit(fZeit);
		MeasureService.getInstance().updateMeasure(measure);
	}
	/**
	 * Ist die Messung von Hand ausgelöst worden?
	 * @return <code>true</code>, wenn eine Handmessung vorliegt, sonst <code>false</code>.
	 */
	boolean isManuell() {
		return measure.getManual();
	}
	void setManuell(boolean value) {
		measure.setManual(value);
		MeasureService.getInstance().updateMeasure(measure);
	}
	/**
	 * Ist die Messung mit Video aufgezeichnet worden?
	 * @return <code>true</code>, wenn es ein Video gibt, sonst <code>false</code>.
	 */
	boolean isVideo() {
		return measure.getVideo();
	}
	void setVideo(boolean value) {
		measure.setVideo(value);
		MeasureService.getInstance().updateMeasure(measure);
	}
	/**
	 * Ist die Messung ein Platzhalter für eine ausgefallene Messung?
	 * @return <code>true</code>, wenn es nur ein Platzhalter ist, sonst <code>false</code>.
	 */
	public boolean isPlatzhalter() {
		return measure.getWildcard();
	}
	void setPlatzhalter(boolean value) {
		measure.setWildcard(value);
		MeasureService.getInstance().updateMeasure(measure);
	}
	public MesswertListe getMesswerte() {
		// The cached list is rebuilt whenever its size no longer matches the record's measured
		// values, so values added to the record become visible.
		if ((messwertListe == null) || (messwertListe.size() != measure.getMeasuredValues().size())) {
			messwertListe = new MesswertListe(this);
		}
		return messwertListe;
	}
	Messwert createMesswert(Timer timer, WorkCycleElement workCycleElement) {
		// The database row is created first, and its id is used to build the Messwert that is then
		// initialized. The result is not added to this measurement's list.
		long messwertId = MeasuredValueService.getInstance().createMeasuredValue(measure, timer, workCycleElement);
		Messwert messwert = new Messwert(messwertId);
		messwert.initialize(timer, workCycleElement);
		return messwert;
	}
	public void addMesswert(Messwert messwert) {
		getMesswerte().addMesswert(messwert);
	}
	public Messwert getMesswertForUhr(Uhr uhr) {
		// Linear search that returns the first value whose Uhr matches, or null if none does.
		for (Messwert value : getMesswerte()) {
			if (uhr.equals(value.getUhr())) {
				return value;
			}
		}
		return null;
	}
	MeasuredValue getMeasuredValueForTimer(Timer timer) {
		for (MeasuredValue measuredValue : measure.getMeasuredValues()) {
			if (timer.equals(measuredValue.getTimer())) {
				return measuredValue;
			}
		}
		return null;
	}
	public int getAnzahlMesswerte() {
		return getMesswerte().size();
	}
	public boolean hasMesswert() {
		return !getMesswerte().isEmpty();
	}
	public Messwert getMesswertAt(int index) {
		return getMesswerte().get(index);
	}
	Messwert getLastRealMesswert() {
		// The cast needs the list's iterator to be an ObjectListIterator. The scan runs backwards
		// from the end and skips values of system sections. It returns null on an empty list or
		// when every value is a system one.
		ObjectListIterator<Messwert> it = (ObjectListIterator<Messwert>) getMesswerte().iterator();
		it.afterLast();
		while (it.hasPrevious()) {
			Messwert messwert = it.previous();
			if (!messwert.getAblaufabschnitt().isSystemAA()) {
				return messwert;
			}
		}
		return null;
	}
	Messwert getLastZyklMesswert() {
		ObjectListIterator<Messwert> it = (ObjectListIterator<Messwert>) getMesswerte().iterator();
		it.afterLast();
		while (it.hasPrevious()) {
			Messwert messwert = it.previous();
			Ablaufabschnitt aa = messwert.getAblaufabschnitt();
			// Same backward scan as above, but it also requires the section to be cyclic.
			if (aa.getZyklisch() && !aa.isSystemAA()) {
				return messwert;
			}
		}
		return null;
	}
	public void delete() {
		MeasureService.getInstance().deleteMeasure(measure);
	}
	@Override
	public int hashCode() {
		return measure.hashCode();
	}
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof Messung) {
			Messung other = (Messung) obj;
			return measure.equals(other.getMeasure());
		}
		return super.equals(obj);
	}
}
