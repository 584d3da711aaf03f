/*
 * Presents the study's influencing variables as list text. Both the size and each row's text are
 * read from the current study on every call, through the studieService field inherited from
 * ListPresenter.
 */
package com.melmevel.android.a6.view.adapter;

import com.melmevel.a6.service.ZeitstudieService;

public class EGListPresenter extends ListPresenter{
    public EGListPresenter(ZeitstudieService studieService) {
        super();
        this.studieService = studieService;
    }

    @Override
    public String getListItemText(int position) {
        // Returns the name of the influencing variable at this position; the position must be
        // below getSize().
        return studieService.getStudie().getEGAt(position).getName();
    }

    @Override
    public int getSize() {
        return studieService.getAnzahlEGs();
    }
}
