/*
 * Shows the studies in the inherited listView through a TimestudyListAdapter and opens
 * WCEListActivity for a tapped study, passing that study's id as an extra under ID.
 */
package com.melmevel.android.a6.debug;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * Lists every study; a tap opens the work cycle elements of that study.
 */
public class TimestudyListActivity extends FieldsActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final TimestudyListAdapter adapter = new TimestudyListAdapter(this);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Row 0 is the header.
				if (position > 0) {
					Intent intent = new Intent(TimestudyListActivity.this, WCEListActivity.class);
					// Subtracting one maps the tapped row to the adapter's item index, so row 3
					// becomes item 2, and that study's id is sent as a primitive long.
					intent.putExtra(ID, adapter.getItemInstance(position - 1).getId().longValue());
					startActivity(intent);
				}
			}
		});
	}

}
