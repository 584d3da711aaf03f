/*
 * Holds shared fragment tags and dialog target request codes; PCOFragment uses "sco" with 4504,
 * RegressionsObjektFragment uses "regression_feature" with 4501, and requestAlert uses 4500.
 */
package com.melmevel.android.a6.fragment.properties;

public interface IEigenschaftenFragmentPagerAdapter {
    String FRAGMENT_TIMER = "timer";
    String FRAGMENT_SCO = "sco";
    String FRAGMENT_INFLUENCE_QUANTITY = "influence_quantity";
    String FRAGMENT_REGRESSION_FEATURE = "regression_feature";
    String FRAGMENT_SELECTION_FEATURE = "selelction_feature";
    String FRAGMENT_TITEXT = "ti_text";
    String FRAGMENT_INLFUENCE_FACTOR = "influence_factor";

    int DIALOG_EIGENSCHAFTEN = 4500;
    int DIALOG_REGRESSION_FEATURE_EIGENSCHAFTEN = 4501;
    int DIALOG_SELEKTION_FEATURE_EIGENSCHAFTEN = 4502;
    int DIALOG_TITEXT_EIGENSCHAFTEN = 4503;
    int DIALOG_SCO_EIGENSCHAFTEN = 4504;
    int DIALOG_INLFUENCE_FACTOR_EIGENSCHAFTEN = 4505;
    int DIALOG_INFLUENCE_QUATNTIY_EIGENSCHAFTEN = 4507;
    int DIALOG_TIMER_EIGENSCHAFTEN = 4508;
}
