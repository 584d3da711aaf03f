/*
 * Builds a list of PCO wrappers, either from a time study's standard time codes or from the link
 * records of one influence factor. It also offers factory, lookup and delete helpers that go
 * through StandardTimeCodeService. Each createPCO persists a new record first and then reloads it
 * by the returned id into a new PCO; it does not add that PCO to this list. The static helpers
 * query the service and never touch the list contents. deletePCO deletes the record through
 * PCO.destroy and leaves this list unchanged.
 */
package com.melmevel.a6.datamodel;

import com.melmevel.database.a6.greendao.InfluenceFactor;
import com.melmevel.database.a6.greendao.StandardTimeCode;
import com.melmevel.database.a6.greendao.Timestudy;
import com.melmevel.database.a6.greendao._StandardTimeCodeToInfluenceFactor;
import com.melmevel.database.a6.service.StandardTimeCodeService;

import java.util.List;

public class PCOListe extends SortedObjectList<PCO> {
	
	/**
	 * Constructs a sorted list of time study's pco's.
	 * @param zeitstudie
	 */
    public PCOListe(Zeitstudie zeitstudie) {
    	super();
		// Adds one wrapper per standard time code, in the order the time study returns them.
		Timestudy timestudy = zeitstudie.getTimestudy();
		List<StandardTimeCode> standardTimeCodes =
			timestudy.getStandardTimeCodes();
		for (StandardTimeCode standardTimeCode : standardTimeCodes) {
    		add(new PCO(standardTimeCode));
    	}
    }

	/**
	 * Build a sorted list of pco's belonging to an influence factor of interest.
	 * @param einflussgroesse
	 */
    public PCOListe(Einflussgroesse einflussgroesse) {
    	super();
		InfluenceFactor influenceFactor = einflussgroesse.getInfluenceFactor();
		List<_StandardTimeCodeToInfluenceFactor> pcoAdditions =
			influenceFactor.getStandardTimeCodes();
		// Each link record contributes the standard time code it points to.
		for (_StandardTimeCodeToInfluenceFactor pcoAddition: pcoAdditions) {
			add(new PCO(pcoAddition.getStandardTimeCode()));
		}
    }
    
    public PCO createPCO(Zeitstudie zeitstudie) {
    	StandardTimeCodeService standardTimeCodeService =
    		StandardTimeCodeService.getInstance();
    	long standardTimeCodeId =
    		standardTimeCodeService.createStandardTimeCode(zeitstudie.getTimestudy());
    	return new PCO(standardTimeCodeId);
    }
    
    public PCO createPCO(
		String pcoName,
		String pcoAlpha,
		String pcoText,
		Zeitstudie zeitstudie)
	{
    	// Unwraps the Zeitstudie to its Timestudy and delegates to the overload below.
    	return createPCO(pcoName, pcoAlpha, pcoText, zeitstudie.getTimestudy());
    }
    
    public PCO createPCO(
		String pcoName,
		String pcoAlpha,
		String pcoText,
		Timestudy timestudy)
	{
    	StandardTimeCodeService standardTimeCodeService =
    		StandardTimeCodeService.getInstance();
    	long standardTimeCodeId =
    		standardTimeCodeService.createStandardTimeCode(pcoName, pcoAlpha, pcoText, timestudy);
    	// The new PCO is loaded by id, so it reflects the record as stored rather than the
    	// arguments passed in.
    	return new PCO(standardTimeCodeId);
    }
    
	public static boolean existsPCO(String pcoName, Timestudy timestudy) {
	    	StandardTimeCodeService standardTimeCodeService =
	    		StandardTimeCodeService.getInstance();
		StandardTimeCode standardTimeCode =
			standardTimeCodeService.findStandardTimeCodeByName(pcoName, timestudy);
		// The found record's name is dereferenced, so this relies on the finder returning a
		// record. The match is an exact, case-sensitive equals.
		return standardTimeCode.getName().equals(pcoName);
	}

	/**
	 * @return index of the standard time code within the time study.
	 */
    public static int getPCOIndex(StandardTimeCode standardTimeCode, Timestudy timestudy) {
    	StandardTimeCodeService standardTimeCodeService =
    		StandardTimeCodeService.getInstance();
		// The index is computed entirely by the service; this list plays no part in it.
		return standardTimeCodeService
			.getStandardTimeCodeIndex(standardTimeCode, timestudy);
    }

    public void deletePCO(PCO pco) {
		pco.destroy();
	}

}
