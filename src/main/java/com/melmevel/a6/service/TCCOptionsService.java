/*
 * Per-category access to a TCC name and to allowance and switch values looked up by name.
 */
package com.melmevel.a6.service;

public interface TCCOptionsService {

	String getTCCName(int kategorie);

	double getAllowanceValue(int kategorie, String allowanceName);

	boolean getSwitchValue(int kategorie, String switchName);

	void setSwitchValue(int kategorie, String switchName, boolean value);

}
