/*
 * Feeds the debug table with the work cycle elements of the time study whose id is given to the
 * constructor.
 */
package com.melmevel.android.a6.debug;

import androidx.appcompat.app.AppCompatActivity;

import com.melmevel.database.a6.greendao.WorkCycleElement;
import com.melmevel.database.a6.service.WorkCycleElementService;

import java.util.List;

public class WCEListAdapter extends FieldsAdapter<WorkCycleElement>{

	public WCEListAdapter(AppCompatActivity context, long id) {
		super(context, id);
	}

	@Override
	protected Class<WorkCycleElement> getType() {
		return WorkCycleElement.class;
	}

	@Override
	protected List<WorkCycleElement> getList() {
		// Queries again while the list is null or empty, so an id with no elements reaches the
		// service on every call.
		if(list == null || list.size() == 0) {
			list = WorkCycleElementService.getInstance().findWorkCycleElementsByTimestudyId(id);
		}
		return list;
	}

}
