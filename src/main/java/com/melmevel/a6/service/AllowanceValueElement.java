/*
 * Binds one allowance category to a TCCService so callers can pass only an index; each getter
 * forwards the fixed kategorie and that index.
 */
package com.melmevel.a6.service;

public class AllowanceValueElement {

	private int kategorie;
	
	private TCCService tccService;
	
	public AllowanceValueElement(int kategorie, TCCService tccService) {
		this.kategorie = kategorie;
		this.tccService = tccService;
	}

	public String getName(int index) {
		return tccService.getAllowanceName(kategorie, index);
	}

	public double getValue(int index) {
		return tccService.getAllowanceValue(kategorie, index);
	}

	public boolean isChangeable(int index) {
		return tccService.isAllowanceValueChangeable(kategorie, index);
	}
}
