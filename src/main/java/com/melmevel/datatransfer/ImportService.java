package com.melmevel.datatransfer;

import android.net.Uri;

import com.melmevel.android.application.MelmevelApplication;
import com.melmevel.datatransfer.json.CannotImportJsonException;
import com.melmevel.datatransfer.json.JsonService;
import com.melmevel.encryption.MXCrypt;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public abstract class ImportService<Study, JavaBean> {

	protected HeaderWithTextService headerService;
    /**
     * 	JSON-Service für den Import
     */
    protected JsonService<Study, JavaBean> jsonService;

    /**
     *	Ermittelt den Titel der Studie aus dem Header
     * Gibt null zurück, wenn kein gültiger UTF-8-Text gelesen werden konnte
     * 
     * @param inputStream Input-Stream, mit dem die Studiendatei gelesen wird
     * @return Name der Studie
     */
    public String getStudienName(InputStream inputStream) {
        return headerService.getStudienName(inputStream);
    }

    /**
     * Gibt die Liste der Studiennamen in einem Directory zurück
     * 
     * @param	path Directory, aus dem die Studienliste gelesen wird
     * @return Liste der Studien
     */
    public ArrayList<FileTransferElement> getStudienliste(Uri path) {
        return headerService.getStudienliste(path);
    }

    /**
     * Importiert die Studie aus einem InputStream
     * 
     * @param inputStream Input-Stream, aus dem die Studie gelesen werden soll
     * @throws WrongFileTypeException
     * @throws UnsupportedVersionException, wenn die Version nicht innerhalb des unterstützten Bereichs liegt
     * @throws UnknownVersionException, wenn die Versionsnummer noch nicht bekannt ist
     * @throws CannotImportException, wenn der Import nicht ausgeführt werden konnte
     */
    public void importStudie (InputStream inputStream)
            throws WrongFileTypeException,
                   UnsupportedVersionException,
                   UnknownVersionException,
                   CannotImportException {
        // Header einlesen
        headerService.readHeader (inputStream);
        // Short-Seed einlesen und %Trash-Strings% überspringen
        if (MelmevelApplication.isDebug()) {
            readTrash (inputStream, MelmevelApplication.getCryptTrashBytes());
        } else {
            readTrash (inputStream, MelmevelApplication.getCryptTrashBytes());
        }
        int shortSeed = readSeed (inputStream);
        // Stream auf verschlüsselte Studiendaten setzen
        MXCrypt.InputStream mxCryptInputStream = new MXCrypt.InputStream (inputStream, shortSeed & 0x7fff);
        try {
            // Studie in Datenbank schreiben
            jsonService.writeToDatabase (mxCryptInputStream);
        } catch (CannotImportJsonException e) {
            throw new CannotImportException (e);
        }
    }

    /**
     * Überspringt eine vorgegebene Anzahl von Bytes im InputStream
     * 
     * @param	inputStream InputStream, aus dem gelesen wird
     * @param	numberOfTrashBytes	Anzahl der als Müll einzuordnenden Bytes
     * @throws	WrongFileTypeException, wenn das Dateiende erreicht wurde
     */
    protected void readTrash (InputStream inputStream, int numberOfTrashBytes) throws WrongFileTypeException {
        try {
            if (numberOfTrashBytes > 0) {
                if (inputStream.skip (numberOfTrashBytes) != numberOfTrashBytes) {
                    throw new WrongFileTypeException();
                }
            }
        } catch (IOException e) {
            throw new WrongFileTypeException();
        }
    }
    
    /**
     * Liest den Short-Seed aus dem InputStream
     * 
     * @param	inputStream InputStream, aus dem gelesen wird
     * @return	gelesener Shortseed
     * @throws	WrongFileTypeException, wenn das Dateiende erreicht wurde
     */
    protected int readSeed (InputStream inputStream) throws WrongFileTypeException {
        int shortSeed = 0;
        try {
        	// für Little Endian-Byteordnung
            shortSeed = inputStream.read() & 0xFF;
            shortSeed |= (inputStream.read() & 0xFF) << 8;
        } catch (IOException e) {
            throw new WrongFileTypeException();
        }
        return shortSeed;
    }

}
