/*
 * Keeps one DeviceOptionsImpl and one StudieOptionsImpl in static fields, each created on its
 * first request and returned on every later call.
 */
package com.melmevel.a6.options;

import com.melmevel.a6.options.android.DeviceOptionsImpl;
import com.melmevel.a6.options.android.StudieOptionsImpl;

public class OptionsFactory
{
	private static DeviceOptions geraeteEinstellungen;
	private static StudieOptions studieEinstellungen;

	/**
	 * Private, so the class is used only through its static getters.
	 */
	private OptionsFactory()
	{

	}

	public static DeviceOptions getGeraeteEinstellungen()
	{
		if (geraeteEinstellungen == null)
		{
			geraeteEinstellungen = new DeviceOptionsImpl();
		}

		return geraeteEinstellungen;
	}

	public static StudieOptions getStudieEinstellungen()
	{
		if (studieEinstellungen == null)
		{
			studieEinstellungen = new StudieOptionsImpl();
		}

		return studieEinstellungen;
	}
}
