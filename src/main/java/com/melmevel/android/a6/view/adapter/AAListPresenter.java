/*
 * Builds the text for one entry of the work element selection list from a list position. The
 * position becomes a work element number through the study service, and then the matching element
 * is looked up. The result is the number, an asterisk if the element is cyclic, and then its name
 * or the "unnamed" text.
 */
package com.melmevel.android.a6.view.adapter;

import com.melmevel.a6.datamodel.Ablaufabschnitt;
import com.melmevel.a6.service.ZeitstudieService;
import com.melmevel.android.a6.R;
import com.melmevel.android.application.MelmevelApplication;

public class AAListPresenter {

    private ZeitstudieService studieService;
    private String aaUnbenanntText;
    /**
     * The builder is shared across calls and cleared at the start of each one.
     */
    StringBuilder stringBuilder;

    public AAListPresenter(ZeitstudieService studieService) {
        this.studieService = studieService;
        aaUnbenanntText = MelmevelApplication.getApp().getString(R.string.idsUnbenannt);
        stringBuilder = new StringBuilder();

    }

    public String getListItemText(int position) {

        stringBuilder.setLength(0);
        final short aaNr = studieService.getAANrFromIndex(position);
        stringBuilder.append(aaNr);

        final Ablaufabschnitt ablaufabschnitt = studieService.getStudie().getAblaufabschnitt(aaNr);
        if (studieService.isAAZyklisch(ablaufabschnitt)) {
            stringBuilder.append("*");
        }

        // When no work element has this number, only the number, with any asterisk, is returned.
        if(ablaufabschnitt == null) return stringBuilder.toString();

        stringBuilder.append("\u00A0");

        String name = ablaufabschnitt.getName();

        if(name == null || name.trim().length() == 0)
            stringBuilder.append(aaUnbenanntText);
        else
            stringBuilder.append(name);

        return stringBuilder.toString();
    }
}
