/*
 * Opens the PCOEGActivity pager, then selects page index 2; super.onCreate must already have
 * assigned viewPager.
 */
package com.melmevel.android.a6.activity;

import android.os.Bundle;

public class PCOEMActivity extends PCOEGActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewPager.setCurrentItem(2);
    }
}
