/*
 * Base screen for the debug listings. onCreate inflates a list layout and exposes its ListView and
 * empty-state TextView, so subclasses call super.onCreate, then attach an adapter and set the
 * empty message.
 */
package com.melmevel.android.a6.debug;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.melmevel.android.a6.R;
import com.melmevel.android.a6.activity.MelmevelActivity;

public abstract class FieldsActivity extends MelmevelActivity {

	protected static final String ID = "id";

	protected ListView listView;
	protected TextView emptyText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.debug_list);

		listView = findViewById(android.R.id.list);
        listView.setEmptyView(findViewById(R.id.empty));

        emptyText = findViewById(R.id.empty);
	}

}
