/*
 * Builds, and then caches, the list of update-info strings for the study's work elements. System
 * work elements are left out. The constructor takes the work element list from the current study,
 * and load() turns each element into a string through AAInfo.
 */
package com.melmevel.android.a6.view.adapter;

import com.melmevel.a6.datamodel.AAListe;
import com.melmevel.a6.datamodel.Ablaufabschnitt;
import com.melmevel.a6.service.ZeitstudieService;
import com.melmevel.android.a6.ORTIMa6App;

import java.util.ArrayList;
import java.util.List;

public class AAInfoList 
{
	private AAListe aaListe;
	private static ZeitstudieService studieService = ORTIMa6App.getApp().getStudieService();
	private List<String> aaInfoList;

	public AAInfoList()
	{
		aaListe = studieService.getStudie().getAAListeWithoutSystemAA();
	}
	
	public List<String> load()
	{
		// After the first call, the same list is returned, so later changes to the study do not
		// show up in it.
		if(aaInfoList != null) {
			return aaInfoList;
		}
		
		aaInfoList = new ArrayList<>();
		for(Ablaufabschnitt ablaufabschnitt : aaListe) {		
			aaInfoList.add(AAInfo.getFortschreibungInfos(ablaufabschnitt));
		}
		return aaInfoList;
	}
	
	/**
	 * load() must have run first, because aaInfoList stays null until then.
	 */
	public String get(int index)
	{
		return aaInfoList.get(index);
	}
}
