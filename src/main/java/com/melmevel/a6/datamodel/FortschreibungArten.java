/*
 * Groups int code constants with Android @IntDef annotations so that lint can check that annotated
 * ints hold only the listed values; the annotations are kept in source only, so nothing is checked
 * at run time.
 */
package com.melmevel.a6.datamodel;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FortschreibungArten {

	@Retention(RetentionPolicy.SOURCE)
	@IntDef({MENSCH,MASCHINE,MATERIAL,FRAGE,OBJEKT})
	public @interface Type {};
	@Retention(RetentionPolicy.SOURCE)
	@IntDef({KEINE,FOLGE,SELMERKMAL})
	public @interface Preselection {};
	@Retention(RetentionPolicy.SOURCE)
	@IntDef({AA,FOLGE})
	public @interface UpdatingType {};
	@Retention(RetentionPolicy.SOURCE)
	@IntDef({NEUE_STUDIEN,NEUE_AAS})
	public @interface STUDY_UPDATING_OPTIONS {};

	public static final int   MENSCH = 0;
	public static final int   MASCHINE = 1;
	public static final int   MATERIAL = 2;
	public static final int   FRAGE = 3;
	public static final int	  OBJEKT = 4;
	/**
	 * Both arrays hold four entries in the same order, so TYPE_AS_STRING[i] labels TYPE[i];
	 * because MENSCH to FRAGE equal 0 to 3, such a code can index the labels directly.
	 */
	public static final int[] TYPE = {MENSCH,MASCHINE,MATERIAL,FRAGE};
	public static final String[] TYPE_AS_STRING = {"-","a","f","?"};
		
	// Art P
	public static final int KEINE = 0;
	public static final int FOLGE = 2;
	public static final int SELMERKMAL = 3;
	// Art F
	public static final int AA = 1;
	/**
	 * FOLGE and ABLAUFFOLGE share the value 2, so a stored int cannot tell them apart.
	 */
	public static final int ABLAUFFOLGE = 2;

	public static final int NEUE_STUDIEN = 0;
	public static final int NEUE_AAS = 1;

	private FortschreibungArten() {}
}
