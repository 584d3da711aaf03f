package com.melmevel.a6.service;

import com.melmevel.a6.datamodel.Zeitstudie;
import com.melmevel.android.database.DBIdentifier;
import com.melmevel.database.MelmevelDBException;
import com.melmevel.database.a6.greendao.Timestudy;

/**
 * TimestudyService mit statischen Methoden. Haelt keine Attribute. Er arbeitet mit nativen
 * datamodel von A6, und nicht mit A6Datamodel
 */
public class TimestudyService {

	private TimestudyService() {
	}

	/**
	 * create Studienliste of Timestudies from DB; erzeugt die Studienliste
	 * mithilfe des dbIdentifiers
	 */
	public static Studienliste detectStudien() {
		Studienliste result = new Studienliste();
		com.melmevel.database.a6.service.TimestudyService timestudyService = com.melmevel.database.a6.service.TimestudyService.getInstance();

		for (Timestudy timestudy : timestudyService.findAllTimestudies()) {
			StudienlistElement elem = new StudienlistElement();
			elem.setName(timestudy.getName());
			elem.setTimestamp(timestudy.getModified());
			elem.setDbIdentifier(new DBIdentifier(timestudy.getId()));
			result.add(elem);
		}

		result.sort();
		return result;
	}

	/**
	 * erzeugt eine neue Studie in der DB und ein "StudienlistElement" mit
	 * dbIdentifier
	 *
	 * @param name
	 *            zugehoerige Studie
	 * @param description
	 *            Beschreibung zur Studie
	 * @param code
	 *            Code zur Studie
	 * @param settings
	 *            EinstellungenService-Objekt
	 * @return Studienlistelement
	 */
	public static StudienlistElement createStudie(String name, String description, String code, EinstellungenService settings) throws MelmevelDBException {
		long timestudyId = initialize(name, description, code, settings);
		return createStudienlistElement(name, timestudyId);
	}

	/**
	 * erzeugt eine neue Studie mit expliziten CAPP-Wissensmodus-Parametern
	 *
	 * @param name
	 *            Name der Studie
	 * @param description
	 *            Beschreibung der Studie
	 * @param code
	 *            Code der Studie
	 * @param cApPKnowledgeMode
	 *            KnowledgeMode
	 * @param cApPKnowledgeModeLength
	 *            Laenge des Wissensindex
	 * @param settings
	 *            Einstellungen-Objekt
	 *
	 * @return StudienLlistElement
	 */
	public static StudienlistElement createStudie(String name, String description, String code, boolean cApPKnowledgeMode, short cApPKnowledgeModeLength,
			EinstellungenService settings) throws MelmevelDBException {

		long timestudyId = initialize(name, description, code, cApPKnowledgeMode, cApPKnowledgeModeLength, settings);
		return createStudienlistElement(name, timestudyId);
	}

	/**
	 * erzeugt eine neue Studie in der DB aus einem Rahmenformular und ein
	 * "StudienlistElement" mit dbIdentifier
	 *
	 * @param name
	 *            Name der Studie
	 * @param description
	 *            Beschreibung der Studie
	 * @param code
	 *            Code der Studie
	 * @param zeitstudie
	 *            Zeitstudie
	 * @return StudienlistElement
	 */
	public static StudienlistElement createGeruest(String name, String description, String code, Zeitstudie zeitstudie)
			throws MelmevelDBException {

		com.melmevel.database.a6.service.TimestudyService timestudyService = com.melmevel.database.a6.service.TimestudyService.getInstance();
		long frameworkId = timestudyService.createTimestudyFromFramework(name, description, code,
				zeitstudie.getTimestudy());

		return createStudienlistElement(name, frameworkId);
	}

	/**
	 * creates a StudienlistElement out of the name and the timestudyId
	 *
	 * @param name
	 *            Name des StudienlistElements
	 * @param timestudyId
	 *            Id der Zeitstudie
	 * @return
	 */
	private static StudienlistElement createStudienlistElement(String name, long timestudyId) {
		com.melmevel.database.a6.service.TimestudyService timestudyService = com.melmevel.database.a6.service.TimestudyService.getInstance();
		Timestudy timestudy = timestudyService.findTimestudyById(timestudyId);
		return new StudienlistElement(name, timestudy.getModified(), new DBIdentifier(timestudyId));
	}

	/**
	 * beim Loeschen einer Zeitstudie in der Datenbank
	 *
	 * @param timestudyId
	 *            id of the study that shall be deleted
	 *
	 * @return true wenn Zeitstudie geloescht
	 */
	public static boolean deleteStudie(long timestudyId) {
		com.melmevel.database.a6.service.TimestudyService timestudyService = com.melmevel.database.a6.service.TimestudyService.getInstance();
		return timestudyService.deleteTimestudyById(timestudyId);
	}

	/**
	 * @param name
	 *            Name der Timestudy
	 * @param description
	 *            Beschreibung der Timestudy
	 * @param code
	 *            Code der Timestudy
	 * @param settings
	 *            EinstellungenService-Objekt
	 * @return Timestudy-ID
	 */
	private static long initialize(String name, String description, String code, EinstellungenService settings) {
		com.melmevel.database.a6.service.TimestudyService timestudyService = com.melmevel.database.a6.service.TimestudyService.getInstance();
		long timestudyId = timestudyService.createTimestudy(name, description, code,
				settings.getZeiteinheitErfassung().name(), settings.isLgVorwaerts(), settings.getIgnoreRQBracket(),
				settings.isStatisticsWithPr(), settings.isPrForMachine(), settings.isPrForMaterial(), settings.isEpsilonLeveling(),
				settings.getEpsilonLevelingTC(), settings.isEpsilonLevelingWCE(), settings.isCappKnowledgeMode(), settings.getCappKnowledgeModeLength(),
				settings.getNewWCECyclic(), settings.isResultByReferenceQuantity(), settings.getAlpha(), settings.getZielEpsilon(), settings.getNs(),
				settings.getFortschreibungen(), settings.getSelectionFeatureCount(), settings.getTCCNames(), settings.getAllowanceValues(),
				settings.getSwitchValues());

		return timestudyId;

	}

	/**
	 * same as initialize above, just additional CAPP-Parameters
	 * cAppKnowledgeMode and cAppKnowledgeModeLength
	 */
	private static long initialize(String name, String description, String code, boolean cAppKnowledgeMode, short cAppKnowledgeModeLength,
			EinstellungenService settings) {

		com.melmevel.database.a6.service.TimestudyService timestudyService = com.melmevel.database.a6.service.TimestudyService.getInstance();
		long timestudyId = timestudyService.createTimestudy(name, description, code,
				settings.getZeiteinheitErfassung().name(), settings.isLgVorwaerts(), settings.getIgnoreRQBracket(),
				settings.isStatisticsWithPr(), settings.isPrForMachine(), settings.isPrForMaterial(), settings.isEpsilonLeveling(),
				settings.getEpsilonLevelingTC(), settings.isEpsilonLevelingWCE(), cAppKnowledgeMode, cAppKnowledgeModeLength, settings.getNewWCECyclic(),
				settings.isResultByReferenceQuantity(), settings.getAlpha(), settings.getZielEpsilon(), settings.getNs(), settings.getFortschreibungen(),
				settings.getSelectionFeatureCount(), settings.getTCCNames(), settings.getAllowanceValues(), settings.getSwitchValues());
		return timestudyId;

	}

}
