/*
 * Manages device codes attached to a time study by forwarding to the shared DatabaseManager and
 * rethrowing SQLException as MelmevelFatalError. Creation first checks whether the same code
 * already exists for that time study and refuses duplicates. Each insert refreshes the time
 * study's cached device code list.
 */
package com.melmevel.database.a6.service;

import com.melmevel.database.a6.greendao.DeviceCode;
import com.melmevel.database.a6.greendao.Timestudy;
import com.melmevel.database.a6.manager.DatabaseManager;
import com.melmevel.util.MelmevelFatalError;

import java.sql.SQLException;
import java.util.List;

public class DeviceCodeService {
	
	private static DeviceCodeService instance = null;
	private DatabaseManager databaseManager = DatabaseManager.getInstance();
	
	/** ID für letzte Transaktionen */
	private long id;
	
	
	
	private DeviceCodeService() {
		// Singleton
	}
	
	public static DeviceCodeService getInstance() {
		if (instance == null) {
			instance = new DeviceCodeService();
		}
		return instance;
	}
	
	
	public final long getId() {
		return id;
	}


	// getDeviceCodeDB
	public final DeviceCode getDeviceCodeDB(long idDeviceCode) {
		DeviceCode deviceCode = null;
		
		try {
			// Runs the same lookup as findDeviceCodeById, so both return the same result for an
			// id.
			deviceCode = databaseManager.findDeviceCodeById(idDeviceCode);
		} catch (SQLException sqle) {
			throw new MelmevelFatalError(sqle);
		}
		return deviceCode;
	}

	
	// findDeviceCodeById
	public final DeviceCode findDeviceCodeById(long idDeviceCode) {
		DeviceCode deviceCode = null;
		
		try {
			deviceCode = databaseManager.findDeviceCodeById(idDeviceCode);
		} catch (SQLException sqle) {
			throw new MelmevelFatalError(sqle);
		}
		return deviceCode;
	}

	
	// findDeviceCodeByName
	public final List<DeviceCode> findDeviceCodeByName(String code) {
		List<DeviceCode> deviceCodeList = null;
		
		try {
			// No time study is passed, so the matches are not limited to one time study; the
			// result is a list, not a single code.
			deviceCodeList = databaseManager.findDeviceCodeByCode(code);
		} catch (SQLException sqle) {
			throw new MelmevelFatalError(sqle);
		}
		return deviceCodeList;
	}

	
	// hasDeviceCodeWithCodeAndTimestudyId
	public final boolean hasDeviceCodeWithCodeAndTimestudyId(String code, Timestudy timestudy) {
		boolean exists = false;
		List<DeviceCode> deviceCodeList = null;
		
		try {
			deviceCodeList = databaseManager.findDeviceCodesByCodeAndTimestudyId(code, timestudy.getId());
		} catch (SQLException sqle) {
			throw new MelmevelFatalError(sqle);
		}
		
		// Any non-empty result means the code is taken for this time study; a null result and an
		// empty result both mean it is free.
		if ((deviceCodeList != null) && (deviceCodeList.size() != 0)) {
			exists = true;
		}
		return exists;
	}

	
	// createDeviceCode
	public final long createDeviceCode(String code, Timestudy timestudy) {
		// When the code already exists, -1 is returned instead of an id, nothing is inserted, and
		// the id field keeps its previous value.
		if (hasDeviceCodeWithCodeAndTimestudyId(code, timestudy)) {
			return -1;
		}
		
		DeviceCode deviceCode = new DeviceCode();
		deviceCode.setDeviceCode(code);
		deviceCode.setTimestudy(timestudy);
		return addDeviceCode(deviceCode);
	}

	
	// addDeviceCode
	public final long addDeviceCode(DeviceCode deviceCode) {
		try {
			id = databaseManager.addDeviceCode(deviceCode);
		} catch (SQLException sqle) {
			throw new MelmevelFatalError(sqle);
		}
		
		// Reset and reload the time study's list so it includes the new code; this needs the time
		// study set just before the insert.
		deviceCode.getTimestudy().resetDeviceCodes();
		deviceCode.getTimestudy().getDeviceCodes();
		return id;
	}
}
