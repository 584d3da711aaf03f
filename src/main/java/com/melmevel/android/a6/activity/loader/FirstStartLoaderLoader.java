package com.melmevel.android.a6.activity.loader;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.melmevel.a6.service.EinstellungenService;
import com.melmevel.a6.service.StudienverwaltungService;
import com.melmevel.a6.service.UserService;
import com.melmevel.android.a6.ORTIMa6App;
import com.melmevel.android.a6.ORTIMa6Globals;
import com.melmevel.android.a6.R;
import com.melmevel.timecategory.ImportTCCService;
import com.melmevel.util.ZeitartKategorie;

import java.io.InputStream;

/**
 * A custom Loader that loads the default examples and time category
 * classifications from the assets in the background
 */
public class FirstStartLoaderLoader extends AsyncLoader<Void> {

    /**
     * Creates a new FirstStartLoaderLoader
     *
     * @param context The context.
     */
    public FirstStartLoaderLoader(Context context) {
        super(context);
    }

    /**
     * Creates the default admin and imports the default data
     */
    @Override
    public Void loadInBackground() {
        setLoaderRunning(true);
        EinstellungenService settings = ORTIMa6App.getApp().getEinstellungenService();

        try {
            // create default admin user account
            UserService.createDefaultAdmin();
            // import the default examples and tcc
            doFirstImport(settings);
        } finally {
            setLoaderRunning(false);
        }

        return null;
    }

    private void doFirstImport(EinstellungenService settings) {
        Context context = getContext();
        AssetManager assets = context.getAssets();
        Resources resources = context.getResources();
        importDefaultTimeCategoryClassifications(context, assets, resources);

        importExamples(context, assets, resources);
        setDefaultTimeCategoryClassifications(settings);
    }

    /*
     * When the app runs for the first time, import the examples in
     * the assets folder.
     */
    private void importExamples(Context context, AssetManager assets,
                                Resources r) {
        String[] filenames = r.getStringArray(R.array.idsaExamples);

        InputStream is;
        StudienverwaltungService studienverwaltungService = ((ORTIMa6App) context).getStudienverwaltungService();

        for (int i = 0; i != filenames.length; i++) {
            try {
                is = assets.open("examples/" + filenames[i]);
                studienverwaltungService.importExamples(is);
                is.close();
            } catch (Exception e) {
            }
        }
    }

    private void importDefaultTimeCategoryClassifications(Context context, AssetManager assets, Resources r) {
        String[] filenames = r.getStringArray(R.array.idsaTimeCategoryClassifications);

        InputStream is;
        ImportTCCService importTCCService = ((ORTIMa6App) context).getImportTCCService();

        for (int i = 0; i != filenames.length; i++) {
            try {
                is = assets.open("tcc/" + filenames[i]);
                importTCCService.importData(filenames[i], is);
                is.close();
            } catch (Exception ignored) {

            }
        }
    }

    /*
     * Insert the default TCC
     */
    private void setDefaultTimeCategoryClassifications(EinstellungenService settings) {
        for (int i = 0; i != ZeitartKategorie.LENGTH; i++) {
            int tc = ZeitartKategorie.TIME_CATEGORIES[i];
            settings.setTCCName(tc, ORTIMa6Globals.DEFAULT_TCC[ZeitartKategorie.asIndex(tc)]);
        }
    }
}
