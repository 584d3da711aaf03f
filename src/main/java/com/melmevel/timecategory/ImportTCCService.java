/*
 * Lists importable XML files in a user-chosen document tree and imports one of them. importData
 * parses the stream into a CalculationModule with XMLParser and passes it, together with the file
 * name, to a lazily created XmlMapperGreenDAO that writes it to the database. The static exists
 * methods forward name checks to TimeCategoryClassificationService, and getList builds the sorted
 * file list offered for selection.
 */
package com.melmevel.timecategory;

import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

import com.melmevel.android.application.MelmevelApplication;
import com.melmevel.database.a6.service.TimeCategoryClassificationService;
import com.melmevel.datatransfer.CannotImportException;
import com.melmevel.datatransfer.FileTransferElement;
import com.melmevel.datatransfer.UnknownVersionException;
import com.melmevel.datatransfer.UnsupportedVersionException;
import com.melmevel.datatransfer.WrongFileTypeException;
import com.melmevel.timecategory.domain.CalculationModule;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class ImportTCCService {

    /**
     * Suffix matched against each document name in getList; it has no leading dot, so a name like
     * "fooxml" passes this test but not the later ".xml" check there.
     */
    private static final String POST_FIX = "xml";

    public static boolean existsTimeCategoryClassification(String existingTCC, String newTCC) {
        return TimeCategoryClassificationService.getInstance().existsTimeCategoryClassification(existingTCC, newTCC);
    }

    public static boolean existsTimeCategoryClassification(String tcc) {
        return TimeCategoryClassificationService.getInstance().existsTimeCategoryClassification(tcc);
    }

    public static boolean existsTimeCategoryClassificationIgnoreCase(String tcc) {
        // Lowercases the name with the device's default locale before delegating; the service
        // receives only the lowercased form.
        return TimeCategoryClassificationService.getInstance().existsTimeCategoryClassificationIgnoreCase(tcc.toLowerCase(Locale.getDefault()));
    }

    private XmlMapperGreenDAO xmlMapper;

    /**
     * Each of the three checked parsing failures becomes a CannotImportException carrying only its
     * localized message; the file name is passed on unchanged so the mapper can derive the
     * classification name from it.
     */
    public void importData(String fileName, InputStream inputStream) throws WrongFileTypeException, UnsupportedVersionException, UnknownVersionException, CannotImportException {

        CalculationModule calculationModule = null;
        try {
            calculationModule = XMLParser.getInstance().parse(inputStream);
        } catch (SAXException e) {
            throw new CannotImportException(e.getLocalizedMessage());
        } catch (IOException e) {
            throw new CannotImportException(e.getLocalizedMessage());
        } catch (ParserConfigurationException e) {
            throw new CannotImportException(e.getLocalizedMessage());
        }

        getXmlMapper().mapToDB(fileName, calculationModule);
    }

    
    /**
     * Creates the mapper on first use and reuses it for later imports made through this instance.
     */
    private XmlMapperGreenDAO getXmlMapper() {
        if (xmlMapper == null) {
            xmlMapper = new XmlMapperGreenDAO();
        }
        return xmlMapper;
    }

    public static ArrayList<FileTransferElement> getList(Uri directory) {
        final ArrayList<FileTransferElement> arrayList = new ArrayList<>();

        // Resolves the tree URI through the application context; the loop below walks only the
        // direct children of that directory.
        final DocumentFile documentFile = DocumentFile.fromTreeUri(MelmevelApplication.getApp(), directory);

        for (DocumentFile file : documentFile.listFiles()) {

            String postFix = file.getName();

            if (postFix.endsWith(POST_FIX)) {
                String fileName = file.getName();

                if (fileName.endsWith(".xml")) {

                    // Drops the four-character ".xml" extension to get the display name, e.g.
                    // "Plant.xml" becomes "Plant"; the element also receives the full file name.
                    String exportName = fileName.substring(0, fileName.length() - 4);

                    FileTransferElement fileTransferElement = new FileTransferElement(exportName,
                            file.getName(), postFix);

                    arrayList.add(fileTransferElement);
                }
            }
        }

        // Sorts by FileTransferElement's natural ordering, so the result does not depend on the
        // order in which listFiles returns entries.
        Collections.sort(arrayList);

        return arrayList;
    }
}
