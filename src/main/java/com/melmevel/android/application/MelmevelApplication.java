/*
 * Provides a process-wide Application singleton that exposes app settings, texts and device
 * details through static getters. Each static getter reaches the single instance in theApp and
 * calls an abstract hook that a concrete subclass implements. Subclasses therefore supply names,
 * versions, strings and the device code, and this class composes them into info texts. It also
 * opens two private preference files named after the package, applies a stored or system language
 * via initLanguage, and asks the media scanner to index files.
 */
package com.melmevel.android.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.MediaScannerConnection;
import android.util.Log;

import com.melmevel.R;
import com.melmevel.util.MelmevelFatalError;
import com.melmevel.util.VersionNumber;

import java.util.Locale;

public abstract class MelmevelApplication extends Application {
    protected static MelmevelApplication theApp = null;
    /**
     * Cache for getGeraetebezeichnung; it stays null until the first call and is then reused for
     * the life of the process.
     */
    protected static String geraetebezeichnung;

    /**
     * A second instance throws MelmevelFatalError. theApp stays null until construction, so getters
     * that use it throw NullPointerException before then.
     */
    protected MelmevelApplication() {
        if(theApp != null)
            throw new MelmevelFatalError();
        theApp = this;
    }

    public static MelmevelApplication getApp() {return theApp;}

    public static String getRessourceString(int ressId) {
    	Locale beforeSetLocale = theApp.getResources().getConfiguration().locale;
    	theApp.getString(ressId);
    	Locale afterSetLocale = theApp.getResources().getConfiguration().locale;
    	return theApp.getString(ressId);
    }
    
	public static SharedPreferences getSharedPreferences() {
		// The "_preferences" suffix matches the default file name that Android's PreferenceManager
		// uses, so values written here and by preference screens share one private file.
		return theApp.getSharedPreferences(theApp.getPackageName() + "_preferences", Context.MODE_PRIVATE);
	}
    
	public static SharedPreferences getLicensePreferences() {
		// A separate private file, read and written by LizenzInfo for the stored device code.
		return theApp.getSharedPreferences(theApp.getPackageName() + "_license", Context.MODE_PRIVATE);
	}
    
    /** Getter für sdcardDataDir Property */
    public static String getSdcardDataDir() {return getApp().sdcardDataDir();}

    /**
     * The getters from here through getDeviceString each forward to the matching abstract hook on
     * the singleton, so they return whatever the running subclass returns.
     */
    public static final int getIdentifierLength() {return getApp().identifierLength();}
    public static byte []getIdentifier() {return getApp().identifier();}
    public static VersionNumber getActVersion() {return getApp().actVersion();}
    public static VersionNumber getMinVersion() {return getApp().minVersion();}
    public static VersionNumber getMaxVersion() {return getApp().maxVersion();}
    public static int getFilenameSize() {return getApp().filenameSize();}
    public static String getFileExtension() {return getApp().fileExtension();}
    public static int getCryptTrashBytes() {return getApp().cryptTrashBytes();}
    public static String getAppName() {return getApp().appName();}
    public static String getShortAppName() {return getApp().shortAppName();}
    public static String getFullAppName() {return getApp().fullAppName();}
    public static int getAppIconId() {return getApp().appIconId();}
    public static boolean isDebug() {return getApp().debugMode();}
	public static String getBitteWartenString() {return getApp().bitteWartenString();}
	public static String getYesString() {return getApp().yesString();}                  
	public static String getNoString() {return getApp().noString();}                  
	public static String getOkString() {return getApp().okString();}                  
	public static String getCancelString() {return getApp().cancelString();}
	public static String getVersionString() {return getApp().versionString();}
	public static String getGermanyString() {return getApp().germanyString();}
	public static String getTelefonString() {return getApp().telefonString();}
	public static String getFaxString() {return getApp().faxString();}
	public static String getEmailString() {return getApp().emailString();}
	public static String getInternetString() {return getApp().internetString();}
	public static String getDeviceString() {return getApp().deviceString();}
	public static String getVersion() {
        try {
            // Looks up this app's own package, so the version name comes from the installed
            // package info; on NameNotFoundException the exception message is returned in its
            // place.
            PackageInfo pi = getApp().getPackageManager().getPackageInfo(
                    getApp().getPackageName(), 0);
            return pi.versionName;
        }
        catch(PackageManager.NameNotFoundException nnfe) {
            return nnfe.getMessage();
        }
	}

	protected static int getCopyrightFirstYear() {return getApp().copyrightFirstYear();}
	protected static int getCopyrightLastYear() {return getApp().copyrightLastYear();}
    
	public static String getVersionText() {return getVersionString() + " " + getVersion();}
	public static String getCopyright() {
		int fy = getCopyrightFirstYear();
		int ly = getCopyrightLastYear();
		String s = "Copyright \u00A9 " + fy;
		// Equal first and last years give a single year; otherwise both years appear, joined by an
		// en dash.
		if (fy != ly) {
			s += "–" + ly;
		}
		return s;
	}
	public static String getCompany() {return theApp.getString(R.string.company);} 
	public static String getStreet() {return theApp.getString(R.string.street);}
	public static String getCity() {return theApp.getString(R.string.city) + ", " + getGermanyString();} 
	@Deprecated
	public static String getOrt() {return "12345 Musterstadt, " + getGermanyString();}
	/**
	 * Each contact line is the subclass's label, a space, then the matching string resource;
	 * getCity likewise appends a comma and the subclass's country name.
	 */
	public static String getTelefon() {return getTelefonString() + " " + theApp.getString(R.string.idmTelefon);} 
	public static String getFax() {return getFaxString() + " " + theApp.getString(R.string.idmFax);} 
	public static String getEmail() {return getEmailString() + " " + theApp.getString(R.string.idmEMail);} 
	public static String getInternet() {return getInternetString() + " " + theApp.getString(R.string.idmInternet);} 
	public static String getDeviceName() {return MelmevelDeviceID.getDeviceName();}
	public static String getSerialNumber() {return MelmevelDeviceID.getSerialnumber();}
	public static String getManufacturerName() {return MelmevelDeviceID.getManufacturerName();}
	public static String getModelName() {return MelmevelDeviceID.getModelName();}

	public static String getInfoVersion() {return getVersionText() + "\n" + getCopyright();}
	/**
	 * Built from the fixed strings of getFirma, getStrasse and getOrt, not from the resource-based
	 * getCompany, getStreet and getCity.
	 */
	public static String getInfoCompany() {return getFirma() + "\n" + getStrasse() + "\n" + getOrt();}
	public static String getSupportEmail() {return "support@company.example";}
	public static String getInfoContact() {
		return getTelefon() + "\n" + getFax() + "\n" 
			+ getEmail() + "\n" + getInternet();
	}
	public static String getInfoDevice() {
		String dc = getApp().getDeviceCode();
		// A non-empty device code moves onto its own line below the device label and name; an
		// empty one adds nothing.
		if (dc != null  &&  !dc.equals("")) {
			dc = "\n" + dc;
		}
		return getDeviceString() + " " + getDeviceName() + dc;
	}
	
	@Deprecated
	public static String getFirma() {return "Muster GmbH";}
	@Deprecated
	public static String getStrasse() {return "Musterstraße 1";}
	

	/**
	 * Liefert einen String für "Gerätebeschreibung" bzw. "Endgerätbezeichnung"
	 */
	public static String getGeraetebezeichnung() {
		// Computed once, as the full app name plus a space and the device name when that name is
		// non-empty; later calls return the cached string unchanged.
		if(geraetebezeichnung == null) {
			geraetebezeichnung = getFullAppName();
			String modelName = MelmevelDeviceID.getDeviceName();
			if(modelName.length() != 0)
				geraetebezeichnung += " " + modelName;
		}
		return geraetebezeichnung;
	}

	/**
	 * Setzt die gespeicherte Sprache der Anwendung; ist keine gespeichert,
	 * wird die Systemsprache verwendet, falls sie unterstuetzt wird, sonst Englisch.
	 */
	@SuppressWarnings("deprecation")
	public void initLanguage() {
		// In this class getAppLanguage always returns null and setAppLanguage does nothing, so
		// without subclass overrides the system language is checked on every call.
		Locale locale = getAppLanguage();
		if (locale == null) {
			locale = Locale.getDefault();
			String localeLang = locale.getLanguage();
			String[] codes = getResources().getStringArray(R.array.idaLanguages);
			int i = 0;
			// Linear search of the supported codes: a match keeps the system locale, country
			// included, while no match leaves i equal to the array length and selects English.
			while (i < codes.length  &&  !codes[i].equals(localeLang)) {
				i++;
			}
			if (i >= codes.length) {
				locale = Locale.ENGLISH;
			}
			// The chosen locale is handed to setAppLanguage, which lets a subclass store it so the
			// next call takes the stored branch.
			setAppLanguage(locale);
		}
		setLanguage(locale);
	}
	
	/**
	 * Hook returning the stored language; null means none is stored.
	 */
	public Locale getAppLanguage() {
		return null;
	}
	
	/**
	 * Hook for storing the chosen language; it is empty in this class.
	 */
	protected void setAppLanguage(Locale locale) {
	}

	@Override
	public void onConfigurationChanged(android.content.res.Configuration newConfig) {
		Log.e("traceContext", "MelmevelApplication.onConfigurationChanged: ");
		super.onConfigurationChanged(newConfig);
	}
	
	/**
	 * Sprachauswahl setzen
	 */
	public void setLanguage(Locale locale) {
		Log.e("traceContext", "MelmevelApplication.setLanguage: ");

		// set new locale
		Resources res = getResources();
		// Copies the current configuration and sets the locale on the copy, leaving the resources'
		// own configuration object untouched.
		Configuration newLocalConfig = new Configuration(res.getConfiguration());
		newLocalConfig.setLocale(locale);
		createConfigurationContext(newLocalConfig);
	}
	
	public void refreshPath(String path) {
    	// Asks the media scanner to scan this one path, with no MIME type and no completion
    	// callback.
    	MediaScannerConnection.scanFile(this, new String[]{path}, null, null);
	}
	
	/**
	 * Instance access to the subclass's deviceCode hook, used by getInfoDevice.
	 */
	public String getDeviceCode() {
		return deviceCode();
	}
	
	/**
	 * Abstract hooks that each concrete subclass must implement; the getters above forward to
	 * them.
	 */
	protected abstract String sdcardDataDir();
    protected abstract int identifierLength();
    protected abstract byte[] identifier();
    protected abstract VersionNumber actVersion();
    protected abstract VersionNumber minVersion();
    protected abstract VersionNumber maxVersion();
    protected abstract int filenameSize();
    protected abstract String fileExtension();
    protected abstract int cryptTrashBytes();
    protected abstract String appName();
    protected abstract String shortAppName();
    protected abstract String fullAppName();
    protected abstract int appIconId();
    protected abstract boolean debugMode();
    protected abstract String bitteWartenString();
    protected abstract String yesString();                  
    protected abstract String noString();                  
    protected abstract String okString();                  
    protected abstract String cancelString();
    protected abstract String versionString();
    protected abstract String germanyString();
    protected abstract String telefonString();
    protected abstract String faxString();
    protected abstract String emailString();
    protected abstract String internetString();
    protected abstract String deviceString();
    protected abstract int copyrightFirstYear();
    protected abstract int copyrightLastYear();
    protected abstract String deviceCode();

}
