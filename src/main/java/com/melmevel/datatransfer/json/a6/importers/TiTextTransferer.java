/*
 * Copies the free-text entries of an imported time study JSON into TiText rows tied to the given
 * stored Timestudy, storing each one through DatabaseManager as it goes. The returned map links
 * each JSON id to its stored TiText, so later import steps can resolve id references.
 */
package com.melmevel.datatransfer.json.a6.importers;

import com.melmevel.database.a6.greendao.TiText;
import com.melmevel.database.a6.greendao.Timestudy;
import com.melmevel.database.a6.manager.DatabaseManager;
import com.melmevel.datatransfer.json.CannotImportJsonException;
import com.melmevel.datatransfer.json.a6.Util;
import com.melmevel.datatransfer.json.a6.domainmodel.TiTextJson;
import com.melmevel.datatransfer.json.a6.domainmodel.TimestudyJson;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class TiTextTransferer {

    private TiTextTransferer() {

    }

    public static Map<Long, TiText> writeToDB(Timestudy t,
                                              TimestudyJson timeStudyJson) throws CannotImportJsonException {
        Map<Long, TiText> tiTexts = new TreeMap<Long, TiText>();
        List<TiTextJson> tiTextJsons = timeStudyJson.getTiTexts();
        // A missing or empty list yields an empty map and writes nothing.
        if (tiTextJsons == null) {
            return tiTexts;
        }

        if (tiTextJsons.size() == 0) {
            return tiTexts;
        }

        for (TiTextJson tiTextJson : tiTextJsons) {
            TiText tiText = new TiText();
            tiText.setName(tiTextJson.getName());
            // Missing text and alpha code become empty strings, while a null name is copied as it
            // is.
            tiText.setText((tiTextJson.getText() == null) ? "" : tiTextJson.getText());
            tiText.setAlphaCode((tiTextJson.getAlphaCode() == null) ? "" : tiTextJson.getAlphaCode());
            String environmentString = Util.transformMapToString(tiTextJson.getEnvironment());
            if (environmentString != null) {
                tiText.setEnvironment(environmentString.getBytes());
            }
            tiText.setTimestudy(t);
            try {
                DatabaseManager.getInstance().addTiText(tiText);
            } catch (SQLException e) {
                // An SQL failure ends the import; texts stored earlier in the loop are not removed
                // here.
                throw new CannotImportJsonException(e);
            }
            // If two entries share an id, both are stored but the map keeps only the later one.
            tiTexts.put(tiTextJson.getId(), tiText);
        }

        return tiTexts;
    }

}
