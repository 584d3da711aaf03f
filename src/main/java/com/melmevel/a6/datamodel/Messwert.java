/*
 * Wraps one stored MeasuredValue entity and turns it into a measured value with a bracket flag, a
 * performance rate, a reference quantity and interruption marks. Every setter writes its change
 * back at once through MeasuredValueService. The related Messung, Ablaufabschnitt and Uhr wrappers
 * are built lazily from the entity and kept in fields. Interruptions are stored as a start flag,
 * an end flag, a number and a predecessor id. The make, clear and toggle methods set these, then
 * hand relinking to Ablaufabschnitt.connectUnterbrechungen, which feeds connectUnterbrechung
 * element by element. setTimer and removeTimer keep each timer's chain of previous-measure ids
 * consistent.
 */
package com.melmevel.a6.datamodel;

import com.melmevel.database.a6.greendao.MeasuredValue;
import com.melmevel.database.a6.greendao.RegressionObject;
import com.melmevel.database.a6.greendao.SelectionFeature;
import com.melmevel.database.a6.greendao.Timer;
import com.melmevel.database.a6.greendao.WorkCycleElement;
import com.melmevel.database.a6.greendao._MeasuredValueToSelectionFeature;
import com.melmevel.database.a6.service.MeasuredValueService;
import com.melmevel.database.a6.service._MeasuredValueToSelectionFeatureService;
import com.melmevel.util.MelmevelFatalError;

import java.util.List;
import java.util.Objects;

public class Messwert implements Comparable<Messwert> {
    /**
     * Number 0 marks a simple interruption; the isKomplexe/Unterbrochene checks treat any other
     * number as complex.
     */
    public static final byte EINFACHE_UBR_NR = 0;
    public static final byte MIN_UBR_NR = 1;
    public static final byte MAX_UBR_NR = 99;

    /**
     * Wrapped entity; equality, hashing and every getter read from it.
     */
    private MeasuredValue measuredValue;

    /**
     * Built on first use by getAblaufabschnitt and then reused.
     */
    Ablaufabschnitt ablaufabschnitt = null;

    Messung messung = null;
    /**
     * Cache for getPrevMessungOfMessung, checked against the stored previous-measure id on every
     * call.
     */
    Messung prevMessungOfMessung = null;

    /**
     * Overwritten on each getUbrVorgaenger call with a fresh wrapper.
     */
    Messwert prevMesswert;
    Uhr uhr;

    /**
     * Written only by connectUnterbrechung: the start and the last linked element of the current
     * level, for the caller to pass into the next call.
     */
    private Messwert anfang;
    private Messwert vorgaenger;

    public Messwert(long measuredValueId) {
        measuredValue = MeasuredValueService.getInstance().findMeasuredValue(measuredValueId);
    }

    public Messwert(MeasuredValue measuredValue) {
        this.measuredValue = measuredValue;
    }

    public MeasuredValue getMeasuredValue() {
        return measuredValue;
    }

    public void setMeasuredValue(MeasuredValue measuredValue) {
        this.measuredValue = measuredValue;
    }

    /**
     * The timer is set first, so the previous-measure chain is repaired before the work cycle
     * element changes.
     */
    void initialize(Timer timer, WorkCycleElement workCycleElement) {

        setTimer(timer);
        setWorkCycleElement(workCycleElement);
    }

    @Override
    public int compareTo(Messwert o) {
        // Equal wrappers compare as 0, which keeps the ordering consistent with equals.
        if (equals(o)) return 0;

        Messung m1 = getMessung();
        Messung m2 = o.getMessung();
        if (!m1.equals(m2)) {
            return m1.compareTo(m2);

        }

        // Within one Messung, whichever of the two appears first in its list is smaller.
        for (Messwert mw : m1.getMesswerte()) {
            if (mw.equals(this)) {
                return -1;
            } else if (mw.equals(o)) {
                return 1;
            }
        }

        // Neither value was found in the shared Messung, so that measurement's list is
        // inconsistent.
        throw new MelmevelFatalError("Messung Nr. " + m1.getNummer() + " (FZeit=" + m1.getFZeit() + ") defekt: Einige Messwerte sind nicht enthalten");
    }

    public Messung getMessung() {
        // Built from the entity's measure on first use; setMessung replaces it.
        if (messung == null) {
            messung = new Messung(measuredValue.getMeasure());
        }
        return messung;
    }

    public void setMessung(Messung messung) {
        this.messung = messung;
        measuredValue.setMeasure(messung.getMeasure());
        MeasuredValueService.getInstance().updateMeasuredValue(measuredValue);
    }

    /**
     * Builds a new Messung on every call, or returns null when no previous id is stored.
     */
    protected Messung getPrevMessung() {
        Long prevMessungId = measuredValue.getPreviousMeasureId();
        return prevMessungId != null ? new Messung(prevMessungId): null;
    }

    public void setPrevMessung(Messung prevMessung) {
        // Passing null clears the link.
        Long prevMessungId = prevMessung != null ? prevMessung.getMeasure().getId() : null;
        measuredValue.setPreviousMeasureId(prevMessungId);
        MeasuredValueService.getInstance().updateMeasuredValue(measuredValue);
    }

    public boolean getKlammer() {
        return measuredValue.getBracket();
    }

    public void setKlammer(boolean klammer) {
        measuredValue.setBracket(klammer);
        MeasuredValueService.getInstance().updateMeasuredValue(measuredValue);
    }

    public void toggleKlammer() {
        measuredValue.setBracket(!measuredValue.getBracket());
        MeasuredValueService.getInstance().updateMeasuredValue(measuredValue);
    }

    public boolean getLgVergeben() {
        return measuredValue.getPerformanceRateAssigned();
    }

    void setLgVergeben(boolean lgVergeben) {
        measuredValue.setPerformanceRateAssigned(lgVergeben);
        MeasuredValueService.getInstance().updateMeasuredValue(measuredValue);
    }

    public int getLg() {
        return measuredValue.getPerformanceRate();
    }

    public void setLg(int lg) {
        measuredValue.setPerformanceRate(lg);
        MeasuredValueService.getInstance().updateMeasuredValue(measuredValue);
    }

    /**
     * Returns 0 whenever no rate is marked as assigned, whatever rate is stored.
     */
    public int getDirectLg() {
        return getLgVergeben() ? getLg() : 0;
    }

    /**
     * A rate of 0 means "not assigned"; both fields are written, each with its own update.
     */
    public void setDirectLg(int lg) {
        setLgVergeben(lg != 0);
        setLg(lg);
    }

    public double getBM() {
        return measuredValue.getReferenceQuantity();
    }

    public void setBM(double bm) {
        measuredValue.setReferenceQuantity(bm);
        MeasuredValueService.getInstance().updateMeasuredValue(measuredValue);
    }

    public boolean isPlatzhalter() {
        return getMessung().isPlatzhalter();
    }

    public boolean isManuell() {
        return getMessung().isManuell();
    }

    public boolean isVideo() {
        return getMessung().isVideo();
    }

    public boolean getUbrAnfang() {
        return measuredValue.getInterruptionStart();
    }

    public void setUbrAnfang(boolean ubrAnfang) {
        measuredValue.setInterruptionStart(ubrAnfang);
        MeasuredValueService.getInstance().updateMeasuredValue(measuredValue);
    }

    public boolean getUbrEnde() {
        return measuredValue.getInterruptionEnd();
    }

    public void setUbrEnde(boolean ubrEnde) {
        measuredValue.setInterruptionEnd(ubrEnde);
        MeasuredValueService.getInstance().updateMeasuredValue(measuredValue);
    }

    public byte getUbrNummer() {
        return measuredValue.getInterruptionNumber();
    }

    public void setUbrNummer(byte ubrNummer) {
        measuredValue.setInterruptionNumber(ubrNummer);
        MeasuredValueService.getInstance().updateMeasuredValue(measuredValue);
    }

    /**
     * A stored id of null or 0 both mean "no predecessor". A new wrapper is built each time, so
     * compare results with equals, not ==.
     */
    public Messwert getUbrVorgaenger() {
        Long prevMeasuredValueId = measuredValue.getPreviousInterruptionMeasuredValueId();
        prevMesswert = prevMeasuredValueId != null && prevMeasuredValueId != 0 ? new Messwert(prevMeasuredValueId) : null;
        return prevMesswert;
    }

    public void setUbrVorgaenger(Messwert ubrVorgaenger) {
        // "No predecessor" is stored as 0 rather than null.
        setUbrVorgaengerRecord(ubrVorgaenger == null ? 0 : ubrVorgaenger.measuredValue.getId());
    }

    public boolean isUnterbrechung() {
        return getUbrAnfang() || getUbrEnde();
    }

    public boolean isUnterbrechungsanfang() {
        // A start without an end is a start. An end-only element also counts as a start when its
        // predecessor is itself, which connectUnterbrechung sets for a complex end with no start
        // on its level.
        return getUbrAnfang() ? (!getUbrEnde()) : getUbrEnde() && equals(getUbrVorgaenger());
    }

    /**
     * Both flags set marks an element inside an interruption chain.
     */
    public boolean isUnterbrechungsmitte() {
        return getUbrAnfang() && getUbrEnde();
    }

    public boolean isUnterbrechungsende() {
        return !getUbrAnfang() && getUbrEnde();
    }

    public boolean isEinfacheUnterbrechung() {
        // True for a simple start or middle, because only the start flag is tested.
        return getUbrAnfang() && getUbrNummer() == EINFACHE_UBR_NR;
    }

    public boolean isEndeEinfacheUbr() {
        return !getUbrAnfang() && getUbrEnde() && getUbrNummer() == EINFACHE_UBR_NR;
    }

    public boolean isKomplexeUnterbrechung() {
        // Any interruption flag combined with a non-zero number.
        return (getUbrAnfang() || getUbrEnde()) && getUbrNummer() != EINFACHE_UBR_NR;
    }

    public boolean isUnterbrocheneUbr() {
        return getUbrAnfang() && getUbrNummer() != EINFACHE_UBR_NR;
    }

    public boolean isEndeUnterbrocheneUbr() {
        return !getUbrAnfang() && getUbrEnde() && getUbrNummer() != EINFACHE_UBR_NR;
    }

    /**
     * Both flags change together and are saved in a single update.
     */
    public void setKeineUnterbrechung() {
        measuredValue.setInterruptionStart(false);
        measuredValue.setInterruptionEnd(false);
        MeasuredValueService.getInstance().updateMeasuredValue(measuredValue);
    }

    public void setUnterbrechungsanfang() {
        measuredValue.setInterruptionStart(true);
        measuredValue.setInterruptionEnd(false);
        MeasuredValueService.getInstance().updateMeasuredValue(measuredValue);
    }

    public void setUnterbrechungsmitte() {
        measuredValue.setInterruptionStart(true);
        measuredValue.setInterruptionEnd(true);
        MeasuredValueService.getInstance().updateMeasuredValue(measuredValue);
    }

    public void setUnterbrechungsende() {
        measuredValue.setInterruptionStart(false);
        measuredValue.setInterruptionEnd(true);
        MeasuredValueService.getInstance().updateMeasuredValue(measuredValue);
    }

    /**
     * Writes the raw id; 0 means no predecessor.
     */
    private void setUbrVorgaengerRecord(long ubrVorgaenger) {
        measuredValue.setPreviousInterruptionMeasuredValueId(ubrVorgaenger);
        MeasuredValueService.getInstance().updateMeasuredValue(measuredValue);
    }

    public Messwert getAnfang() {
        return anfang;
    }

    public Messwert getVorgaenger() {
        return vorgaenger;
    }

    @SuppressWarnings("ConstantConditions")
    public void connectUnterbrechung(Messwert anfang, Messwert vorgaenger) {
        Messwert unterbrechung;

        if (!isUnterbrechung()) {
            throw new MelmevelFatalError();
        }

        if (isUnterbrechungsende()) {
            // A start from a higher level is open, so the start now points to this end and this
            // end points to the previous element, closing the loop.
            if (anfang != null) {
                // Unterbrechungsende und mehrere Ebenen
                anfang.setUbrVorgaenger(this);
                setUbrVorgaenger(vorgaenger);
            } else {
                // Unterbrechungsende und Anfang auf dieser Ebene
                if (getUbrNummer() == EINFACHE_UBR_NR) {
                    // Einfache Unterbrechung:
                    // ==> Aus
                    setKeineUnterbrechung();
                    // Together with the flag reset above, a simple end with no open start is
                    // switched off fully, reset to number 0 and unlinked.
                    setUbrNummer(EINFACHE_UBR_NR);
                    setUbrVorgaenger(null);
                } else {
                    // A complex end with no start on its level points to itself, so
                    // isUnterbrechungsanfang reports it as a start.
                    setUbrVorgaenger(this);
                }
            }
            // An end closes the level, so both results become null.
            unterbrechung = null;
            anfang = null;
            vorgaenger = unterbrechung;
        } else {
            // Unterbrechungsanfang oder -mitte
            if (anfang == null) {
                // Unterbrechungsanfang
                setUnterbrechungsanfang();
                // A new start points to itself and becomes both the level's start and its latest
                // element.
                setUbrVorgaenger(this);
                unterbrechung = this;
                anfang = unterbrechung;
                vorgaenger = unterbrechung;
            } else {
                // Unterbrechungsmitte und Anfang (mind.) auf einer höheren Ebene
                setUnterbrechungsmitte();
                // A middle chains after the previous element, and the level's start is moved to
                // point at this newest element.
                setUbrVorgaenger(vorgaenger);
                anfang.setUbrVorgaenger(this);
                unterbrechung = this;
                vorgaenger = unterbrechung;
            }
        }

        // Stored so the caller can pass them into the next connectUnterbrechung call.
        this.anfang = anfang;
        this.vorgaenger = vorgaenger;
    }

    public void connectUnterbrechungen(byte ubrNummer) {
        // For a simple number, a successor that is already an interruption hands its number on;
        // otherwise the successor becomes a simple end. The Ablaufabschnitt then relinks using the
        // final number and this timer's time category.
        int zeitartKategorie = getZeitartKategorie();
        if (ubrNummer == EINFACHE_UBR_NR) {
            Messwert aaNachfolger = getAANachfolger(zeitartKategorie);
            if (aaNachfolger != null) {
                if (aaNachfolger.isUnterbrechung()) {
                    ubrNummer = aaNachfolger.getUbrNummer();
                } else {
                    aaNachfolger.setUnterbrechungsende();
                    aaNachfolger.setUbrNummer(EINFACHE_UBR_NR);
                }
            }
        }
        getAblaufabschnitt().connectUnterbrechungen(ubrNummer, zeitartKategorie);
    }

    public void makeUnterbrechung(byte ubrNummer) {
        // An existing interruption is cleared and relinked first, so its old group is repaired
        // before the new marks are set.
        if (isUnterbrechung()) clearUnterbrechung();
        setUbrNummer(ubrNummer);
        setUnterbrechungsmitte();
        connectUnterbrechungen(ubrNummer);
        // After relinking, the element must be a start or a middle; otherwise a fatal error is
        // thrown.
        if (!(isUnterbrechungsanfang() || isUnterbrechungsmitte())) {
            throw new MelmevelFatalError();
        }
    }

    public void makeUnterbrechungEnde(byte ubrNummer) {
        if (isUnterbrechung()) clearUnterbrechung();
        setUbrNummer(ubrNummer);
        setUnterbrechungsende();
        connectUnterbrechungen(ubrNummer);
        // The result must be an end. A simple end may also be switched off entirely, which happens
        // in connectUnterbrechung when no start is open.
        if (!(isUnterbrechungsende() || ubrNummer == EINFACHE_UBR_NR && !isUnterbrechung())) {
            throw new MelmevelFatalError();
        }
    }

    public void clearUnterbrechung() {
        // The old number is kept so that relinking repairs the group this element belonged to.
        byte ubrNummer = getUbrNummer();
        setUbrNummer(EINFACHE_UBR_NR);
        setKeineUnterbrechung();
        setUbrVorgaengerRecord(0);
        connectUnterbrechungen(ubrNummer);
        // The accepted outcomes are no interruption, or a simple end set again by the successor
        // handling in connectUnterbrechungen.
        if (!(!isUnterbrechung() || getUbrNummer() == EINFACHE_UBR_NR && isUnterbrechungsende())) {
            throw new MelmevelFatalError();
        }
    }

    public void toggleUnterbrechung() {
        // Clears the mark when the start flag is set or the element is a complex end. No mark, or
        // a simple end, becomes a simple interruption; for example start=false, end=true, number 0
        // leads to makeUnterbrechung(0).
        if (getUbrAnfang() || getUbrEnde() && getUbrNummer() != EINFACHE_UBR_NR) {
            clearUnterbrechung();
        } else {
            makeUnterbrechung(EINFACHE_UBR_NR);
        }
    }

    public boolean isPlusMoeglich() {
        Messwert aaNachfolger = getAANachfolger(getZeitartKategorie());
        // "Plus" is allowed when there is no successor or the successor is not part of a complex
        // interruption.
        return aaNachfolger == null || !aaNachfolger.isKomplexeUnterbrechung();
    }

    public Messwert getAANachfolger(int zeitartKategorie) {
        // Only checks that this Messwert belongs to its Ablaufabschnitt; no successor is determined.
        int mwpos = getAblaufabschnitt().getMesswerte().find(this);
        if (mwpos == -1) {
            throw new MelmevelFatalError();
        }
        return null;
    }

    public Ablaufabschnitt getAblaufabschnitt() {
        if (ablaufabschnitt==null) {
            ablaufabschnitt = new Ablaufabschnitt(measuredValue);
        }
        // Returns null instead of a wrapper that reports isNull.
        return ablaufabschnitt.isNull() ? null : ablaufabschnitt;

    }

    public int setWorkCycleElement(WorkCycleElement workCycleElement) {
        // Requires the entity to have a work cycle element already, since equals is called on it.
        // Returns -1 when nothing changes or the new element is null.
        if (measuredValue.getWorkCycleElement().equals(workCycleElement)) {
            return -1;
        }

        removeWorkCycleElement();

        if (workCycleElement != null) {
            measuredValue.setWorkCycleElement(workCycleElement);
            MeasuredValueService.getInstance().updateMeasuredValue(measuredValue);
            // Index of this value in the new element's list, or -1 if that list does not contain
            // it.
            return workCycleElement.getMeasuredValues().indexOf(measuredValue);
        }
        return -1;
    }

    public void removeWorkCycleElement() {
        WorkCycleElement oldWorkCycleElement = measuredValue.getWorkCycleElement();
        if (oldWorkCycleElement != null) {
            // Only the old element's in-memory list changes; the entity's own reference is
            // replaced by setWorkCycleElement.
            oldWorkCycleElement.getMeasuredValues().remove(measuredValue);
        }
    }

    public int getZeitartKategorie() {
        return measuredValue.getTimer().getTimeCategory();
    }

    public Uhr getUhr() {
        if (uhr == null) {
            uhr = new Uhr(measuredValue);
        }
        return uhr;
    }

    public void setTimer(Timer timer) {

        // Unlinks from the old timer only when the timer really changes; this requires the entity
        // to have a timer already.
        if (!measuredValue.getTimer().equals(timer)) {
            removeTimer();
        }
        measuredValue.setTimer(timer);
        if (!getUhr().getTimer().equals(timer)) {
            getUhr().setTimer(timer);
        }

        List<MeasuredValue> measuredValuesList = timer.getMeasuredValues();
        int measuredValueIdx = measuredValuesList.indexOf(measuredValue);
        // Stays 0 when this value is the only one on the timer.
        Long prevMeasuredValueId = 0L;

        // As the last value, it takes the measure before it. Otherwise it is spliced in before its
        // successor. For example, with list [a,b,c] and this value b: b takes c's old previous id,
        // and c now points to b's measure.
        if (measuredValueIdx == measuredValuesList.size() - 1) {
            if (measuredValueIdx != 0) {
                prevMeasuredValueId = measuredValuesList.get(measuredValueIdx - 1).getMeasureId();
            }
        } else {
            MeasuredValue nextMeasuredValue = measuredValuesList.get(measuredValueIdx + 1);
            prevMeasuredValueId = nextMeasuredValue.getPreviousMeasureId();
            nextMeasuredValue.setPreviousMeasureId(Long.valueOf(measuredValue.getMeasureId()));
            MeasuredValueService.getInstance().updateMeasuredValue(nextMeasuredValue);

        }
        measuredValue.setPreviousMeasureId(prevMeasuredValueId);
        MeasuredValueService.getInstance().updateMeasuredValue(measuredValue);
    }

    /**
     * Binary search by id over a list taken to be sorted ascending by id. It returns the matching
     * index, 0 or size outside the range, and otherwise top. Example: ids [10,20,30] and id 25
     * give middle 1 (20<25), so bottom=1; the loop stops and 2 is returned.
     */
    private int findInsertPos(List<MeasuredValue> measuredValues, MeasuredValue measuredValue) {
        long measuredValueId = measuredValue.getId();
        if (measuredValues == null || measuredValues.size() == 0) return 0;
        if (measuredValueId < measuredValues.get(0).getId()) return 0;
        if (measuredValueId > measuredValues.get(measuredValues.size() - 1).getId()) return measuredValues.size();
        int top = measuredValues.size() - 1;
        int bottom = 0;

        while(top - bottom > 1) // Either zero or 1 means we have an answer.
        {
            int middle = (top + bottom) / 2;
            MeasuredValue middleMessmal = measuredValues.get(middle);

            if(middleMessmal.getId()== measuredValueId)
            {
                return middle;
            }
            else if(middleMessmal.getId() < measuredValueId)
                bottom = middle;
            else
                top = middle;
        }
        // key wasn't found but when we broke down we were one from the end
        // (top)
        return top;
    }

    /**
     * Removes this value from its old timer's list and gives the value that moves into its slot
     * this value's previous-measure id. With [a,b,c], removing b gives c b's old link. The
     * entity's timer field is left for setTimer to overwrite.
     */
    public void removeTimer() {
        Timer oldTimer = measuredValue.getTimer();
        if (oldTimer != null) {
            List<MeasuredValue> oldMeasuredValues = oldTimer.getMeasuredValues();
            int measuredValueIdx = oldMeasuredValues.indexOf(measuredValue);
            oldMeasuredValues.remove(measuredValue);
            List<MeasuredValue> measuredValues = oldTimer.getMeasuredValues();
            // Only when a successor moved into the freed index is there a link to repair.
            if (measuredValueIdx < measuredValues.size()) {
                Long previousMeasureId = measuredValue.getPreviousMeasureId();
                MeasuredValue measuredValueNextInOldTimer = measuredValues.get(measuredValueIdx);
                measuredValueNextInOldTimer.setPreviousMeasureId(previousMeasureId);
                MeasuredValueService.getInstance().updateMeasuredValue(measuredValueNextInOldTimer);
            }
        }
    }

    public short getUhrNummer() {
        return measuredValue.getTimer().getNumber();
    }

    public int getKategorie() {
        return getUhr().getKategorie();
    }

    public int getNummer() {
        return measuredValue.getMeasure().getNumber();
    }

    public long getFZeit() {
        return measuredValue.getMeasure().getFZeit();
    }

    private Messung getPrevMessungOfMessung(MeasuredValue measuredValue) {
        // The cache is shared across calls with different entities from
        // getPrevMessungForEinzelzeit. It is reused while its measure id matches, rebuilt on
        // mismatch and dropped when no id is stored.
        if (prevMessungOfMessung == null) {
            Long prevMessungId = measuredValue.getPreviousMeasureId();
            prevMessungOfMessung = prevMessungId != null ? new Messung(prevMessungId) : null;
        } else {
            Long prevMessungId = measuredValue.getPreviousMeasureId();
            if (prevMessungId != null) {
                if (!Objects.equals(prevMessungOfMessung.getMeasure().getId(), prevMessungId)) {
                    prevMessungOfMessung = new Messung(prevMessungId);
                }
            } else {
                prevMessungOfMessung = null;
            }
        }
        return prevMessungOfMessung;
    }

    private Messung getPrevMessungForEinzelzeit() {
        Timer timer = measuredValue.getTimer();
        Messung prevMessung = getPrevMessungOfMessung(measuredValue);
        // Placeholder measurements are skipped by following each one's value on the same timer
        // back to the first real measurement, or to null.
        while (prevMessung != null && prevMessung.isPlatzhalter()) {
            prevMessung = getPrevMessungOfMessung(prevMessung.getMeasuredValueForTimer(timer));
        }
        return prevMessung;
    }

    public long getEinzelzeit() {
        Messung prevMessung = getPrevMessungForEinzelzeit();
        // Time since the previous real measurement, for example FZeit 500 minus 320 gives 180;
        // with no predecessor the full FZeit is returned.
        return getFZeit() - (prevMessung == null? 0: prevMessung.getFZeit());
    }

    public boolean isUhrStart() {
        return getAblaufabschnitt().isSystemAA();
    }

    public Messwert kopiereTi(Uhr zieluhr, Ablaufabschnitt automAA) {
        // The copy is a new value on the same Messung, attached to the target timer and to the
        // given Ablaufabschnitt's work cycle element.
        return getMessung().createMesswert(zieluhr.getTimer(), automAA.getWorkCycleElement());
    }

    public TiText getTiText() {
        // Fully qualified because the wrapper class has the same simple name.
        com.melmevel.database.a6.greendao.TiText tiText = measuredValue.getTiText();
        return (tiText == null )? null: new TiText(tiText);
    }

    public void setTiText(TiText tiText) {
        com.melmevel.database.a6.greendao.TiText daoTiTet = tiText == null? null: tiText.getTiText();
        measuredValue.setTiText(daoTiTet);
        MeasuredValueService.getInstance().updateMeasuredValue(measuredValue);

    }

    public RegressionsObjekt getRegressionsObjekt() {
        RegressionObject regressionObject = measuredValue.getRegressionObject();
        return (regressionObject == null) ? null : new RegressionsObjekt(regressionObject);
    }

    public void setRegressionsObjekt(RegressionsObjekt regressionsObjekt) {
        RegressionObject daoRegressionObject = regressionsObjekt == null ? null : regressionsObjekt.getRegressionObject();
        measuredValue.setRegressionObject(daoRegressionObject);
        MeasuredValueService.getInstance().updateMeasuredValue(measuredValue);
    }

    public SelektionsMerkmalListe getSelektionsMerkmale() {
        return new SelektionsMerkmalListe(this);
    }

    public int getAnzahlSelektionsMerkmale() {
        List<_MeasuredValueToSelectionFeature> features = measuredValue.getSelectionFeatures();
        return (features == null) ? 0 : features.size();
    }

    public void setSelektionsMerkmal(SelektionsMerkmal selektionsMerkmal, boolean hasSelectionsmerkmal) {
        SelectionFeature selectionFeature = selektionsMerkmal.getSelectionFeature();
        // No change when the feature is null or its presence already matches the request;
        // otherwise a link row is added or deleted.
        if (selectionFeature == null || hasSelektionsMerkmal(selektionsMerkmal) == hasSelectionsmerkmal)
            return;
        if (hasSelectionsmerkmal) {
            _MeasuredValueToSelectionFeatureService.getInstance().set(measuredValue, selectionFeature);
        } else {
            _MeasuredValueToSelectionFeatureService.getInstance().delete(measuredValue, selectionFeature);
        }
    }

    public boolean hasSelektionsMerkmal(SelektionsMerkmal selektionsMerkmal) {
        return _MeasuredValueToSelectionFeatureService.getInstance().hasMeasuredValueSelectionFeature(measuredValue,selektionsMerkmal.getSelectionFeature());
    }

    public void delete() {
        // Only the stored entity is removed; wrappers cached in this object stay as they are.
        MeasuredValueService.getInstance().deleteMeasuredValue(measuredValue);
    }

    @Override
    public int hashCode() {
        // Hashes the entity so that it matches equals.
        return measuredValue.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Messwert) {
            Messwert mw = (Messwert) o;
            return measuredValue.equals(mw.getMeasuredValue());
        }
        // For anything that is not a Messwert this falls back to identity, which is always false
        // here.
        return super.equals(o);
    }
}
