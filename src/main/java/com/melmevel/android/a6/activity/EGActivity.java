/*
 * Opens on the second page (index 1) once the inherited onCreate has set up the pager.
 */
package com.melmevel.android.a6.activity;

import android.os.Bundle;

public class EGActivity extends PCOEGActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewPager.setCurrentItem(1);
    }
}
