package com.melmevel.datatransfer;

import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

import com.melmevel.android.application.MelmevelApplication;
import com.melmevel.util.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

public abstract class HeaderWithTextService extends HeaderService {

    
    /**
     * 	Liest die Header der Dateien im Verzeichnis und liefert die Liste der Studieninformationen
     *  Dateien ohne gültigen Header oder ohne Studienname werden übersprungen.
     *  Gibt null zurück, wenn das Verzeichnis nicht gelesen werden konnte.
     *  
     * @param	path		Pfad des Verzeichnisses, in dem sich die zu lesenden Dateien befinden
     * @return				Liste der Studieninformationen
     * 
     */
    public ArrayList<FileTransferElement> getStudienliste (String path) {

        ArrayList<FileTransferElement> returnList = new ArrayList<>();
        File[] files = null;
        try {
            files = FileUtil.getFiles(path);
        } catch (IOException e) {
            return null;
        }

        for (File file : files) {
            String filePath = file.getAbsolutePath();
            try {
                InputStream inputStream = new FileInputStream(filePath);
                Header header = null;
                try {
                    header = readHeader(inputStream);

                } catch (UnsupportedVersionException | UnknownVersionException | WrongFileTypeException e) {
                    // falsche Versionsnr. oder keine Studie -> überspringen
                }
                if (header != null) {
                    String studienText = getStudienText(header.info);
                    if (header.name != null) {
                        returnList.add(new FileTransferElement(header.name, studienText, file.getName(), filePath, file.lastModified()));
                    }
                }
                try {
                    inputStream.close();
                } catch (IOException e) {
                    // keine Aktion
                }
            } catch (FileNotFoundException e) {
                // Aktion sollte nicht nötig sein
            }
        }
        Collections.sort(returnList);
        return returnList;
    }

    public ArrayList<FileTransferElement> getStudienliste(Uri baseUri) {
        ArrayList<FileTransferElement> returnList = new ArrayList<>();
        DocumentFile documentFile = DocumentFile.fromTreeUri(MelmevelApplication.getApp(), baseUri);

        for (DocumentFile file : documentFile.listFiles()) {
            String filePath = String.valueOf(file.getUri());
            InputStream inputStream = null;
            try {
                inputStream = MelmevelApplication.getApp().getContentResolver().openInputStream(file.getUri());
                Header header = null;
                try {
                    header = readHeader(inputStream);

                } catch (UnsupportedVersionException | UnknownVersionException | WrongFileTypeException e) {
                    // falsche Versionsnr. oder keine Studie -> überspringen
                }
                if (header != null) {
                    String studienText = getStudienText(header.info);
                    if (header.name != null) {
                        returnList.add(new FileTransferElement(header.name, studienText, file.getName(), filePath, file.lastModified()));
                    }
                }
                try {
                    inputStream.close();
                } catch (IOException e) {
                    // keine Aktion
                }
            } catch (FileNotFoundException e) {
                // Aktion sollte nicht nötig sein
            }
        }

        Collections.sort(returnList);
        return returnList;
    }
    protected abstract String getStudienText(String headerInfo);
}
