/*
 * Wraps a volume path string so it can be compared, hashed and passed between Android components
 * as a Parcelable. Equality and hash code use only that string.
 */
package com.melmevel.datatransfer;

import android.os.Parcel;
import android.os.Parcelable;

public class FileVolume implements Parcelable {

	protected String volume;

	public FileVolume(String vol) {
		volume = vol;
	}
	
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof FileVolume)) {
			return false;
		}
		FileVolume fv = (FileVolume) o;
		return volume.equals(fv.volume);
	}
	
	@Override
	public int hashCode() {
		return volume.hashCode();
	}

	public String getVolume() {
		return volume;
	}

	/**
	 * Reads back the single string that writeToParcel writes, so the two methods must keep the
	 * same field order.
	 */
	public static final Creator<FileVolume> CREATOR = new Creator<FileVolume>() {
		@Override
		public FileVolume createFromParcel(Parcel source) {
			return new FileVolume(source.readString());
		}

		@Override
		public FileVolume[] newArray(int size) {
			return new FileVolume[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(getVolume());
	}

}
