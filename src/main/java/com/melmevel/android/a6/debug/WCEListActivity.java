/*
 * Debug screen listing the work cycle elements of the time study whose id arrives as the ID intent
 * extra.
 */
package com.melmevel.android.a6.debug;

import android.os.Bundle;

import com.melmevel.android.a6.R;

public class WCEListActivity extends FieldsActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		listView.setAdapter(new WCEListAdapter(this, getIntent().getExtras().getLong(ID)));

		emptyText.setText(R.string.idmNoWCEs);
	}

}
