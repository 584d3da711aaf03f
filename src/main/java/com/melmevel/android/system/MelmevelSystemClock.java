package com.melmevel.android.system;

import android.os.SystemClock;

import com.melmevel.util.OTimestamp;
import com.melmevel.util.MelmevelFatalError;
import com.melmevel.util.MelmevelZeiteinheit;

public class MelmevelSystemClock {

   private MelmevelZeiteinheit zeiteinheit;
   private OTimestamp startZeitpunkt = null;
   private long startFZeit = 0L;
   private long startTickCount = 0L;
   private long tickCount = 0L;
   private boolean sleeping = false;
   private long lastFZeit = 0L;
   private long messFZeit = 0L;
   /**
    * Tick deltas are divided by this to get basis units. Integer division drops the remainder, so
    * 10 ticks give 2.
    */
   private static final int TICKS_TO_BASIS_DIVIDER = 4;
   
   public static long getSystemTicks() {
      return SystemClock.elapsedRealtime();
   }
   
   /**
    * Returns 0 until the clock is started, so getFZeit then yields the converted startFZeit.
    */
   private long deltaTicks() {
      return isStarted() ? (tickCount - startTickCount) : 0;
   }

   private long deltaBasis() {
      return deltaTicks()/TICKS_TO_BASIS_DIVIDER;
   }
   
   /**
    * While sleeping, new ticks are dropped. startTickCount is not shifted, so the next tick after
    * awake counts the slept span too.
    */
   protected void setTickCount(long tick) {
      if( !sleeping )
         tickCount = tick;
   }
   
   public MelmevelSystemClock() {
   }

   /**
    * All three begin at f. getFZeit never returns less than f, and getMessFZeit returns f until
    * the first measurement.
    */
   public void setStartFZeit(long f) {
      lastFZeit = f;
      startFZeit = f;
      messFZeit = f;
   }

   public void setZeiteinheit(MelmevelZeiteinheit ze) {
      zeiteinheit = ze;
   }

   public MelmevelZeiteinheit getZeiteinheit() {
      return zeiteinheit;
   }

   public int inEinheit(long f) {
      return zeiteinheit.inEinheitInt(f);
   }

   /**
    * Lässt die Uhr bei der eingestellten FZeit beginnen.
    * */
   public synchronized void start() {
      if( isStarted() )
         throw new MelmevelFatalError("SystemClock is already started");
      startZeitpunkt = new OTimestamp();
      // Elapsed ticks are counted from the tick count at start, not from zero.
      startTickCount = tickCount;
      sleeping = false;
   }

   /**
    * Stoppt die Uhr.
    * */
   public synchronized void stop() {
      if( !isStarted() )
         throw new MelmevelFatalError("SystemClock is not started");
      sleeping = false;
      startZeitpunkt = null;
   }

   public boolean isStarted() {
      return startZeitpunkt != null;
   }

   /**
    * Setzt die Uhr in den Kälteschlaf.
    * */
   public synchronized void sleep() {
      if( isSleeping() )
         throw new MelmevelFatalError("SystemClock is already sleeping");
      sleeping = true;
   }

   /**
    * Weckt die Uhr wieder auf.
    * */
   public synchronized void awake() {
      if( !isSleeping() )
         throw new MelmevelFatalError("SystemClock is not sleeping");
      sleeping = false;
   }

   public boolean isSleeping() {
      return sleeping;
   }

   /**
    * Liefert eine FZeit zurück.
    * Die gelieferte FZeit läuft nie rückwärts: ist die berechnete FZeit kleiner als die zuletzt
    * gelieferte, wird die zuletzt gelieferte erneut zurückgegeben.
    * */
   public long getFZeit() {
      // Example: startFZeit 100 and 40 ticks since start give basis 110 before the asFZeit
      // conversion.
      long r = zeiteinheit.asFZeit(startFZeit + deltaBasis());
      if( r < lastFZeit )
         r = lastFZeit;
      else
         lastFZeit = r;
      return r;
   }

   /**
    * Liefert die FZeit des letzten Aufrufs der setTickCountForMessung-Methode zurück. Entspricht damit der
    * FZeit der letzten Messung. 
    * */
   public long getMessFZeit() {
      return messFZeit;
   }

   /**
    * Liefert eine Instanz der Zeit
    * */
   public OTimestamp getZeit() {
      // A copy, so the start time itself stays as it is.
      OTimestamp r = new OTimestamp(startZeitpunkt);
      r.add(MelmevelZeiteinheit.Sek.inEinheitInt(deltaBasis()));
      return r;
   }

   /**
    * Synchronisierte Routine zum Setzen des Tickcount. Die daraus ermittelte FZeit wird als
    * FZeit der Messung gemerkt.
    * */
   public synchronized void setTickCountForMessung(long tick) {
      // The tick must be stored before getFZeit, so the remembered measurement FZeit reflects it.
      setTickCount(tick);
      messFZeit = getFZeit();
   }

   /**
    * Routine zum Setzen des Tickcount. Wirkt nur, wenn die Uhr gestartet ist und nicht schläft.
    * Darf zu jeder Zeit aufgerufen werden
    * */
   public synchronized void adjustTickCount(long tick) {
      // Unlike setTickCount, ticks arriving before start are ignored.
      if( !isStarted() )
         return;
      if( !sleeping ) {
         tickCount = tick;
      }
   }


}
