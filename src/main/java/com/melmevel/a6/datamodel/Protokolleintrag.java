/*
 * Wraps one persisted ProtocolEntry and maps domain concepts onto its generic columns, so that the
 * same two columns, oldValue and newValue, carry different meanings depending on the entry type.
 * For example, oldValue holds a source work-cycle element id, an old timer id or an old Lg, and
 * newValue holds a timer id or a new Lg. Each initialize… method first sets the type through
 * setArt, then fills the fields that belong to that type, then stores the entity through
 * ProtocolEntryService, and finally logs a line. asString reads the same fields back and renders a
 * header, built by getKopfString, followed by a body, built by getRumpfString. Because the columns
 * are shared, a getter only makes sense for an entry of the type whose initializer wrote that
 * column.
 */
package com.melmevel.a6.datamodel;

import android.util.Log;

import com.melmevel.database.a6.greendao.ProtocolEntry;
import com.melmevel.database.a6.greendao.WorkCycleElement;
import com.melmevel.database.a6.service.ProtocolEntryService;
import com.melmevel.database.a6.service.WorkCycleElementService;
import com.melmevel.datamodel.ProtokollArt;
import com.melmevel.util.DateUtil;
import com.melmevel.util.OTimestamp;

import java.text.DateFormat;
import java.util.Date;
import java.util.TimeZone;

public class Protokolleintrag implements ProtokollArt {

    /**
     * The wrapped entity, which every accessor reads and writes directly; equals, hashCode and
     * isNull all depend on it.
     */
    private ProtocolEntry protocolEntry;

    /**
     * Codes stored in prEntry to say where Lg assignment happens: 0 before the measuring point, 1
     * after it, 2 with the Lg keys (the last one is per the display text in getRumpfString).
     */
    private static final byte VOR_MESSPUNKT = 0;
    private static final byte NACH_MESSPUNKT = 1;
    private static final byte MIT_MESSPUNKT = 2;

    public Protokolleintrag(ProtocolEntry protocolEntry) {
        this.protocolEntry = protocolEntry;
    }

    /**
     * Loads the entity by id through the service singleton; isNull tells whether the wrapper
     * actually holds an entity afterwards.
     */
    public Protokolleintrag(long protocolEntryId) {
        protocolEntry = ProtocolEntryService.getInstance().findProtocolEntry(protocolEntryId);
    }

    /**
     * Creates an unsaved entity that is linked only to the time study; it gets no id until one of
     * the initialize… methods stores it.
     */
    public Protokolleintrag(Zeitstudie zeitstudie) {
        protocolEntry = new ProtocolEntry();
        protocolEntry.setTimestudy(zeitstudie.getTimestudy());
    }

    public ProtocolEntry getProtocolEntry() {
        return protocolEntry;
    }

    public void setProtocolEntry(ProtocolEntry protocolEntry) {
        this.protocolEntry = protocolEntry;
    }

    /**
     * Returns 0 for an entity that has not been stored yet, because its id is still null.
     */
    public long getId() {
        return protocolEntry.getId() == null ? 0 : protocolEntry.getId();
    }


    public void setArt(byte art) {
        protocolEntry.setType(art);
    }

    public byte getArt() {
        return protocolEntry.getType();
    }

    /**
     * The argument is in seconds and is stored as whatever DateUtil.getMillisecondsFrom1970
     * returns for it.
     */
    public void setTimestamp(long timestampSeconds) {
        protocolEntry.setTimestamp(DateUtil.getMillisecondsFrom1970(timestampSeconds));
    }

    /**
     * Reads the stored value back through DateUtil.getSecondsFrom1980; getKopfString treats a
     * result of 0 or less as "no timestamp".
     */
    public long getTimestamp() {
        return DateUtil.getSecondsFrom1980(protocolEntry.getTimestamp());
    }

    public void setMessungNr(int messungNr) {
        protocolEntry.setMeasureNumber(messungNr);
    }

    /**
     * A null measure number reads as 0, so asString then shows "N=0".
     */
    public int getMessungNr() {
        return protocolEntry.getMeasureNumber() == null ? 0 : protocolEntry.getMeasureNumber();
    }

    public void setAblaufabschnittId(long ablaufAbschnittId) {
        protocolEntry.setWorkCycleElementId(ablaufAbschnittId);
    }

    /**
     * Stores only the element id, not the object; getAblaufabschnitt later rebuilds a new
     * Ablaufabschnitt from that id.
     */
    public void setAblaufabschnitt(Ablaufabschnitt ablaufabschnitt) {
        setAblaufabschnittId(ablaufabschnitt.getWorkCycleElement().getId());
    }

    /**
     * @return zugeordneter Ablaufabschnitt oder null, wenn keiner zugeordnet ist
     */
    private Ablaufabschnitt getAblaufabschnitt() {
        return protocolEntry.getWorkCycleElementId() == null ?
                null :
                new Ablaufabschnitt(protocolEntry.getWorkCycleElementId().longValue());
    }

    /**
     * oldValue is the column shared with the old timer id, the old Lg and the HERKUNFT value, so
     * this getter is meaningful only for ti-transfer and ti-copy entries.
     */
    public long getQuellAAId() {
        return protocolEntry.getOldValue() == null ? 0 : protocolEntry.getOldValue();
    }

    void setQuellAAId(long quellAAId) {
        protocolEntry.setOldValue(quellAAId);
    }

    /**
     * The lookup goes by the element id stored by setQuellAA. Any exception, including unboxing a
     * null oldValue, yields null.
     */
    public Ablaufabschnitt getQuellAA() {
        try {
            return new Ablaufabschnitt(protocolEntry.getOldValue().longValue());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Stores the source element id in oldValue; removeAA later compares this value with the id of
     * an element that is being deleted.
     */
    public void setQuellAA(Ablaufabschnitt ablaufabschnitt) {
        setQuellAAId(ablaufabschnitt.getWorkCycleElement().getId());
    }

    /**
     * Requires newValue to be set, because the Long is unboxed directly and a null cannot be
     * unboxed.
     */
    public long getUhrId() {
        return protocolEntry.getNewValue();
    }

    void setUhrId(long uhrId) {
        protocolEntry.setNewValue(uhrId);
    }

    public void setUhr(Uhr uhr) {
        setUhrId(uhr.getTimer().getId());
    }

    /**
     * Builds a new Uhr from the timer id held in newValue; unboxing requires that newValue is not
     * null.
     */
    public Uhr getUhr() {
        return new Uhr(protocolEntry.getNewValue().longValue());
    }

    /**
     * Unboxes oldValue directly, so oldValue must have been written by setOldUhr or setOldUhrId
     * first.
     */
    public long getOldUhrId() {
        return protocolEntry.getOldValue();
    }

    void setOldUhrId(long uhrId) {
        protocolEntry.setOldValue(uhrId);
    }

    /**
     * Used only for timeline reassignments, where oldValue keeps the previous timer and newValue
     * keeps the new timer.
     */
    public void setOldUhr(Uhr uhr) {
        setOldUhrId(uhr.getTimer().getId());
    }

    public Uhr getOldUhr() {
        return protocolEntry.getNewValue() == null ? null : new Uhr(protocolEntry.getOldValue().longValue());
    }


    /**
     * @param oldValue Quell-AA bei ti-Transfer, ti-Kopie
     */
    public void setOldValue(short oldValue) {
        // The short is widened to a long. removeAA passes -1 here to mark a source element that
        // has been deleted.
        protocolEntry.setOldValue((long) oldValue);
    }

    public int getOldValue() {
        return protocolEntry.getOldValue() == null ? 0 : protocolEntry.getOldValue().intValue();
    }

    public void setNewValue(int newValue) {
        protocolEntry.setNewValue((long) newValue);
    }

    public int getNewValue() {
        return protocolEntry.getNewValue() == null ? 0 : protocolEntry.getNewValue().intValue();
    }

    public void setOldLg(int lg) {
        protocolEntry.setOldValue((long) lg);
    }

    public int getOldLg() {
        return protocolEntry.getOldValue() == null ? 0 : protocolEntry.getOldValue().intValue();
    }

    public void setNewLg(int lg) {
        protocolEntry.setNewValue((long) lg);
    }

    /**
     * This is the only getter that also tolerates a missing entity; it returns 0 when either the
     * entity or newValue is null.
     */
    public int getNewLg() {
        return protocolEntry == null || protocolEntry.getNewValue() == null ? 0 : protocolEntry.getNewValue().intValue();
    }

    public void setFZeit(boolean fZeit) {
        protocolEntry.setFTime(fZeit);
    }

    /**
     * A null flag reads as false, which means single-time mode in the display text.
     */
    public boolean getFZeit() {
        return protocolEntry.getFTime() == null ? false : protocolEntry.getFTime();
    }

    /**
     * Maps true to NACH_MESSPUNKT (1) and false to VOR_MESSPUNKT (0); the boolean overload can
     * never store MIT_MESSPUNKT.
     */
    public void setLgNachMesspunkt(boolean lgNachMesspunkt) {
        protocolEntry.setPrEntry((byte) (lgNachMesspunkt ? NACH_MESSPUNKT : VOR_MESSPUNKT));
    }

    public byte getLgMesspunkt() {
        // A null prEntry is reported as VOR_MESSPUNKT (0), so older entries without this column
        // show "Lg vor Messpunkt".
        return protocolEntry.getPrEntry() == null ? VOR_MESSPUNKT : protocolEntry.getPrEntry();
    }

    /**
     * Stores the byte unchanged, which lets callers record MIT_MESSPUNKT (2) or any other code;
     * values outside 0 to 2 are displayed as "Unbekannte Lg-Vergabe".
     */
    public void setLgNachMesspunkt(byte lgVergabe) {
        protocolEntry.setPrEntry(lgVergabe);
    }

    public byte getLgNachMesspunktForJson() {
        return protocolEntry.getPrEntry() == null ? VOR_MESSPUNKT : protocolEntry.getPrEntry();
    }

    public void setText(String text) {
        protocolEntry.setText(text);
    }

    public String getText() {
        return protocolEntry.getText();
    }

    ////////////////////  Initialisieren für spezielle Einträge

    /*
        Uhr-Aktionen
     */

    void initializeUhrStart(OTimestamp timestamp,
                                   int messungNr,
                                   Uhr uhr,
                                   String geraet,
                                   boolean fZeit,
                                   boolean lgVergabeVorMesspunkt) {

        // The callers pass "before the measuring point", while the entity stores "after the
        // measuring point", so the flag is negated. For example, lgVergabeVorMesspunkt = true
        // stores prEntry 0.
        setArt(START);
        setTimestamp(timestamp.seconds());
        setMessungNr(messungNr);
        setUhr(uhr);
        setFZeit(fZeit);
        setLgNachMesspunkt(!lgVergabeVorMesspunkt);
        setText(geraet);

        // The entry is persisted before logging, so a failure while building the log line does not
        // lose the entry.
        ProtocolEntryService.getInstance().addProtocolEntry(protocolEntry);

        Log.i("MELMEVEL a6",
            getTimestampString(timestamp) +
                " N=" + messungNr + ": " +
                getUhrBezeichnung(uhr) +
                " gestartet" +
                (fZeit ? " (F-Zeit)" : "") +
                (lgVergabeVorMesspunkt ? " (Lg vor MP)" : "") +
                ": Gerät " + geraet);
    }

    /**
     * Same as the boolean overload, except that the Lg mode code is stored unchanged instead of
     * being derived from a flag.
     */
    void initializeUhrStart(OTimestamp timestamp,
                                   int messungNr,
                                   Uhr uhr,
                                   String geraet,
                                   boolean fZeit,
                                   byte lgMesspunkt) {

        setArt(START);
        setTimestamp(timestamp.seconds());
        setMessungNr(messungNr);
        setUhr(uhr);
        setFZeit(fZeit);
        setLgNachMesspunkt(lgMesspunkt);
        setText(geraet);

        ProtocolEntryService.getInstance().addProtocolEntry(protocolEntry);

        Log.i("MELMEVEL a6",
            getTimestampString(timestamp) +
                " N=" + messungNr + ": " +
                getUhrBezeichnung(uhr) +
                " gestartet" +
                (fZeit ? " (F-Zeit)" : "") +
                lgMesspunkt +
                " (Lg vor MP)" +
                ": Gerät " + geraet);
    }


    /**
     * A stop entry records only the timer and the device text; it leaves the F-time flag and the
     * Lg mode unset.
     */
    void initializeUhrStop(OTimestamp timestamp,
                                  int messungNr,
                                  Uhr uhr,
                                  String geraet) {
        setArt(STOP);
        setTimestamp(timestamp.seconds());
        setMessungNr(messungNr);
        setUhr(uhr);
        setText(geraet);

        ProtocolEntryService.getInstance().addProtocolEntry(protocolEntry);

        Log.i("MELMEVEL a6",
            getTimestampString(timestamp) +
                " N=" + messungNr + ": " +
                getUhrBezeichnung(uhr) +
                " gestoppt/nText: " + geraet);
    }

    /*
        Systemzustände
     */

    void initializeEFZeitUmsch(OTimestamp timestamp,
                                      int messungNr,
                                      boolean fZeit,
                                      String text) {

        // Switching between single time and progressive time is recorded under ANZEIGE_MESSUNG;
        // the chosen mode is kept in the fTime flag.
        setArt(ANZEIGE_MESSUNG);
        setTimestamp(timestamp.seconds());
        setMessungNr(messungNr);
        setFZeit(fZeit);
        setText(text);

        ProtocolEntryService.getInstance().addProtocolEntry(protocolEntry);

        Log.i("MELMEVEL a6",
            getTimestampString(timestamp) +
                " N=" + messungNr + ": " +
                "Umschaltung auf " +
                (fZeit ? " Fortschrittszeit" : "Einzelzeit") +
                "/nText: " + text);
    }

    void initializeLgVergabeUmsch(OTimestamp timestamp,
                                         int messungNr,
                                         boolean vorMesspunkt,
                                         String text) {

        // The boolean is negated for storage, as in initializeUhrStart: vorMesspunkt = false
        // stores NACH_MESSPUNKT (1).
        setArt(LG_VOR_NACH_MESSPUNKT);
        setTimestamp(timestamp.seconds());
        setMessungNr(messungNr);
        setLgNachMesspunkt(!vorMesspunkt);
        setText(text);

        ProtocolEntryService.getInstance().addProtocolEntry(protocolEntry);

        Log.i("MELMEVEL a6",
            getTimestampString(timestamp) +
                " N=" + messungNr + ": " +
                "Umschaltung auf Lg-Vergabe " +
                (vorMesspunkt ? "vor" : "nach") + " Messpunkt" +
                "/nText: " + text);
    }

    /*
        Lg-Korrekturen
     */

    void initializeLgNachtrag(OTimestamp timestamp,
                                     Ablaufabschnitt ablaufabschnitt,
                                     int messungNr,
                                     int newLg, String text) {

        setArt(LG_NACHTRAG);
        setTimestamp(timestamp.seconds());
        setMessungNr(messungNr);
        setAblaufabschnitt(ablaufabschnitt);
        // Only newValue is written; oldValue stays unset, because an added Lg has no previous
        // value.
        setNewLg(newLg);
        setText(text);

        ProtocolEntryService.getInstance().addProtocolEntry(protocolEntry);

        Log.i("MELMEVEL a6",
            getTimestampString(timestamp) +
                "AA " + ablaufabschnitt.getNummer() +
                " N=" + messungNr + ": " +
                "Lg " + newLg + " nachgetragen" +
                "/nText: " + text);
    }

    void initializeLgAenderung(OTimestamp timestamp,
                                      Ablaufabschnitt ablaufabschnitt,
                                      int messungNr,
                                      int oldLg,
                                      int newLg,
                                      String text) {

        setArt(LG_AENDERUNG);
        setTimestamp(timestamp.seconds());
        setMessungNr(messungNr);
        setAblaufabschnitt(ablaufabschnitt);
        // For a change, oldValue takes the previous Lg and newValue takes the replacement, e.g. 3
        // to 5 is shown as "Lg geändert von 3 auf 5".
        setOldLg(oldLg);
        setNewLg(newLg);
        setText(text);

        ProtocolEntryService.getInstance().addProtocolEntry(protocolEntry);

        Log.i("MELMEVEL a6",
            getTimestampString(timestamp) +
                "AA " + ablaufabschnitt.getNummer() +
                " N=" + messungNr + ": " +
                "Lg geändert von " + oldLg +
                " auf " + newLg +
                "/nText: " + text);
    }

    void initializeLgLoeschung(OTimestamp timestamp,
                                      Ablaufabschnitt ablaufabschnitt,
                                      int messungNr,
                                      int oldLg,
                                      String text) {

        setArt(LG_LOESCHUNG);
        setTimestamp(timestamp.seconds());
        setMessungNr(messungNr);
        setAblaufabschnitt(ablaufabschnitt);
        // Only oldValue is written for a deletion; newValue stays unset.
        setOldLg(oldLg);
        setText(text);

        ProtocolEntryService.getInstance().addProtocolEntry(protocolEntry);

        Log.i("MELMEVEL a6",
            getTimestampString(timestamp) +
                "AA " + ablaufabschnitt.getNummer() +
                " N=" + messungNr + ": " +
                "Lg " + oldLg +
                " gelöscht" +
                "/nText: " + text);
    }

    /*
        Ablaufabschnitt-Aktionen
     */

    void initializeTiTransfer(OTimestamp timestamp,
                                     int messungNr,
                                     Ablaufabschnitt ablaufabschnitt, // Quell-AA
                                     Ablaufabschnitt zielAblaufabschnitt,
                                     String text) {

        setArt(TI_TRANSFER);
        setTimestamp(timestamp.seconds());
        setMessungNr(messungNr);
        // The target element goes into the work-cycle element column, which getKopfString shows as
        // "AA n", while the source element goes into oldValue.
        setAblaufabschnitt(zielAblaufabschnitt);
        setQuellAA(ablaufabschnitt);
        setText(text);

        ProtocolEntryService.getInstance().addProtocolEntry(protocolEntry);

        Log.i("MELMEVEL a6",
            getTimestampString(timestamp) +
                "AA " + zielAblaufabschnitt.getNummer() +
                " N=" + messungNr + ": " +
                "ti-Transfer von AA " + ablaufabschnitt.getNummer() +
                "/nText: " + text);
        // After the entity has been stored, this line also logs the full display string produced
        // by asString.
        Log.i("-> MELMEVEL a6", asString());
    }

    void initializeTiKopie(OTimestamp timestamp,
                                  int messungNr,
                                  Ablaufabschnitt ablaufabschnitt, // Quell-AA
                                  Ablaufabschnitt zielAblaufabschnitt,
                                  String text) {

        setArt(TI_KOPIE);
        setTimestamp(timestamp.seconds());
        setMessungNr(messungNr);
        // Same column layout as initializeTiTransfer; only the type code differs, and it selects
        // "ti-Kopie" in the display text.
        setAblaufabschnitt(zielAblaufabschnitt);
        setQuellAA(ablaufabschnitt);
        setText(text);

        ProtocolEntryService.getInstance().addProtocolEntry(protocolEntry);

        Log.i("MELMEVEL a6",
            getTimestampString(timestamp) +
                "AA " + zielAblaufabschnitt.getNummer() +
                " N=" + messungNr + ": " +
                "ti-Kopie von AA " + ablaufabschnitt.getNummer() +
                "/nText: " + text);
    }

    void initializeZeitstrahlZuordnung(OTimestamp timestamp,
                                              int messungNr,
                                              Ablaufabschnitt ablaufabschnitt,
                                              Uhr oldUhr,
                                              Uhr newUhr,
                                              String text) {

        setArt(ZEITSTRAHL_ZUORDNUNG);
        setTimestamp(timestamp.seconds());
        setMessungNr(messungNr);
        setAblaufabschnitt(ablaufabschnitt);
        // The old timer id goes into oldValue and the new timer id goes into newValue; this order
        // matches what getOldUhr and getUhr read back.
        setOldUhr(oldUhr);
        setUhr(newUhr);
        setText(text);

        ProtocolEntryService.getInstance().addProtocolEntry(protocolEntry);

        Log.i("MELMEVEL a6",
            getTimestampString(timestamp) +
                "AA " + ablaufabschnitt.getNummer() +
                " N=" + messungNr +
                " NewUhr= " + newUhr.getNummer() +
                ": Zeitstrahl-Zuordnung von Uhr " + oldUhr.getNummer() +
                "/nText: " + text);
    }

    /*
        Bearbeitung von Einträgen
     */

    void removeAA(Ablaufabschnitt ablaufabschnitt) {
        // Called for a work-cycle element that is being removed, so that ti entries which name it
        // as their source no longer point to it.
        long aaId = ablaufabschnitt.getWorkCycleElement().getId();

        // oldValue is resolved to an element before the type is checked, so this lookup happens
        // for every entry type, whatever oldValue means for that type.
        Ablaufabschnitt oldAA = new Ablaufabschnitt(getOldValue());
        WorkCycleElement oldElement = oldAA.getWorkCycleElement();
        Long oldValueId = oldElement.getId();

        byte art = getArt();
        // nur ti-Transfer (84) und ti-Kopie (75) verweisen auf einen Quell-AA
        if (((art == TI_TRANSFER) || (art == TI_KOPIE)) && oldValueId.equals(aaId)) {
            // Sets the source id to -1. getRumpfString then shows the source as "gelöschtem AA"
            // whenever the source element number is below 1.
            setOldValue((short) -1);
            Log.i("MELMEVEL a6", "AA " + ablaufabschnitt.getNummer()
                + " aus Protokolleintrag " + ((art == TI_TRANSFER) ? "ti-Transfer" : "ti-Kopie")
                + " gelöscht");
        }
    }

    /**
     * Formats in UTC with the default locale's short date and time style. The seconds value is
     * converted the same way as in setTimestamp.
     */
    private String getTimestampString(OTimestamp timestamp) {
        Date date = new Date(DateUtil.getMillisecondsFrom1970(timestamp.seconds()));
        DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
        formatter.getCalendar().setTimeZone(TimeZone.getTimeZone("UTC"));
        return formatter.format(date);
    }

    /**
     * Falls back to "Uhr <number>" when the timer's name is null or contains only whitespace.
     */
    private String getUhrBezeichnung(Uhr uhr) {
        String uhrBezeichnung = uhr.getName();
        if (null == uhrBezeichnung || uhrBezeichnung.trim().length() == 0)
            uhrBezeichnung = "Uhr " + uhr.getNummer();

        return uhrBezeichnung;
    }


    /**
     * Deletes the stored entity through the service; the wrapper keeps its reference afterwards.
     */
    public void destroy() {
        ProtocolEntryService.getInstance().deleteProtocolEntry(protocolEntry);
    }


    /**
     * True when the wrapper holds no entity; most accessors dereference the entity without a
     * check.
     */
    public boolean isNull() {
        return protocolEntry == null;
    }

    @Override
    public int hashCode() {
        // Delegates to the entity, so it requires a non-null entity, and two wrappers around equal
        // entities hash alike.
        return protocolEntry.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // Two wrappers are equal when their entities are equal. Any other kind of object falls
        // back to identity through super.equals.
        if (obj instanceof Protokolleintrag) {
            Protokolleintrag protokolleintrag = (Protokolleintrag) obj;
            return protocolEntry.equals(protokolleintrag.getProtocolEntry());
        }

        return super.equals(obj);
    }

    /**
     * Builds the left column of asString: an optional weekday and date-time prefix, then either "
     * - " or an indented element number.
     */
    private String getKopfString() {
        // The weekday table starts with Sunday at index 0, so OTimestamp.getDayOfWeek must return
        // 0 for Sunday and up to 6.
        final String wochentage[] =
            {
                "So", "Mo", "Di", "Mi", "Do", "Fr", "Sa"
            };

        long timestamp_s = getTimestamp();
        String kopfString = "";
        // The date part is added only when getTimestamp is positive; otherwise the header starts
        // directly with the type-dependent part.
        if (timestamp_s > 0) {
            OTimestamp timestamp = new OTimestamp(timestamp_s);
            // Produces a fixed-width date "dd.MM.yyyy HH:mm:ss" after the weekday abbreviation,
            // followed by ": ".
            kopfString = String.format("%s %02d.%02d.%04d %02d:%02d:%02d",
                wochentage[timestamp.getDayOfWeek()], timestamp.getDay(), timestamp.getMonth(),
                timestamp.getYear(), timestamp.getHour(), timestamp.getMinute(), timestamp.getSecond()) + ": ";
        }

        byte art = getArt();
        // Eintragsarten mit Bezug auf einen Ablaufabschnitt
        if ((art != 67) &&
            (art != 68) &&
            (art != 72) &&
            (art != 75) &&
            (art != 78) &&
            (art != 84)) {
            kopfString += " - ";
        } else {
            // Five spaces are placed in front of the header for element-related entries, and five
            // blanks replace "AA n" when no element can be resolved, so the columns stay aligned.
            kopfString = "     " + kopfString;
            Ablaufabschnitt ablaufabschnitt = getAblaufabschnitt();
            if (ablaufabschnitt != null && !ablaufabschnitt.isNull()) {
                kopfString += "AA " + ablaufabschnitt.getNummer();
            } else {
                kopfString += "     ";
            }
        }

        return kopfString;
    }

    /**
     * Chooses the body text by type code; each type reads back only the columns that its
     * initializer wrote.
     */
    private String getRumpfString() {
        byte art = getArt();
        if (art == STOP) {
            return String.format("N=%d: Uhr %d gestoppt",
                getMessungNr(), getUhr().getNummer());
        }

        if (art == START) {
            String anzeige = String.format("N=%d: Uhr %d gestartet", getMessungNr(), getUhr().getNummer());
            if (getFZeit())
                anzeige += " (F-Zeit)";

            String geraet = getText();
            if (null != geraet && !geraet.isEmpty())
                anzeige += ": Gerät " + geraet;
            return anzeige;
        }

        if (art == ANZEIGE_MESSUNG) {
            String anzeige = "";
            int nr = getMessungNr();
            // A measure number of -1 omits the "N=" prefix, whereas a null number reads as 0 and
            // prints "N=0: ".
            if (nr != -1) {
                anzeige = String.format("N=%d: ", nr);
            }
            return anzeige + (getFZeit() ? "Umschaltung auf Fortschrittszeit" : "Umschaltung auf Einzelzeit");
        }

        if (art == LG_AENDERUNG) {
            return String.format("N=%d: Lg geändert von %d auf %d", getMessungNr(), getOldLg(), getNewLg());
        }

        if (art == LG_LOESCHUNG) {
            return String.format("N=%d: Lg %d gelöscht", getMessungNr(), getOldLg());
        }

        if (art == LG_NACHTRAG) {
            return String.format("N=%d: Lg %d nachgetragen", getMessungNr(), getNewLg());
        }

        if (art == FREIGABE_MITARBEITER) {
            return "Bearbeitungssperre gesetzt: " + getText();
        }

        if (art == AUFHEBUNG_FREIGABE) {
            return "Bearbeitungssperre aufgehoben: " + getText();
        }

        if (art == HERKUNFT) {
            // HERKUNFT reuses both value columns as plain numbers: oldValue is shown after "AA"
            // and newValue after "n=".
            return getText() + " AA " + getOldValue() + ", n=" + getNewValue();
        }

        if (art == LG_VOR_NACH_MESSPUNKT) {
            String anzeige = "";
            int nr = getMessungNr();

            if (nr != -1) {
                anzeige = String.format("N=%d: ", getMessungNr());
            }

            byte lgVergabe = getLgMesspunkt();
            switch (lgVergabe) {
                case VOR_MESSPUNKT:
                    return anzeige + "Lg vor Messpunkt";
                case NACH_MESSPUNKT:
                    return anzeige + "Lg nach Messpunkt";
                case MIT_MESSPUNKT:
                    return anzeige + "Mit Lg-Tasten messen";
                default:
                    return anzeige + "Unbekannte Lg-Vergabe: " + getLgMesspunkt();
            }
        }

        if (art == ZEITSTRAHL_ZUORDNUNG) {
            // The embedded line break and spaces indent the second line of the text under the
            // header.
            return String.format("N=%d, Uhr=%d: \n              Uhrzuweisung geändert (oldUhr=%d)",
                getMessungNr(), getUhr().getNummer(), getOldUhr().getNummer());
        }


        if ((art == TI_TRANSFER) || (art == TI_KOPIE)) {
            // The source number comes from the element id kept in oldValue; a removed source (id
            // -1) is shown as "gelöschtem AA" when its number is below 1.
            short quellAA = getQuellAA().getNummer();
            String quelle = (quellAA < 1) ? "gelöschtem AA" : "AA " + quellAA;
            String aktion = ((getArt() == TI_TRANSFER) ? "ti-Transfer" : "ti-Kopie");

            return String.format("N=%d: %s von %s", getMessungNr(), aktion, quelle);
        }

        // For any type not handled above, the code is shown as a character by casting the byte to
        // char.
        return "Unbekannte Protokollart: " + (char) getArt();
    }

    /**
     * The header ends with ": " or " - " or the element number, so the body follows directly
     * without a separator.
     */
    public String asString() {
        return getKopfString() + getRumpfString();
    }
}
