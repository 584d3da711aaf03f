/*
 * Imports the allowance values of one time-category block from JSON into the database, storing
 * each nonzero entry as either an allowance value or a switch value. The block name is used,
 * ignoring case, to find a classification, and that classification's allowance shortcuts decide
 * which kind each entry becomes. Any entry whose name is not among the shortcuts is stored as a
 * switch. An SQLException from the database is rethrown as CannotImportJsonException.
 */
package com.melmevel.datatransfer.json.a6.importers;

import com.melmevel.database.a6.greendao.Allowance;
import com.melmevel.database.a6.greendao.AllowanceValue;
import com.melmevel.database.a6.greendao.SwitchValue;
import com.melmevel.database.a6.greendao.TimeCategoryBlock;
import com.melmevel.database.a6.manager.DatabaseManager;
import com.melmevel.database.a6.service.TimeCategoryClassificationService;
import com.melmevel.datatransfer.json.CannotImportJsonException;
import com.melmevel.datatransfer.json.a6.domainmodel.AllowanceValueJson;
import com.melmevel.datatransfer.json.a6.domainmodel.TimeCategoryBlockJson;

import java.sql.SQLException;
import java.util.List;

public class AllowanceValueTransferer {
	
	private AllowanceValueTransferer() {
		
	}
	
	/**
	 * Returns at once when the JSON list is null or empty, so the classification lookup runs only
	 * when there is something to store.
	 */
	public static void writeToDB(TimeCategoryBlock timeCategoryBlock, TimeCategoryBlockJson timeCategoryBlockJson) throws CannotImportJsonException {
		List<AllowanceValueJson> allowanceValueJsons = timeCategoryBlockJson.getAllowanceValues();
		if (allowanceValueJsons == null) {
			return;
		}
		if (allowanceValueJsons.size() == 0) {
			return;
		}
		String nameOfTimeCategoryBlock = timeCategoryBlock.getName();
		List<Allowance> allowances = getAllowances(nameOfTimeCategoryBlock);
		for(AllowanceValueJson allowanceValueJson : allowanceValueJsons) {
			// An entry with value 0 is skipped entirely, so neither an allowance row nor a switch
			// row is created for it.
			if (allowanceValueJson.getValue() != 0) {
				if (isAllowance(allowances, allowanceValueJson.getName())) { //allowance
					AllowanceValue allowanceValue = new AllowanceValue();
					allowanceValue.setName(allowanceValueJson.getName());
					allowanceValue.setValue(allowanceValueJson.getValue());
					allowanceValue.setTimeCategoryBlock(timeCategoryBlock);
					
					try {
						DatabaseManager.getInstance().addAllowanceValue(allowanceValue);
					} catch (SQLException e) {
						throw new CannotImportJsonException(e);
					}
				} else { //switch
					SwitchValue switchValue = new SwitchValue();
					switchValue.setName(allowanceValueJson.getName());
					// A switch is on only when the value is exactly 1.0; a value of 2.0 or 0.5,
					// for example, stores false.
					switchValue.setValue((allowanceValueJson.getValue() == 1.0)?true:false);
					switchValue.setTimeCategoryBlock(timeCategoryBlock);
					
					try {
						DatabaseManager.getInstance().addSwitchValue(switchValue);
					} catch (SQLException e) {
						throw new CannotImportJsonException(e);
					}
				}
			}
		}
	}
	
	private static List<Allowance> getAllowances(String nameOfTimeCategoryBlock) {
		return TimeCategoryClassificationService.getInstance()
				.findTimeCategoryClassificationByNameIgnoreCase(nameOfTimeCategoryBlock).getAllowances();
	}
	
	/**
	 * Compares the name with each allowance shortcut, ignoring case, so "ab" matches the shortcut
	 * "AB". An empty list always yields false, which makes every entry a switch.
	 */
	private static boolean isAllowance(List<Allowance> allowances, String name) {
		for (Allowance allowance : allowances) {
			if (allowance.getShortcut().equalsIgnoreCase(name)) {
				return true;
			}
		}
		return false;
	}

}
