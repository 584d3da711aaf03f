/*
 * Stores the protocol entries of a timestudy. Each timestamp is converted to milliseconds, and
 * imported ids are replaced with the database ids of entities created earlier in the import. The
 * entry type decides whether the old and new values hold ids, and of which kind. A timestamp that
 * DateUtil cannot parse, or a failed insert, ends the import with CannotImportJsonException.
 */
package com.melmevel.datatransfer.json.a6.importers;

import com.melmevel.database.a6.greendao.ProtocolEntry;
import com.melmevel.database.a6.greendao.Timer;
import com.melmevel.database.a6.greendao.Timestudy;
import com.melmevel.database.a6.greendao.WorkCycleElement;
import com.melmevel.database.a6.manager.DatabaseManager;
import com.melmevel.datatransfer.json.CannotImportJsonException;
import com.melmevel.datatransfer.json.a6.domainmodel.ProtocolEntryJson;
import com.melmevel.datatransfer.json.a6.domainmodel.TimestudyJson;
import com.melmevel.util.DateUtil;
import com.melmevel.util.TimestampFormatException;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public class ProtocolTransferer {
	
	private ProtocolTransferer() {
		
	}
	
	public static void writeToDB(Timestudy timestudy, TimestudyJson timestudyJson, Map<Long, WorkCycleElement> workCycleElements, Map<Long, Timer> timers) throws CannotImportJsonException {
		List<ProtocolEntryJson> protocolEntryJsons = timestudyJson.getProtocolEntries();
		if (protocolEntryJsons == null) {
			return;
		}
		for (ProtocolEntryJson protocolEntryJson : protocolEntryJsons) {
			ProtocolEntry protocolEntry = new ProtocolEntry();
			// The type is narrowed to a byte and stored that way, and the branches below compare
			// against this byte.
			byte type = (byte) protocolEntryJson.getType();
			protocolEntry.setType(type);
			protocolEntry.setText(protocolEntryJson.getText());
			
			try {
				protocolEntry.setTimestamp(DateUtil.formatToMilliseconds(protocolEntryJson.getTimestamp()));
			} catch (TimestampFormatException e) {
				throw new CannotImportJsonException(e);
			}
			
			protocolEntry.setMeasureNumber(protocolEntryJson.getMeasureNumber());
			protocolEntry.setFTime(protocolEntryJson.isFTime());
			protocolEntry.setPrEntry(protocolEntryJson.getPrEntry());
			// A work cycle element id of 0 means none; otherwise the stored entry keeps the
			// element's database id.
			if (protocolEntryJson.getWorkCycleElementId() != 0) {
				protocolEntry.setWorkCycleElementId(workCycleElements.get(protocolEntryJson.getWorkCycleElementId()).getId());
			}
			
			// map the imported ids referenced by the entry type to the new database ids
			long newValue = protocolEntryJson.getNewValue();
			long oldValue = protocolEntryJson.getOldValue();
			// Types 48 and 49 keep a timer id in newValue. For example, a newValue of 3 becomes
			// the id the database gave to timers.get(3), while oldValue is kept as imported.
			if (type == 49 || type == 48) {
				newValue = timers.get(newValue).getId();
			} else if (type == 84 || type == 75) {
				// For types 75 and 84, oldValue holds a work cycle element id; 0 means none and is
				// kept as 0.
				if (oldValue != 0) {
					oldValue = workCycleElements.get(oldValue).getId();
				}
			} else if (type == 90) { //both related to Timer
				newValue = timers.get(newValue).getId();
				oldValue = timers.get(oldValue).getId();
			}
			
			// For any type not handled above, both values are stored as imported.
			protocolEntry.setNewValue(newValue);
			protocolEntry.setOldValue(oldValue);
			protocolEntry.setTimestudy(timestudy);
			
			try {
				DatabaseManager.getInstance().addProtocolEntry(protocolEntry);
			} catch (SQLException e) {
				throw new CannotImportJsonException(e);
			}
		}
	}

}
