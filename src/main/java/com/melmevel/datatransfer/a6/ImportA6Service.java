/*
 * Imports time studies from encrypted JSON files through the inherited ImportService flow and also
 * decodes license files. A license file has no header. importLicenseFile skips a fixed block of 13
 * bytes and reads the two-byte little-endian seed. It then reads all remaining bytes as one string
 * through an MXCrypt stream keyed with the seed's low 15 bits.
 */
package com.melmevel.datatransfer.a6;

import com.melmevel.android.application.MelmevelApplication;
import com.melmevel.database.a6.greendao.Timestudy;
import com.melmevel.datatransfer.CannotImportException;
import com.melmevel.datatransfer.HeaderWithTextService;
import com.melmevel.datatransfer.ImportService;
import com.melmevel.datatransfer.UnknownVersionException;
import com.melmevel.datatransfer.UnsupportedVersionException;
import com.melmevel.datatransfer.WrongFileTypeException;
import com.melmevel.datatransfer.json.CannotImportJsonException;
import com.melmevel.datatransfer.json.a6.JsonA6Service;
import com.melmevel.datatransfer.json.a6.domainmodel.TimestudyJson;
import com.melmevel.encryption.MXCrypt;
import com.melmevel.util.FileUtil;

import java.io.IOException;
import java.io.InputStream;

public class ImportA6Service extends ImportService <Timestudy,TimestudyJson> {


    /**
     * Konstruktor
     */
    public ImportA6Service () {
        // This header service returns no study text, so every entry listed through getStudienliste
        // has null as its text.
        headerService = new HeaderWithTextService() {
            @Override
            protected String getStudienText(String headerInfo) {
                return null;
            }
        };
        jsonService = new JsonA6Service();
    }

    public String importLicenseFile (InputStream inputStream)
            throws WrongFileTypeException,
            UnsupportedVersionException,
            UnknownVersionException,
            CannotImportException {
        // Short-Seed einlesen und %Trash-Strings% überspringen
        if (MelmevelApplication.isDebug()) {
            // Unlike importStudie, no header is read and the skip count is fixed instead of taken
            // from the application. readTrash throws WrongFileTypeException if fewer than 13 bytes
            // can be skipped.
            readTrash (inputStream, 13);
        } else {
            readTrash (inputStream, 13);
        }
        int shortSeed = readSeed (inputStream);
        // Stream auf verschlüsselte Daten setzen
        MXCrypt.InputStream mxCryptInputStream = new MXCrypt.InputStream(inputStream, shortSeed & 0x7fff);
        try {
            // return string der Lizenzdatei
            return getString (mxCryptInputStream);
        } catch (CannotImportJsonException e) {
            // The JSON-layer exception is wrapped so that this method reports failures only
            // through its declared exceptions.
            throw new CannotImportException (e);
        }
    }

    private String getString(InputStream mxCryptInputStream) throws CannotImportJsonException{
        String license = null;
        try {
            // Stream vollständig als String lesen
            license = FileUtil.readStreamAsString(mxCryptInputStream);
            return license;
        } catch (IOException e) {
            throw new CannotImportJsonException (e.getLocalizedMessage());
        }
    }


}
