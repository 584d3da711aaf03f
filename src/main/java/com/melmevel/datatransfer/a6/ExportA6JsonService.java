/*
 * Exports one time study as an encrypted JSON file with the .oa6 extension, and finds such files
 * by name. writeToStream loads the study into the inherited study field, writes the plain header
 * through headerService, then filler bytes and a seed, and wraps the stream in an MXCrypt stream
 * keyed by the seed so that jsonService writes the study through the cipher. writeHeader reads the
 * study field, so it relies on writeToStream having set it first. JSON, file-write and I/O
 * failures all surface as CannotExportException.
 */
package com.melmevel.datatransfer.a6;

import android.net.Uri;

import androidx.annotation.StringDef;

import com.melmevel.a6.datamodel.Zeitstudie;
import com.melmevel.android.application.MelmevelApplication;
import com.melmevel.android.database.DBIdentifier;
import com.melmevel.database.a6.greendao.Timestudy;
import com.melmevel.database.a6.service.TimestudyService;
import com.melmevel.datatransfer.CannotExportException;
import com.melmevel.datatransfer.CannotWriteFileException;
import com.melmevel.datatransfer.ExportService;
import com.melmevel.datatransfer.FileTransferElement;
import com.melmevel.datatransfer.HeaderService;
import com.melmevel.datatransfer.json.CannotExportJsonException;
import com.melmevel.datatransfer.json.a6.JsonA6Service;
import com.melmevel.datatransfer.json.a6.domainmodel.TimestudyJson;
import com.melmevel.encryption.MXCrypt;
import com.melmevel.util.DateUtil;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * Service zum Exportieren einer Studie als Datei
 * 
 *
 */
public class ExportA6JsonService extends ExportService <Timestudy, TimestudyJson> {


	/**
	 * Konstruktor
	 */
	public ExportA6JsonService () {
		// jsonService is an inherited field; the A6 serializer set here is what writeToStream uses
		// for the study body.
		jsonService = new JsonA6Service();

		exportType = ExportType.JSON;
	}

	@Override
	protected Timestudy getStudy(DBIdentifier dbIdentifier) {
		return TimestudyService.getInstance().findTimestudyById(dbIdentifier.getId());
	}

	@Override
	protected void writeToStream(DBIdentifier dbIdentifier, OutputStream outputStream) throws CannotExportException {
		// Kept in the field because writeHeader and createInfo read the study from it rather than
		// from a parameter.
		this.study = getStudy(dbIdentifier);
		try {
		// Header der Datei schreiben:
		writeHeader (outputStream);
		// Verschlüsseln aktivieren
		if (MelmevelApplication.isDebug()) {
			writeTrash(outputStream, MelmevelApplication.getCryptTrashBytes());
		} else {
			writeTrash(outputStream, MelmevelApplication.getCryptTrashBytes());
		}
		// Seed für die Verschlüsselung schreiben
		int shortSeed = writeSeed (outputStream);
		// Masking with 0x7fff keeps the low 15 bits, so the key lies in 0..32767; a seed of 0x8001
		// gives 0x0001. Header, filler and seed were written to the raw stream before this wrapper
		// is created.
		MXCrypt.OutputStream mxCryptOutputStream = new MXCrypt.OutputStream (outputStream, shortSeed & 0x7fff);

		// Studie schreiben
		jsonService.writeToOutputStream(study, mxCryptOutputStream);

		} catch (CannotExportJsonException e) {
			// JSON, write and I/O errors are each wrapped the same way, keeping the original as
			// cause.
			throw new CannotExportException (e);
		} catch (CannotWriteFileException e) {
			throw new CannotExportException (e);
		} catch (IOException e) {
			throw new CannotExportException (e);
		}
	}

	@Override
	protected void writeHeader(OutputStream outputStream) throws CannotWriteFileException {
		HeaderService.Header header = new HeaderService.Header();
		header.version = MelmevelApplication.getActVersion();
		// Needs the study field set beforehand, which writeToStream does before calling this
		// method.
		header.name = study.getName();
		header.info = createInfo (study);

		headerService.writeHeader (outputStream, header);
	}


	@Retention(RetentionPolicy.SOURCE)
	@StringDef({FILE_NAME, LAST_TIMER_STOP})
	public @interface HeaderInfoFields{
	}

	/**
	 * Zeichenfolge für den Start der Infos zum Zeitsstudienname 
	 */
	private static final String FILE_NAME = "FileName=";
	
	/**
	 * Zeichenfolge für den Start der Infos zum letzten Timer-Stop 
	 */
	private static final String LAST_TIMER_STOP = "LastTimerStop=";	

	/**
	 * Erzeugt den Infostring für die Headerinfo
	 * 
	 * @param study	zu exportierende Studie
	 * @return Infostring	für den Header
	 */
	private String createInfo (Timestudy study) {
		Zeitstudie zs = new Zeitstudie (study);
		String zsName = zs.getOzeitFileName();
		long stopTimer = zs.getLastTimerStop();
		String lastStopTimer = null;
		// A stop time of zero or less leaves the timer part out of the info string.
		if (stopTimer > 0) {
			lastStopTimer = DateUtil.formatToString(stopTimer);
}
		// Each part is dropped when null; a name "A" with a stop time gives "FileName=A
		// LastTimerStop=" followed by the formatted time.
		return  (zsName == null ? "" : FILE_NAME + zsName + " " )+ 
				(lastStopTimer == null ? "" : LAST_TIMER_STOP + lastStopTimer);
	}

	@Override
	public File getFileByStudieName(String studieName, String path) {
		List<FileTransferElement> files = getStudienliste(path, ".oa6");
		if (files == null || files.size () == 0) return null;
		for (FileTransferElement fte : files) {
			// The sanitized file name is compared with studieName as given, so the caller must
			// pass the sanitized form, such as "Study_1_oa6" for a file named "Study 1.oa6".
			if (fte.getName().replaceAll("[^a-zA-Z0-9]", "_").equals(studieName)) {
				return new File (String.valueOf (Uri.parse (fte.getPath ())));
			}
		}
		return null;
	}

	/**
	 * Same search as getFileByStudieName, but returns the stored path string unchanged instead of
	 * a File.
	 */
	public String getUriByStudieName(String studieName, String path) {
		List<FileTransferElement> files = getStudienliste(path, ".oa6");
		if (files == null || files.size () == 0) return null;
		for (FileTransferElement fte : files) {
			if (fte.getName().replaceAll("[^a-zA-Z0-9]", "_").equals(studieName)) {
				return fte.getPath ();
			}
		}
		return null;
	}
}
