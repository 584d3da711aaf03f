/*
 * Accumulates one cycle's Ti, its lg-weighted total t = Σ summeTi·bMRef, and a flag that stays set
 * once any contribution was clamped or open. A cycle built from (4, false, 1) and then given
 * add(2, false, 1.5) holds ti 6 and t 7.
 */
package com.melmevel.a6.statistics.cyclicevaluation;

public class Zyklus {

	private double ti;
	private double t;
	private boolean geklammert;

	public Zyklus(double summeTi, boolean fuerCPStatistik, double bMRef) {
		ti = summeTi;
		t = summeTi * bMRef;
		geklammert = fuerCPStatistik;
	}

	public void add(double summeTi, boolean fuerCPStatistik, double bMRef) {
		ti += summeTi;
		t  += summeTi * bMRef;
		geklammert = geklammert || fuerCPStatistik;
	}

	public double getTi() { return ti; }
	public double getT() { return t; }
	public boolean isGeklammert() { return geklammert; }
}
