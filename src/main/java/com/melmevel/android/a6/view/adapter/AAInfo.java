/*
 * Static helpers that turn a work element's update settings into display strings. The strings
 * cover update info, and the clocks, selection features or regression object that a chosen
 * preselection refers to. The study service is fetched once, when the class loads, and decides
 * whether clocks are shown by name or by alpha code.
 */
package com.melmevel.android.a6.view.adapter;

import com.melmevel.a6.datamodel.Ablaufabschnitt;
import com.melmevel.a6.datamodel.FortschreibungArten;
import com.melmevel.a6.datamodel.RegressionsObjekt;
import com.melmevel.a6.datamodel.SelektionsMerkmal;
import com.melmevel.a6.datamodel.Uhr;
import com.melmevel.a6.service.ZeitstudieService;
import com.melmevel.android.a6.ORTIMa6App;

public class AAInfo 
{
	private static ZeitstudieService studieService = ORTIMa6App.getApp().getStudieService();
	
	private AAInfo() 
	{
		// Dont allow to instantiate this class
		super();		
	}
	
	public static  String getFortschreibungInfos(Ablaufabschnitt aa)
	{       	
		StringBuilder fortschreibungInfo = new StringBuilder();
		
		if (aa == null) {
			// A null work element gets this fixed placeholder in place of its update info.
			fortschreibungInfo.append("U--- S- O-");
		}
		else {
			fortschreibungInfo.append(aa.getUpdatingInfo());
		}
        
		return fortschreibungInfo.toString();
	}
	
	/**
	 * Type 3 shows the reference number as text. Every other type is looked up in
	 * FortschreibungArten.TYPE_AS_STRING, so type must be a valid index into that array.
	 */
	private static String getUpdatingSelectionFeature(int type, short refNo)
	{
		String typeName;

		if(type == 3){
			typeName = Short.toString(refNo);
		}
		else {
			typeName = FortschreibungArten.TYPE_AS_STRING[type];
		}
		return typeName;
	}
	
	
	/**
	 * For vorwahl 0 to 2, lists the updating clocks of category vorwahl+1. For 3, lists the
	 * selection feature names. For 4, gives the regression object's name. Any other value, an
	 * empty list or a missing object yields "".
	 */
	public static String getAAVorwahl(int vorwahl, Ablaufabschnitt ablaufabschnitt)
	{
		StringBuilder von = new StringBuilder();
		switch(vorwahl) {
			case 0:
			case 1:
			case 2:

				for(Uhr uhr : ablaufabschnitt.getUpdatingUhrListe(getKategorieFromVorwahl(vorwahl))) {
					von.append(uhr.getNummer());
					von.append(" ");
					von.append(studieService.isTimerName() ? uhr.getName() : uhr.getAlphaCode());
					von.append(", ");
				}
				String result = von.toString();
						
				if(result.length() > 0) {
					// Removes the trailing ", ". For example, clocks 3 "A" and 5 "B" give "3 A, 5
					// B, ", which becomes "3 A, 5 B".
					return result.substring(0, result.length()-2);			
				}
				break;
			case 3:
				for(SelektionsMerkmal sm : ablaufabschnitt.getUpdatingSelectionFeatures()) {
					von.append(sm.getName());
					von.append(", ");					
				}
				result = von.toString();
				int length = result.length();
				if(length > 0) {
					return result.substring(0, length-2);			
				}
				break;
			
			case 4:
				RegressionsObjekt regressionsObject = ablaufabschnitt.getUpdatingObject();
				if(regressionsObject != null) {
					return regressionsObject.getName();
				}
				break;
		}
		return "";
	}
	
	private static int getKategorieFromVorwahl(int vorwahl)
	{
		// Maps preselection 0, 1 or 2 to clock category 1, 2 or 3.
		return vorwahl + 1;
	}

}
