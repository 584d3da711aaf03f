/*
 * Specialises EigenschaftenDialog for TI texts. Name checks go through
 * ZeitstudieService.existsTiText. collectChanges runs the base checks first and then refuses a
 * name that is new, or changed apart from letter case, if a TI text with it already exists,
 * showing the matching alert.
 */
package com.melmevel.android.a6.dialog;

import android.os.Bundle;

import com.melmevel.a6.service.ZeitstudieService;
import com.melmevel.android.a6.ORTIMa6App;
import com.melmevel.android.a6.R;

public class TiTextEigenschaftenDialog extends EigenschaftenDialog
{
    @Override
    protected boolean existsObject(String name)
    {
        final ZeitstudieService studieService = ORTIMa6App.getApp().getStudieService();
        return studieService.existsTiText(name);
    }

    public static TiTextEigenschaftenDialog newInstance(int requestCode, Bundle bundle)
    {
        TiTextEigenschaftenDialog dialog = new TiTextEigenschaftenDialog();

        initInstance(dialog, requestCode, bundle);

        return dialog;
    }

    @Override
    protected boolean collectChanges(Bundle result)
    {
        if (!super.collectChanges(result))
        {
            return false;
        }

        final ZeitstudieService studieService = ORTIMa6App.getApp().getStudieService();

        // The lookup runs only for a new object or a real rename; renaming "Abc" to "abc" skips
        // it, because compareToIgnoreCase returns 0.
        if (
                    originalName.length() == 0 ||
                    (name.compareToIgnoreCase(originalName) != 0)
               )
        {
            if (studieService.existsTiText(name))
            {
                infoAlert(R.string.ideTiTextExists);
                return false;
            }
        }

        return true;
    }

    @Override
    protected int getTitleId()
    {
        return R.string.idmTiTextProperties;
    }

    @Override
    protected int getPropertyLabelId()
    {
        return R.string.idlAlphaCode;
    }

    @Override
    protected int getObjectExistsTextId()
    {
        return R.string.ideTiTextExists;
    }
}
