package com.melmevel.datamodel;

public interface ProtokollArt {
	
	/**
	 * Neustart
	 * Start
	 * 1
	 */
	public static final byte START = '1';

	/**
	 * Stop
	 * 0
	 */
	public static final byte STOP = '0';

	/**
	 * Änderung
	 * C
	 */
	public static final byte LG_AENDERUNG = 'C';

	/**
	 * Löschung
	 * D
	 */
	public static final byte LG_LOESCHUNG = 'D';

	/**
	 * Änderung/Nachtrag
	 * N
	 */
	public static final byte LG_NACHTRAG = 'N';

	/**
	 * Aufhebung Freigabe
	 * A
	 */
	public static final byte AUFHEBUNG_FREIGABE = 'A';

	/**
	 * Freigabe Mitarbeiter
	 * M
	 */
	public static final byte FREIGABE_MITARBEITER = 'M';

	/**
	 * Anzeige Messung
	 * F
	 */
	public static final byte ANZEIGE_MESSUNG = 'F';

	/**
	 * TI Übergabe
	 * T
	 */
	public static final byte TI_TRANSFER = 'T';


	/**
	 * Herkunft
	 * H
	 */
	public static final byte HERKUNFT = 'H';


	/**
	 * TI Kopie
	 * K
	 */
	public static final byte TI_KOPIE = 'K';


	/**
	 * Logikgruppe vor dem Nach-Messpunkt
	 * L
	 */
	public static final byte LG_VOR_NACH_MESSPUNKT = 'L';
   
	/**
	 * ZAZO
	 * Z
	 */
	public static final byte ZEITSTRAHL_ZUORDNUNG = 'Z';


}
