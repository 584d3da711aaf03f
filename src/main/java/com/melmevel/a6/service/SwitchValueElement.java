/*
 * Binds one switch category to a TCCService so callers pass only an index; reads and writes
 * forward the fixed kategorie with that index.
 */
package com.melmevel.a6.service;

public class SwitchValueElement {

	private int kategorie;
	
	private TCCService tccService;
	
	public SwitchValueElement(int kategorie, TCCService tccService) {
		this.kategorie = kategorie;
		this.tccService = tccService;
	}

	public String getName(int index) {
		return tccService.getSwitchName(kategorie, index);
	}

	public boolean getValue(int index) {
		return tccService.getSwitchValue(kategorie, index);
	}

	public void setValue(int index, boolean value) {
		tccService.setSwitchValue(kategorie, index, value);
	}
}
