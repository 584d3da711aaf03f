/*
 * Wraps one StandardTimeCode record and routes every change and lookup through singleton services.
 * The name, alpha code and text setters change the wrapped record, then pass it to
 * StandardTimeCodeService to be updated. Influence-factor links and influence quantities are read
 * and written through _StandardTimeCodeToInfluenceFactorService and InfluenceQuantityService,
 * keyed on the wrapped record. The AAListe and EGListe views are built fresh on every call, so
 * nothing is cached between calls. Equality and hash code come from the wrapped record, while
 * ordering comes from its name.
 */
package com.melmevel.a6.datamodel;

import com.melmevel.database.a6.greendao.InfluenceFactor;
import com.melmevel.database.a6.greendao.InfluenceQuantity;
import com.melmevel.database.a6.greendao.StandardTimeCode;
import com.melmevel.database.a6.service.InfluenceQuantityService;
import com.melmevel.database.a6.service.StandardTimeCodeService;
import com.melmevel.database.a6.service._StandardTimeCodeToInfluenceFactorService;

/**
 * PCO wraps a standard time code (Standardzeit-Code).
 * 
 */
public class PCO implements Comparable<PCO> {
	/**
	 * Only isNull and getStandardTimeCode handle a null value here; the other accessors, hashCode,
	 * equals and compareTo dereference it and need a non-null record.
	 */
	private StandardTimeCode standardTimeCode;

	/**
	 * Loads the record by id through StandardTimeCodeService and stores whatever the service
	 * returns.
	 */
	public PCO(long standardTimeCodeId) {
		super();
		StandardTimeCodeService standardTimeCodeService = StandardTimeCodeService.getInstance();
		standardTimeCode = standardTimeCodeService.getStandardTimeCode(standardTimeCodeId);
	}

	/**
	 * Wraps a record that is already loaded, without any service call.
	 */
	public PCO(StandardTimeCode standardTimeCode) {
		super();
		this.standardTimeCode = standardTimeCode;
	}

	public StandardTimeCode getStandardTimeCode() {
		if (standardTimeCode == null) {
			return null;
		}
		return standardTimeCode;
	}

	public void setStandardTimeCode(StandardTimeCode standardTimeCode) {
		this.standardTimeCode = standardTimeCode;
	}

	public String getName() {
		return standardTimeCode.getName();
	}

	/**
	 * Each setter changes one attribute and at once persists the whole record, so three setter
	 * calls in a row cause three updates.
	 */
	public void setName(String name) {
		standardTimeCode.setName(name);
		StandardTimeCodeService standardTimeCodeService =
			StandardTimeCodeService.getInstance();
		standardTimeCodeService.updateStandardTimeCode(standardTimeCode);
	}

	public String getAlphaCode() {
		return standardTimeCode.getAlphaCode();
	}

	public void setAlphaCode(String alphaCode) {
		standardTimeCode.setAlphaCode(alphaCode);
		StandardTimeCodeService standardTimeCodeService =
			StandardTimeCodeService.getInstance();
		standardTimeCodeService.updateStandardTimeCode(standardTimeCode);
	}
	
	public String getText() {
		return standardTimeCode.getText();
	}

	public void setText(String text) {
		standardTimeCode.setText(text);
		StandardTimeCodeService standardTimeCodeService =
			StandardTimeCodeService.getInstance();
		standardTimeCodeService.updateStandardTimeCode(standardTimeCode);
	}
	
	public byte[] getEnvironment() {
		return standardTimeCode.getEnvironment();
	}

	/**
	 * A new AAListe is built on each call; hasAblaufabschnitte builds one only to test whether it
	 * is empty.
	 */
	public AAListe getAblaufabschnitte() {
		return new AAListe(this);
	}

	public boolean hasAblaufabschnitte() {
		return !getAblaufabschnitte().isEmpty();
	}

	public EGListe getEinflussgroessen() {
		return new EGListe(this);
	}

	/**
	 * Same result as getEinflussgroessen: a fresh EGListe built for this code.
	 */
	public EGListe getEGListe() {
		return new EGListe(this);
	}
	
	/**
	 * An Einflussgroesse without an InfluenceFactor is ignored. Linking also creates an influence
	 * quantity, but only when getEinflussmenge reports isNull. Unlinking deletes only the link and
	 * leaves any existing quantity in place.
	 */
	public void setEinflussgroesse(Einflussgroesse einflussgroesse, boolean isSet) {
		InfluenceFactor influenceFactor = einflussgroesse.getInfluenceFactor();
		if (influenceFactor == null) {
			return;
		}
		if (isSet) {
			_StandardTimeCodeToInfluenceFactorService
				.getInstance()
				.set(standardTimeCode, influenceFactor);
			if (getEinflussmenge(einflussgroesse).isNull()) {
				InfluenceQuantityService influenceQuantityService =
					InfluenceQuantityService.getInstance();
				influenceQuantityService.createInfluenceQuantity(standardTimeCode, influenceFactor);
			}
		} else {
			_StandardTimeCodeToInfluenceFactorService
				.getInstance()
				.delete(standardTimeCode, influenceFactor);
		}
	}

	public boolean hasEinflussgroessen() {
		return !getEinflussgroessen().isEmpty();
	}

	/**
	 * Builds a fresh EGListe and tests membership with its contains.
	 */
	public boolean hasEinflussgroesse(Einflussgroesse einflussgroesse) {
		return getEinflussgroessen().contains(einflussgroesse);		
	}

	public boolean hasEinflussmenge(Einflussgroesse einflussgroesse) {
		InfluenceQuantity influenceQuantity =
			InfluenceQuantityService.getInstance()
				.findInfluenceQuantity(
					standardTimeCode,
					einflussgroesse.getInfluenceFactor());
		return influenceQuantity != null;
	}

	/**
	 * Always returns an Einflussmenge, even when the lookup finds nothing; in that case the
	 * wrapper receives null, and callers test the result with isNull.
	 */
	public Einflussmenge getEinflussmenge(Einflussgroesse einflussgroesse) {
		InfluenceFactor influenceFactor = einflussgroesse.getInfluenceFactor();
		InfluenceQuantity influenceQuantity =
			InfluenceQuantityService.getInstance()
				.findInfluenceQuantity(standardTimeCode, influenceFactor);
		return new Einflussmenge(influenceQuantity);
	}

	/**
	 * Creates an influence quantity for this standard time code and the influence
	 * factor identified by the given id.
	 * @param influenceFactorId
	 */
	public void saveEinflussmenge(long influenceFactorId) {
		InfluenceQuantityService.getInstance()
			.createInfluenceQuantity(standardTimeCode, influenceFactorId);
	}

	/**
	 * Creates or updates the influence quantity for the influence factor with the given id.
	 * @param influenceFactorId
	 */
	public void saveEinflussmenge(double title, boolean isSelected, long influenceFactorId) {
		// Find, then either create or update, keyed by factor id. For example, the first call with
		// id 7 creates a quantity with the given title and flag, and a later call with id 7
		// updates that same quantity.
		InfluenceQuantityService influenceQuantityService =
			InfluenceQuantityService.getInstance();
		InfluenceQuantity influenceQuantity =
			influenceQuantityService.findInfluenceQuantity(standardTimeCode, influenceFactorId);
		if (influenceQuantity == null) {
			influenceQuantityService.createInfluenceQuantity(
				title, isSelected, standardTimeCode, influenceFactorId);
		} else {
			influenceQuantityService.updateInfluenceQuantity(influenceQuantity, title, isSelected);
		}
	}

	public void saveEinflussmenge(double title, boolean isSelected, Einflussgroesse einflussgroesse) {
		// Same find-create-update sequence as above, but looked up by the InfluenceFactor object.
		InfluenceFactor influenceFactor = einflussgroesse.getInfluenceFactor();
		InfluenceQuantityService influenceQuantityService =
			InfluenceQuantityService.getInstance();
		InfluenceQuantity influenceQuantity =
			influenceQuantityService.findInfluenceQuantity(standardTimeCode, influenceFactor);
		if (influenceQuantity == null) {
			influenceQuantityService.createInfluenceQuantity(
				title, isSelected, standardTimeCode, influenceFactor);
		} else {
			influenceQuantityService.updateInfluenceQuantity(influenceQuantity, title, isSelected);
		}
	}

	public boolean isNull() {
		return standardTimeCode == null;
	}

	/**
	 * Deletes the standard time code of this PCO.
	 */
	public void destroy() {
		StandardTimeCodeService standardTimeCodeService =
			StandardTimeCodeService.getInstance();
		// Deletes the persisted record but leaves the field set, so this PCO still refers to it
		// afterwards.
		standardTimeCodeService.deleteStandardTimeCode(standardTimeCode);
	}

	/**
	 * two PCO-Objects are equal if their standard time codes are equal
	 */
	public int hashCode() {
		// Derived from the record so that it agrees with equals for PCO arguments.
		return standardTimeCode.hashCode();
	}

	public boolean equals(Object anObject) {
		if (anObject instanceof PCO) {
			PCO pco = (PCO) anObject;
			return standardTimeCode.equals(pco.getStandardTimeCode());
		}
		// Object.equals compares identity, so a non-PCO argument always yields false.
		return super.equals(anObject);
	}

	/**
	 * Compares two PCOs by their names.
	 */
	public int compareTo(PCO pco) {
		// Case-sensitive String ordering by name. Two different codes with the same name compare
		// as 0 even though equals returns false.
		return getName().compareTo(pco.getName());
	}
}
