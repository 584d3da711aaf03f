package com.melmevel.android.database;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Unique identifier of a database entry. The persistent identification of the data in the database is realized by using
 * this class. It is a wrapper of the long id value.
 * 
 *
 */
public class DBIdentifier implements Parcelable {
	protected long id;

	public DBIdentifier( long id ) {
		this.id = id;
	}

	/**
	 * True if the id of the two DBIdentifier are equal.
	 * 
	 * @param o 
	 * 
	 * @return the value of the expression <i>id == o.id</i>
	 */
	@Override
	public boolean equals(Object o) {
		// Because of instanceof, subclass instances with the same id compare equal.
		if (this == o) return true;
		if ( !(o instanceof DBIdentifier) ) return false;
		DBIdentifier obj = (DBIdentifier) o;
		return id == obj.id;
	}

	/**
	 * The hash code calculated from the id.
	 * 
	 * @return the DBIdentifier's hash code.
	 */
	@Override
	public int hashCode() {
		// Folds the high 32 bits into the low ones, giving the same result as Long.hashCode(id).
		return (int) (id ^ (id >>> 32));
	}


	/**
	 * The unique id of the database entry displayed by this <code>DBIdentifier</code> instance.
	 * 
	 * @return the id of the database entry.
	 */
	public long getId() {
		return id;
	}
	
	
	/**
	 * CREATOR is used to recreate instances from a parcel
	 */
	public static final Parcelable.Creator<DBIdentifier> CREATOR = new Parcelable.Creator<DBIdentifier>() {
	          @Override
	          public DBIdentifier createFromParcel(Parcel in) {
	              // Must read exactly what writeToParcel writes: a single long.
	              return new DBIdentifier(in.readLong());
	          }
	
	          @Override
	          public DBIdentifier[] newArray(int size) {
	              return new DBIdentifier[size];
	          }
	      };

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
	}
}
