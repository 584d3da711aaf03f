/*
 * Groups AAStatistik objects by their realBM value into PseudoAA instances and derives combined
 * results from them. addAAStatistik merges into the group for an already-seen realBM or starts a
 * new group. auswerten evaluates every group and then sets n, standardabweichung, epsilon and
 * nTick: fixed values for no group, the values of the group itself for one group, and pooled
 * values for several. The getters return what the last auswerten call stored.
 */
package com.melmevel.a6.statistics.cyclicevaluation;

import com.melmevel.a6.statistics.AAStatistik;
import com.melmevel.util.MelmevelFatalError;
import com.melmevel.util.ZSMath;

import java.util.HashMap;
import java.util.Map;

/**
 * Map mittels realBM auf Instanzen von PseudoAA.
 */
public class PseudoAAListe {

	/**
	 * The key is the realBM value as a Double, so statistics merge only when their realBM values
	 * are exactly equal.
	 */
	Map<Double, PseudoAA> pseudoAAs = new HashMap<Double, PseudoAA>();
	int n;
	double standardabweichung;
	double epsilon;
	int nTick;
	
	/**
	 * Only the groups are cleared; the stored results keep their values until auswerten runs
	 * again.
	 */
	public void invalidate() {
		pseudoAAs.clear();
	}

	public void addAAStatistik(AAStatistik fAAStatistik) {
		PseudoAA pseudoAA = pseudoAAs.get(fAAStatistik.realBM());
		if ( pseudoAA != null) 
			pseudoAA.addAAStatistik(fAAStatistik);
		else {
			pseudoAA = new PseudoAA(fAAStatistik);
			pseudoAAs.put(fAAStatistik.realBM(), pseudoAA);
		}
	}

	public void auswerten(double sicherheitswahrscheinlichkeitP, double fehlervorgabe) {
		
		for (Map.Entry<Double, PseudoAA> ee : pseudoAAs.entrySet() ) { 
			ee.getValue().auswerten();
		}
		
		switch (pseudoAAs.size()) {
		case 0: n = 0;
				nTick = 0;
				epsilon = -1;
				standardabweichung = -1;
				break;
		case 1: PseudoAA value = pseudoAAs.entrySet().iterator().next().getValue();
				n = value.n();
				standardabweichung = value.standardabweichung();
				epsilon = value.epsilon(sicherheitswahrscheinlichkeitP);
				nTick = value.nTick(sicherheitswahrscheinlichkeitP, fehlervorgabe);
				break;
		// Each group's weight is its mean divided by its realBM key, and n becomes the
		// weight-averaged count, rounded. Groups with n 10 and 20 and weights 1 and 3 give
		// 70/4+0.5 = 18.
		default: double summeMittelGewichtet = 0;
				 double summeGewicht = 0;
				 double summeVarianz = 0;
				 boolean zuWenigMesswerte = false;
				 
				// Once any group has n of at most 1, zuWenigMesswerte ends up true, so nRoh stays
				// 0 whatever the map order is.
				for (Map.Entry<Double, PseudoAA> ee : pseudoAAs.entrySet() ) {
					// nach dem ersten ZB mit zu wenig Messwerten wird nichts mehr aufsummiert
					if (zuWenigMesswerte) 
						continue;
					
					double bmRef = ee.getKey();
					value = ee.getValue();
					
					// The key is a divisor in both the weight and the variance term.
					if (bmRef == 0.0)
						throw new MelmevelFatalError();
					
					int n = value.n();
					zuWenigMesswerte = n <= 1;
					if (!zuWenigMesswerte) {
						double mittelWert = value.mittelTiT();
						double gewicht = mittelWert / bmRef;
						summeGewicht += gewicht;
						summeMittelGewichtet += gewicht * n;
						// The group variance is scaled as s² / (n·bm²) before it is pooled.
						summeVarianz += (value.standardabweichung() * value.standardabweichung()) / (n * bmRef * bmRef);
					}
				}
				
				double nRoh = 0;
				if (!zuWenigMesswerte && summeGewicht != 0)
					nRoh = (summeMittelGewichtet/summeGewicht + 0.5);
				
				// n is clamped to the range 0..65535.
				if (nRoh < 0)
					n = 0;
				else if (nRoh > 0xFFFF)
					n = 0xFFFF;
				else 
					n = (int)nRoh;
				
				// With several groups no standard deviation is reported (-1) and nTick is 0.
				// epsilon is the t value for n-1 degrees of freedom times the root of the pooled
				// variance, divided by the total weight.
				standardabweichung = -1;
				epsilon = 0;
				if (n >= 2)
					epsilon = ZSMath.tAlphaBy2FGrad(sicherheitswahrscheinlichkeitP, n - 1) *
							Math.sqrt(summeVarianz)/summeGewicht;
				nTick = 0;
				break;
		}
	}

	public int anzahlZBs() { return pseudoAAs.size();}
	public boolean isEmpty() { return pseudoAAs.isEmpty();}

	public int n() {return n;}
	public double standardabweichung() {return standardabweichung;}
	public double epsilon() {return epsilon;}
	public int nTick() {return nTick;}
	/**
	 * A mean exists only for exactly one group; otherwise -1 is returned.
	 */
	public double mittelTiT() {
		if (pseudoAAs.size() == 1)
			return pseudoAAs.entrySet().iterator().next().getValue().mittelTiT();
		return -1;
	}
}
