/*
 * Wraps a stored TimeCategoryBlock and reads and writes its named numeric allowance values and
 * boolean switch values through service singletons. Every write goes straight to the services, and
 * reads query them again each time. The German-named methods delegate directly to the English
 * ones.
 */
package com.melmevel.a6.datamodel;

import com.melmevel.database.a6.greendao.AllowanceValue;
import com.melmevel.database.a6.greendao.SwitchValue;
import com.melmevel.database.a6.greendao.TimeCategoryBlock;
import com.melmevel.database.a6.service.AllowanceValueService;
import com.melmevel.database.a6.service.SwitchValueService;
import com.melmevel.database.a6.service.TimeCategoryBlockService;

import java.util.HashMap;
import java.util.Map;

public class Zeitartblock
{
	private TimeCategoryBlock timeCategoryBlock;
	
	public Zeitartblock(long timeCategoryBlockId)
	{
		this.timeCategoryBlock = TimeCategoryBlockService.getInstance().findTimeCategoryBlockById(timeCategoryBlockId);
	}
	
	public Zeitartblock(TimeCategoryBlock timeCategoryBlock)
	{
		this.timeCategoryBlock = timeCategoryBlock;
	}
	
	public TimeCategoryBlock getTimeCategoryBlock()
	{
		return timeCategoryBlock;
	}
	
	public String getName()
	{
		// Of the accessors, only this and getAllowanceValues allow timeCategoryBlock to be null.
		return timeCategoryBlock != null ? timeCategoryBlock.getName() : "";
	}

	public void setName(String name)
	{
		timeCategoryBlock.setName(name);
		// The rename is persisted immediately through the service.
		TimeCategoryBlockService.getInstance().updateTimeCategoryBlock(timeCategoryBlock);
	}

	public int getKategorie()
	{
		return timeCategoryBlock.getCategory();
	}
	
	/**
	 * Returns the same block category as getKategorie.
	 */
	public int getZeitartKategorie()
	{
		return timeCategoryBlock.getCategory();
	}


    public Map<String, Double> getZuschlagwerte() {
    	return getAllowanceValues();
    }
    
    public void setZuschlagwerte(Map<String, Double> values) {
    	setAllowanceValues(values);
    }
    
    public double getZuschlagswert(String number) {
    	return getAllowanceValue(number);
    }
    
    public void addZuschlagswert(String number, double value) {
    	addAllowanceValue(number, value);
    }
    
    public void clearZuschlagswerte() {
    	clearAllowanceValues();
    }






	public void addAllowanceValue(String number, double value)
	{
		// Creates a record on every call without looking up the name, unlike setAllowanceValue.
		AllowanceValueService.getInstance().createAllowanceValue(number, value, timeCategoryBlock);
	}
	
	public void clearAllowanceValues()
	{
		AllowanceValueService allowanceValueService = AllowanceValueService.getInstance(); 
		
		for(AllowanceValue allowanceValue : timeCategoryBlock.getAllowanceValues())
			allowanceValueService.deleteAllowanceValue(allowanceValue);
	}
	
	public Map<String, Double> getAllowanceValues()
	{
		// Names map to values; if two records share a name, the later one in the block's list
		// wins.
		Map<String, Double> zuschlagsWerte = new HashMap<String, Double>();

		if (timeCategoryBlock != null)
			for(AllowanceValue wert : timeCategoryBlock.getAllowanceValues())
				zuschlagsWerte.put(wert.getName(), wert.getValue());

		return zuschlagsWerte;
	}

    public void setAllowanceValues(Map<String,Double> zws)
    {
    	// Each entry goes through setAllowanceValue; names missing from the map are left
    	// untouched.
    	for(Map.Entry<String, Double> entry : zws.entrySet())
    		setAllowanceValue(entry.getKey(), entry.getValue());
    }
	
	public double getAllowanceValue(String name)
	{
		AllowanceValue allowanceValue = AllowanceValueService.getInstance().findAllowanceValueByNameAndTimeCategoryBlockId(name, timeCategoryBlock.getId());
		// A missing name reads as 0, the same as a deleted value.
		return allowanceValue == null ? 0 : allowanceValue.getValue();
	}
    
    public void setAllowanceValue(String name, double zW)
    {
    	AllowanceValueService allowanceValueService = AllowanceValueService.getInstance();
    	AllowanceValue allowanceValue = allowanceValueService.findAllowanceValueByNameAndTimeCategoryBlockId(name, timeCategoryBlock.getId());
    	
    	// A missing name is created with zW as given. Example: for an existing name, 2.5 updates
    	// the value and 0 deletes the record, after which the getter reads 0.
    	if(allowanceValue == null)
    		allowanceValueService.createAllowanceValue(name, zW, timeCategoryBlock);
    	
        if (allowanceValue != null)
        	if (zW > 0)
        		allowanceValueService.updateAllowanceValue(zW, allowanceValue);
        	else
        		allowanceValueService.deleteAllowanceValue(allowanceValue);
    }  
    
    boolean hasZuschlagswert()
    {
    	// Builds the full name map just to test whether it is empty.
    	return !getZuschlagwerte().isEmpty();
    }

    public boolean getSwitchValue(String name)
    {
    	SwitchValue switchValue = SwitchValueService.getInstance().findSwitchValueByNameAndTimeCategoryBlockId(name, timeCategoryBlock.getId());
    	// A missing record reads as false.
    	return switchValue == null ? false : switchValue.getValue();
    }

    public void setSwitchValue(String name, boolean value)
    {
    	SwitchValueService switchValueService = SwitchValueService.getInstance();
    	SwitchValue switchValue = switchValueService.findSwitchValueByNameAndTimeCategoryBlockId(name, timeCategoryBlock.getId());
    	
    	if(switchValue == null)
    		switchValueService.createSwitchValue(name, value, timeCategoryBlock);
    	else
    	{
    		// The existing record is deleted and recreated only for true, so false is stored as
    		// absence, which getSwitchValue reads as false.
    		switchValueService.deleteSwitchValue(switchValue);
    		if (value)
    			switchValueService.createSwitchValue(name, value, timeCategoryBlock);
    	}
    }
}
