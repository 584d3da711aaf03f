/*
 * Holds one entry of a study list: its name, a display-formatted timestamp, a database identifier
 * and a status flag. Equality and hash use only the identifier, while sorting compares names
 * case-insensitively. As a result, two entries with the same name compare as 0 even when they are
 * not equal. The Parcelable form carries the name, identifier and status but not the timestamp.
 */
package com.melmevel.a6.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.melmevel.a6.service.StudienlistElementStatus.Status;
import com.melmevel.android.database.DBIdentifier;
import com.melmevel.util.DateUtil;

public class StudienlistElement implements Comparable<StudienlistElement>, Parcelable {

	private String name;

	private String timestamp;

	private DBIdentifier dbIdentifier;
	
	@Status
	private int status;
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * Converts the long to the display string through DateUtil; only the formatted text is kept.
	 */
	public void setTimestamp(long timestamp) {
		this.timestamp = DateUtil.formatToStringDislpay(timestamp);
	}

	public DBIdentifier getDbIdentifier() {
		return dbIdentifier;
	}

	public void setDbIdentifier(DBIdentifier dbIdentifier) {
		this.dbIdentifier = dbIdentifier;
	}

	@Status
	public int getStatus() {
		return status;
	}

	public void setStatus(@Status int status) {
		this.status = status;
	}

	/**
	 * Every other constructor chains here, so new entries start with status OK.
	 */
	public StudienlistElement() {
		super();
		this.status = StudienlistElementStatus.OK;
	}

	public StudienlistElement(String name) {
		this();
		this.name = name;
	}

	public StudienlistElement(DBIdentifier dbIdentifier) {
		// Chains with an empty name so compareTo has a non-null name; the no-argument constructor
		// leaves the name null.
		this("");
		this.dbIdentifier = dbIdentifier;
	}

	public StudienlistElement(String name, DBIdentifier dbIdentifier) {
		this(name);
		this.dbIdentifier = dbIdentifier;
	}

	public StudienlistElement(String name, long timestamp, DBIdentifier dbIdentifier) {
		this(name);
		this.dbIdentifier = dbIdentifier;
		setTimestamp(timestamp);
	}

	public StudienlistElement(String name, String timestamp, DBIdentifier dbIdentifier) {
		this(name);
		this.timestamp = timestamp;
		this.dbIdentifier = dbIdentifier;
	}

	/**
	 * Reads fields in the order writeToParcel writes them. The timestamp is not in the parcel, so
	 * it stays null.
	 */
	private StudienlistElement(Parcel in) {
		name = in.readString();
		dbIdentifier = in.readParcelable(DBIdentifier.class.getClassLoader());
		// written with writeInt in writeToParcel
		status = in.readInt();
	}

	@Override
	public boolean equals(Object o) {

		if (this == o)
			return true;
		if (o == null)
			return false;
		if (getClass() != o.getClass())
			return false;

		StudienlistElement that = (StudienlistElement) o;

		// Requires a non-null identifier on this element. Two entries with equal identifiers are
		// equal whatever their names or status.
		return getDbIdentifier().equals(that.getDbIdentifier());
	}

	@Override
	public int hashCode() {
		// Throws NullPointerException when the identifier is null.
		return getDbIdentifier().hashCode();
	}

	@Override
	public int compareTo(StudienlistElement another) {
		// Throws if either name is null. For example, "alpha" sorts before "Beta" because case is
		// ignored.
		return this.name.compareToIgnoreCase(another.name);
	}

	public static final Creator<StudienlistElement> CREATOR = new Creator<StudienlistElement>() {
		@Override
		public StudienlistElement createFromParcel(Parcel in) {
			return new StudienlistElement(in);
		}

		@Override
		public StudienlistElement[] newArray(int size) {
			return new StudienlistElement[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(getName());
		dest.writeParcelable(getDbIdentifier(), flags);
		dest.writeInt(status);
	}
}
