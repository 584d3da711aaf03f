/*
 * Keeps the in-memory study list and passes study creation, deletion and detection to
 * TimestudyService. readStudienliste and refreshStudienliste replace the list with a fresh scan.
 * The create methods insert new entries into the sorted list so name lookups keep working. The
 * delete methods act through TimestudyService only and leave the list as it is until the next
 * refresh.
 */
package com.melmevel.a6.service;

import com.melmevel.android.a6.ORTIMa6App;
import com.melmevel.database.MelmevelDBException;
import com.melmevel.datatransfer.a6.ImportA6Service;
import com.melmevel.util.MelmevelException;

import java.io.InputStream;

public class StudienverwaltungService {

	/**
	 * Expected to stay sorted by name, as Studienliste's binary searches need.
	 */
	protected Studienliste studienliste;

	public StudienverwaltungService() {
		studienliste = new Studienliste();
	}

	public Studienliste getStudienliste() {
		return studienliste;
	}

	public Studienliste readStudienliste() {
		Studienliste list = TimestudyService.detectStudien();
		this.studienliste = list;
		return list;
	}

	/**
	 * Creates a study and inserts it into the sorted study list.
	 * 
	 * @return the new list element, or null
	 * @throws MelmevelDBException
	 */
	public StudienlistElement createStudie(String dbname, String displayName, String ort, boolean master, short iminstudien)
			throws MelmevelDBException {
		// A null result means no study was created, and the list is left unchanged.
		StudienlistElement element = TimestudyService.createStudie(dbname, displayName, ort, master, iminstudien, ORTIMa6App.getApp().getEinstellungenService());
		if (element != null) {
			studienliste.insert(element);
		}
		return element;
	}

	/**
	 * Creates a framework from the current study and inserts it into the sorted study list.
	 * 
	 * @return the new list element, or null
	 * @throws com.melmevel.database.MelmevelDBException
	 */
	public StudienlistElement createGeruest(String dbname, String displayName, String ort) throws MelmevelDBException {
		// The framework is built from the study currently held by the app's StudieService.
		StudienlistElement element = TimestudyService.createGeruest(dbname, displayName, ort, ORTIMa6App.getApp().getStudieService().getStudie());
		if (element != null) {
			studienliste.insert(element);
		}
		return element;
	}

	public void refreshStudienliste() {
		// readStudienliste already assigns the field; this assignment sets it to the same list.
		this.studienliste = readStudienliste();
	}

	public boolean deleteStudie(StudienlistElement se) {
		boolean ok;

		ok = TimestudyService.deleteStudie(se.getDbIdentifier().getId());

		return ok;
	}

	public boolean deleteStudie(String name) {

		// The name must be in the list: a negative index would make get throw.
		int index = studienliste.findStudieByName(name);

		boolean ok = TimestudyService.deleteStudie(studienliste.get(index).getDbIdentifier().getId());

		return ok;
	}

	public boolean existsStudie(String name) {

		// Relies on the list being sorted, since lookup is a binary search.
		int iIndex = studienliste.findStudieByName(name);

		return iIndex >= 0;
	}

	public boolean isSdCardMounted() {
		return ORTIMa6App.getApp().getEinstellungenService().isSdCardMounted();
	}

	public void importExamples(InputStream inputStream) throws MelmevelException {
		// A new import service is created for each call; the stream is passed straight to it.
		ImportA6Service importService = new ImportA6Service();
		importService.importStudie(inputStream);
	}

}
