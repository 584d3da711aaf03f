package com.melmevel.android.a6.activity;

import androidx.fragment.app.FragmentStatePagerAdapter;

import com.melmevel.android.a6.R;
import com.melmevel.android.a6.fragment.properties.EigenschaftenFragmentPagerAdapter;

/**
 * Anzeige und Editierung von Studieneigenschaften.
 * 
 * Inhalt ist der gleiche wie in {@link EigenschaftenActivity}, die Titelzeile ist abweichend.
 *
 */
public class StudieEigenschaftenActivity extends EigenschaftenActivity
{

    @Override
    protected int getTitleId()
    {
        return R.string.idsPropertiesTitel;
    }

    /**
     * Returns a new adapter on each call, tied to this activity's support fragment manager.
     */
    @Override
    protected FragmentStatePagerAdapter getFragmentStatePagerAdapter()
    {
        return new EigenschaftenFragmentPagerAdapter(this.getSupportFragmentManager(), this);
    }

}
