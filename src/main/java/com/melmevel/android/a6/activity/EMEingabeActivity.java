/*
 * Hosts the input fragment in a nearly full-screen window with no toolbar. The window is sized to
 * the display minus 24 pixels on each axis, and the fragment is added only once.
 */
package com.melmevel.android.a6.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.melmevel.android.a6.R;
import com.melmevel.android.a6.fragment.properties.EMEingabeFragment;

public class EMEingabeActivity extends MelmevelActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_container);

        setTitle(getString(R.string.idlEMEingabeTitle));

        View v = findViewById(R.id.toolbar);
        v.setVisibility(View.GONE);
        setWindowAttributes();

        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            final FragmentManager fragmentManager = getSupportFragmentManager();
            final FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(R.id.idFragmentContainer, new EMEingabeFragment());
            ft.commit();
        }
    }

    private void setWindowAttributes() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics( dm );

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // For example, a 1080 by 1920 display gives a 1056 by 1896 window; the 24 is in raw
        // pixels, not dp.
        lp.height = dm.heightPixels-24;
        lp.width = dm.widthPixels-24;
        getWindow().setAttributes(lp);
    }
}
