package com.melmevel.database.a6.service;

import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

import com.melmevel.a6.options.DeviceOptions;
import com.melmevel.a6.options.OptionsFactory;
import com.melmevel.android.application.MelmevelApplication;
import com.melmevel.database.a6.manager.DatabaseHelper;
import com.melmevel.datatransfer.CannotCreateVolumeException;
import com.melmevel.encryption.MXCrypt;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Random;

public class DatabaseService {
	
	/** Konstruktor (versteckt, da nur statische Methoden angeboten werden) */
	private DatabaseService() {
		// Nur statische Methoden
	}
	
	
	/**
	 * @return <code>true</code>, wenn die Datenbank erfolgreich geschrieben wurde,
	 * sonst <code>false</code>
	 */
	public static boolean copyDatabase() {
		DeviceOptions options = OptionsFactory.getGeraeteEinstellungen();
		boolean successful = false;
		FileInputStream inputStream = null;
		OutputStream outputStream = null;
		
		try {
			// Referenz der Quelldatei
			File databaseFile = new File(options.getDatabaseVolume().getVolume(), DatabaseHelper.DATABASE_NAME);
			
			// Referenz der Zieldatei
			// Hier wird explizit das Schreiben mit dem DocumentFile Ansatz verwaltet
			DocumentFile speicherOrdner = DocumentFile.fromTreeUri(MelmevelApplication.getApp(), Uri.parse(options.getUriOfStorageDirectory()));
	    	DocumentFile tmpDirectory = speicherOrdner.findFile("tmp");
	    	if (tmpDirectory == null || !tmpDirectory.isDirectory()) {
	    		tmpDirectory = speicherOrdner.createDirectory("tmp");
			}
			DocumentFile destinationFile = tmpDirectory.createFile("*/*", DatabaseHelper.DATABASE_NAME);
	    	Uri contentName = destinationFile.getUri();
	    	outputStream = MelmevelApplication.getApp().getContentResolver().openOutputStream(contentName);
	    	
	    	// Wenn die App nicht im Debug-Modus läuft, wird der Stream zunächst verschlüsselt.
	    	// Der gewählte Offset wird unverschlüsselt in die ersten beiden Byte geschrieben.
	    	if (!MelmevelApplication.isDebug()) {
	    		Random random = new Random();
	    		int versatzLow = random.nextInt() & 0xFF;
	    		int versatzHigh = random.nextInt() & 0xFF;
	    		outputStream.write(versatzLow);
	    		outputStream.write(versatzHigh);
	    		
	    		int versatz = versatzHigh << 8 | versatzLow;
	    		versatz = versatz & 0x7FFF;
	    		outputStream = new MXCrypt.OutputStream(outputStream, versatz);
	    	}
	    	
			inputStream = new FileInputStream(databaseFile);
			
			// Datei kopieren
			byte[] buffer = new byte[4096];
			int laenge;
			
			do {
				laenge = inputStream.read(buffer);
				if (laenge > 0) {
					outputStream.write(buffer, 0, laenge);
				}
			} while (laenge > 0);
			
			successful = true;
		} catch (CannotCreateVolumeException | IOException e) {
			// Es ist zu einem unerwarteten Fehler gekommen.
		}
		
		// Die Streams beenden
		try {
			if (outputStream != null) {
				outputStream.close();
			}
		} catch (IOException io) {
			// Die Stream konnten aufgrund eines Fehlers (zB. I/O) nicht geschlossen werden
			successful = false;
		}
		try {
			if (inputStream != null) {
				inputStream.close();
			}
		} catch (IOException io) {
			// Die Stream konnten aufgrund eines Fehlers (zB. I/O) nicht geschlossen werden
		}
		return successful;
	}
}
