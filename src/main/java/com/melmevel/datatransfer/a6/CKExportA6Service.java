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
import com.melmevel.datatransfer.xml.XMLWriteTimeStudy;
import com.melmevel.util.DateUtil;

import java.io.File;
import java.io.OutputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * XML export service for time studies, loaded by id through TimestudyService.
 */
public class CKExportA6Service<Study,JavaBean> extends ExportService <Timestudy,JavaBean>{


	/**
	 * Service für die CK-Kommunikation
	 */
	private XMLWriteTimeStudy xmlWriteTimeStudy = new XMLWriteTimeStudy();

	/**
	 * Konstruktor
	 */
	public CKExportA6Service () {
		// Sets the inherited exportType field to mark this service as the XML variant.
		exportType = ExportType.XML;
	}

	@Override
	protected Timestudy getStudy(DBIdentifier dbIdentifier) {
		// Loads the study by the numeric id carried in the identifier.
		return TimestudyService.getInstance().findTimestudyById(dbIdentifier.getId());
	}

	/**
	 * Setzt die Header-Informationen für den XML-Export
	 */
	@Override
	protected void writeHeader(OutputStream outputStream) throws CannotWriteFileException {
		// Only the version is taken from this header object; the values go to the XML writer as
		// header info rather than being written to outputStream here.
		HeaderService.Header header = new HeaderService.Header();
		header.version = MelmevelApplication.getActVersion();
		String programInfo = MelmevelApplication.getAppName();
		String version = header.version.toString();
		String copy = "Copyright (C) 2019 Example Software GmbH";
		xmlWriteTimeStudy.setHeaderInfo(programInfo, version, copy);

	}

	@Override
	protected void writeToStream(DBIdentifier dbIdentifier, OutputStream outputStream) throws CannotExportException {
		// The XML writer takes an array of identifiers, so the single study is wrapped in a
		// one-element array.
		DBIdentifier[] dbIdentifiers = {dbIdentifier};
		try {

			// Header der Datei schreiben:
			writeHeader (outputStream);

			// Zeitstudie schreiben
			xmlWriteTimeStudy.writeToOutputStream ( dbIdentifiers, outputStream);

		} catch (CannotWriteFileException e) {
			// Callers only have to handle CannotExportException, with the write error kept as its
			// cause.
			throw new CannotExportException (e);
		}
	}

	@Retention(RetentionPolicy.SOURCE)
	@StringDef({FILE_NAME, LAST_TIMER_STOP})
	public @interface HeaderInfoFields {
	}

	/**
	 * Zeichenfolge für den Start der Infos zum Zeitsstudiennamen
	 */
	private static final String FILE_NAME = "FileName=";

	/**
	 * Zeichenfolge für den Start der Infos zum letzten Timer-Stop
	 */
	private static final String LAST_TIMER_STOP = "LastTimerStop=";

	/**
	 * Erzeugt den Infostring für die Headerinfo
	 *
	 * @param study zu exportierende Studie
	 * @return Infostring für den Header
	 */
	private String createInfo(Timestudy study) {
		Zeitstudie zs = new Zeitstudie(study);
		String zsName = zs.getOzeitFileName();
		long stopTimer = zs.getLastTimerStop();
		String lastStopTimer = null;
		// A stop time of zero or less leaves the timer part out of the info string.
		if (stopTimer > 0) {
			lastStopTimer = DateUtil.formatToString(stopTimer);
		}
		// Each part is dropped when its value is null; a name "A" with no stop time gives
		// "FileName=A " with a trailing space, and both missing give an empty string.
		return (zsName == null ? "" : FILE_NAME + zsName + " ") +
		       (lastStopTimer == null ? "" : LAST_TIMER_STOP + lastStopTimer);
	}

	@Override
	public File getFileByStudieName(String studieName, String path) {
		List<FileTransferElement> files = getStudienliste(path, ".xml");
		// No list and an empty list both give null, the same result as no match.
		if (files == null || files.size () == 0) return null;
		for (FileTransferElement fte : files) {
			// Every non-alphanumeric character becomes an underscore, so "Study 1.xml" turns into
			// "Study_1_xml" before it is compared with generateFileName of the study name.
			String fileLabel = fte.getName().replaceAll("[^a-zA-Z0-9]", "_");
			if (fileLabel.equals(generateFileName(studieName))) {
				// The stored path is parsed as a Uri and turned back into a string to build the
				// File.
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
		List<FileTransferElement> files = getStudienliste(path, ".xml");
		if (files == null || files.size () == 0) return null;
		for (FileTransferElement fte : files) {
			String fileLabel = fte.getName().replaceAll("[^a-zA-Z0-9]", "_");
			if (fileLabel.equals(generateFileName(studieName))) {
				return fte.getPath ();
			}
		}
		return null;
	}
}
