/*
 * Collects the valid measurement values of one or more AAStatistik objects into a list of cycles
 * and computes sum statistics over them. The constructor creates one Zyklus per valid value.
 * addAAStatistik adds the valid values of each further statistic onto the existing cycles by
 * position, and shrinks the list when the new statistic has fewer. auswerten must run before n,
 * mittelTiT, standardabweichung, epsilon and nTick, because those read the sums it stores.
 */
package com.melmevel.a6.statistics.cyclicevaluation;

import com.melmevel.a6.datamodel.Messwert;
import com.melmevel.a6.datamodel.ObjectListIterator;
import com.melmevel.a6.statistics.AAStatistik;
import com.melmevel.util.ZSMath;

import java.util.ArrayList;
import java.util.List;

/**
 * Aggregation der gültigen Messwerte von AAStatistiken zu Zyklen.
 */
public class PseudoAA {
	
	/**
	 * Cycles in value order: index i holds the i-th valid value of every statistic added so far.
	 */
	List<Zyklus> zyklen = new ArrayList<Zyklus>();
	
	/**
	 * Taken from the first statistic only; in auswerten it chooses whether the lg-weighted t or
	 * the plain Ti is summed.
	 */
	private boolean statistikMitLg;

	public PseudoAA(AAStatistik aaStatistik) {
		
		statistikMitLg = aaStatistik.statistikMitLg();
		for (Messwert messwert : aaStatistik.getMesswerte()) {
			
			// Of an interruption only its start entry is kept; the other interruption entries are
			// skipped.
			if ( messwert.isUnterbrechung() && !messwert.isUnterbrechungsanfang() )
				continue;
			AAStatistik.StatistikInfo statistikInfo = aaStatistik.getStatistikInfo(messwert);
			if ( ! statistikInfo.isValid )
				continue;
			
			Zyklus zyklus;
			// A clamped or open value marks the cycle, and auswerten then leaves that cycle out.
			zyklus = new Zyklus(statistikInfo.summeTi, statistikInfo.geklammert || statistikInfo.offen, statistikInfo.lg);
			zyklen.add(zyklus);
			
		}
	}

	public void cleanup() {
		zyklen.clear();
	}

	public void addAAStatistik(AAStatistik aaStatistik) {
		
		int anzZyklen = zyklen.size();
		ObjectListIterator<Messwert> messwerteIt = (ObjectListIterator<Messwert>) aaStatistik.getMesswerte().iterator();
		Messwert messwert = null;
		AAStatistik.StatistikInfo statistikInfo = null;
		
		int i = 0;
		boolean messwertVorhanden = true;
		// Runs until every existing cycle has received a value or the iterator yields no further
		// valid value.
		while ( i < anzZyklen && messwertVorhanden) {
			
			messwert = null;
			// Scans forward to the next valid value. statistikInfo starts at null, so an exhausted
			// iterator or a null element ends the outer loop.
			for(statistikInfo = null; messwerteIt.hasNext();) {
				messwert = messwerteIt.next();
				if (messwert == null)
					break;
				if (messwert.isUnterbrechung() && !messwert.isUnterbrechungsanfang())
					continue;
				statistikInfo = aaStatistik.getStatistikInfo(messwert);
				if (statistikInfo.isValid)
					break;
			}
			// Also false when the scan ran out right after an invalid entry, because statistikInfo
			// then still holds that invalid info.
			messwertVorhanden = statistikInfo != null && statistikInfo.isValid;
			if (messwertVorhanden)
				zyklen.get(i++).add(statistikInfo.summeTi, 
						statistikInfo.geklammert || statistikInfo.offen, 
						statistikInfo.lg);
			
		}
		
		// Zyklen ohne passenden Messwert verwerfen
		for ( ; i < anzZyklen; i++) {
			// Removes from the end, so cycles 0..i-1 keep their matched values; with 5 cycles and
			// 3 matches, two removals leave 3.
			zyklen.remove(zyklen.size()-1);
		}
	}

	private int n;
	private double summeTiT;
	private double summeTiTQuadrat;
	public void auswerten() {
		
		summeTiT = 0;
		summeTiTQuadrat = 0;
		n = 0;
		int anzZyklen = zyklen.size();
		
		// Clamped cycles count neither toward n nor toward either sum.
		for (int i=0; i < anzZyklen; i++) {
			if ( zyklen.get(i).isGeklammert() )
				continue;
			n++;
			double t;
			if (statistikMitLg)
				t = zyklen.get(i).getT();
			else
				t = zyklen.get(i).getTi();
			summeTiT += t;
			summeTiTQuadrat += t * t;
		}
	}

	public int n() { return n;}
	public double mittelTiT() {
		// A mean of 0 is returned when no cycle was counted.
		return n < 1 ? 0 : summeTiT / n;
	}
	
	public double standardabweichung() {
		// -1 marks fewer than two values, too few for a spread.
		return n < 2 ? -1 : ZSMath.standardAbweichung(n, summeTiT, summeTiTQuadrat);
	}
	
	public double epsilon(double sicherheitswahrscheinlichkeitP) {
		return n < 2 ? -1 : ZSMath.epsilon(n, standardabweichung(), mittelTiT(),
				sicherheitswahrscheinlichkeitP);
	}
	
	/**
	 * Returns 0 when fewer than two values were counted.
	 */
	public int nTick(double sicherheitswahrscheinlichkeitP, double fehlervorgabe) {
		return n < 2 ? 0 : ZSMath.nTick(n, mittelTiT(), standardabweichung(),
				epsilon(sicherheitswahrscheinlichkeitP), sicherheitswahrscheinlichkeitP, fehlervorgabe);
	}
}
