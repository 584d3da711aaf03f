/*
 * Copies a timestudy's device codes from JSON into the database, storing one DeviceCode row per
 * entry and linking each row to the given timestudy.
 */
package com.melmevel.datatransfer.json.a6.importers;

import com.melmevel.database.a6.greendao.DeviceCode;
import com.melmevel.database.a6.greendao.Timestudy;
import com.melmevel.database.a6.manager.DatabaseManager;
import com.melmevel.datatransfer.json.CannotImportJsonException;
import com.melmevel.datatransfer.json.a6.domainmodel.DeviceCodeJson;
import com.melmevel.datatransfer.json.a6.domainmodel.TimestudyJson;

import java.sql.SQLException;
import java.util.List;

public class DeviceCodeTransferer {
	
	private DeviceCodeTransferer() {
		
	}
	
	/**
	 * Returns without writing anything when the list is null or empty. An SQLException on any
	 * entry ends the loop as CannotImportJsonException, so the entries after it are not added.
	 */
	public static void writeToDB(Timestudy timestudy, TimestudyJson timestudyJson) throws CannotImportJsonException {
		List<DeviceCodeJson> deviceCodeJsons = timestudyJson.getDeviceCodes();
		if (deviceCodeJsons == null) {
			return;
		}
		if (deviceCodeJsons.size() == 0) {
			return;
		}
		for (DeviceCodeJson deviceCodeJson : deviceCodeJsons) {
			DeviceCode deviceCode = new DeviceCode();
			deviceCode.setDeviceCode(deviceCodeJson.getDeviceCode());
			deviceCode.setTimestudy(timestudy);
			
			try {
				DatabaseManager.getInstance().addDeviceCode(deviceCode);
			} catch (SQLException e) {
				throw new CannotImportJsonException(e);
			}
		}
	}

}
