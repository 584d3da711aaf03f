/*
 * Wraps the evaluation figures of one Ablaufabschnitt so they can be passed between Android
 * components as a Parcelable. setAAAuswertung copies values from an AAStatistik in stages: it sets
 * the basic flags only when the statistic validates, the measured values only when it has a
 * Messwert, and the epsilon values only for cyclic sections with enough values. writeToParcel and
 * the private Parcel constructor must read and write the fields in the same order and with the
 * same types.
 */
package com.melmevel.android.a6.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.melmevel.a6.statistics.AAStatistik;
import com.melmevel.util.MelmevelZeiteinheit;

public class AAAuswertung implements Parcelable
{
	public  int kategorie;
	public  double ti;
	public  double t;
	public  double tB;
	/**
	 * Stays -1 when setAAAuswertung receives no valid statistic or one without a Messwert, so the
	 * value shows that n was never filled.
	 */
	public  int n = -1;
	public  int k;
	public  double bm;
	public  boolean tBInSummen;
	public  boolean zyklisch;	
	public  boolean showEpsilon;
	public  double epsilon;
	public  double variationsKoeffizient;
	public  int nTick;
	public MelmevelZeiteinheit zeiteinheit;
	
	public AAAuswertung()
	{
		super();
	}
	
    /**
     * Reads the fields in exactly the order writeToParcel writes them; if either side is
     * reordered, every later value is read from the wrong bytes.
     */
    private AAAuswertung(Parcel in) 
    {
        ti = in.readDouble();	
        t = in.readDouble();	
        tB = in.readDouble();	
        n = in.readInt();	
        k = in.readInt();
        bm = in.readDouble();
        // Booleans travel as one byte each, where 1 means true and any non-zero byte reads back as
        // true.
        tBInSummen = (in.readByte() != 0);
        zyklisch = (in.readByte() != 0);
        showEpsilon = (in.readByte() != 0);
        epsilon = in.readDouble();
        nTick = in.readInt();
        kategorie = in.readInt();
        variationsKoeffizient = in.readDouble();
        zeiteinheit = (MelmevelZeiteinheit) in.readValue(MelmevelZeiteinheit.class.getClassLoader());
    }


    /**
     * Required by the Parcelable contract so Android can rebuild instances and arrays from a
     * Parcel.
     */
    public static final Creator<AAAuswertung> CREATOR =
        new Creator<AAAuswertung>() {
            public AAAuswertung createFromParcel(Parcel in) {
                return new AAAuswertung(in);
            }
            public AAAuswertung[] newArray(int size) {
                return new AAAuswertung[size];
            }
        };
	
    /**
     * Only kategorie is always set; every other field keeps its previous value when statistik is
     * null or fails validate().
     */
    public void setAAAuswertung(AAStatistik statistik, int kategorie, MelmevelZeiteinheit zeiteinheit) 
    {
        this.kategorie = kategorie;
        if(statistik != null && statistik.validate()) {
            zyklisch = statistik.getZyklisch();
            tBInSummen = statistik.getTBinSummen();
            bm = statistik.bm();
            
            if(statistik.hasMesswert()) {
                ti = statistik.ti();
                t = statistik.t();
                tB = statistik.tB();
                n = statistik.n();
                k = statistik.k();

                // The assignment to showEpsilon runs only when zyklisch is true, because &&
                // short-circuits; for a non-cyclic section showEpsilon keeps whatever value it had
                // before.
                if(zyklisch && (showEpsilon =  statistik.genugMesswerte()))	{
                    epsilon = statistik.epsilon();
                    nTick = statistik.nTick();
                    variationsKoeffizient = statistik.variationsKoeffizient();
                }

                // zeiteinheit is stored only together with the measured values, so without a
                // Messwert it keeps its earlier value.
                this.zeiteinheit = zeiteinheit;
            }
        }
    }

	@Override
    public String toString() 
    {
        return "AAAuswertung{" +
                "kategorie=" + kategorie +
                ", ti=" + ti +
                ", t=" + t +
                ", tB=" + tB +
                ", n=" + n +
                ", k=" + k +
                ", bm=" + bm +
                ", tBInSummen=" + tBInSummen +
                ", zyklisch=" + zyklisch +
                ", showEpsilon=" + showEpsilon +
                ", epsilon=" + epsilon +
                ", nTick=" + nTick +
                ", zeiteinheit=" + zeiteinheit +
                '}';
    }
	
	@Override
	public int describeContents() 
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) 
	{
        dest.writeDouble(ti);
        dest.writeDouble(t);
        dest.writeDouble(tB);
        dest.writeInt(n);
        dest.writeInt(k);
        dest.writeDouble(bm);
        dest.writeByte((byte) (tBInSummen ? 1 : 0));
        dest.writeByte((byte) (zyklisch ? 1 : 0));
        dest.writeByte((byte) (showEpsilon ? 1 : 0));
        dest.writeDouble(epsilon);
        dest.writeInt(nTick);
        dest.writeInt(kategorie);
        dest.writeDouble(variationsKoeffizient);
        // writeValue records the value's type along with its data, and the constructor's readValue
        // uses the class loader to rebuild it.
        dest.writeValue(zeiteinheit);
    }
}
