/*
 * Feeds the debug table with all time studies. The id passed to the base class is 0 because no
 * filter applies, and the list is queried again whenever it is null or empty.
 */
package com.melmevel.android.a6.debug;

import androidx.appcompat.app.AppCompatActivity;

import com.melmevel.database.a6.greendao.Timestudy;
import com.melmevel.database.a6.service.TimestudyService;

import java.util.List;

public class TimestudyListAdapter extends FieldsAdapter<Timestudy>{

	public TimestudyListAdapter(AppCompatActivity context) {
		super(context, 0L);
	}

	@Override
	protected Class<Timestudy> getType() {
		return Timestudy.class;
	}

	@Override
	protected List<Timestudy> getList() {
		if(list == null || list.size() == 0) {
			list = TimestudyService.getInstance().findAllTimestudies();
		}
		return list;
	}

}
