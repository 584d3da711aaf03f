package com.melmevel.datatransfer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A file listed for import: the name it carries (e.g. from its header), its text, its file name,
 * its path (a file path or a document Uri) and its timestamp. Sorting uses the name, ignoring case.
 */
public class FileTransferElement implements Comparable<FileTransferElement>, Parcelable {

	private String name;

	private String text;

	private String fileName;

	private String path;

	private long timestamp;

	public FileTransferElement(String name, String fileName, String path) {
		this(name, null, fileName, path, 0);
	}

	public FileTransferElement(String name, String text, String fileName, String path, long timestamp) {
		this.name = name;
		this.text = text;
		this.fileName = fileName;
		this.path = path;
		this.timestamp = timestamp;
	}

	/**
	 * Reads in the order writeToParcel writes.
	 */
	private FileTransferElement(Parcel in) {
		name = in.readString();
		text = in.readString();
		fileName = in.readString();
		path = in.readString();
		timestamp = in.readLong();
	}

	public String getName() {
		return name;
	}

	public String getText() {
		return text;
	}

	public String getFileName() {
		return fileName;
	}

	public String getPath() {
		return path;
	}

	public long getTimestamp() {
		return timestamp;
	}

	@Override
	public int compareTo(FileTransferElement another) {
		return this.name.compareToIgnoreCase(another.name);
	}

	public static final Creator<FileTransferElement> CREATOR = new Creator<FileTransferElement>() {
		@Override
		public FileTransferElement createFromParcel(Parcel in) {
			return new FileTransferElement(in);
		}

		@Override
		public FileTransferElement[] newArray(int size) {
			return new FileTransferElement[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(text);
		dest.writeString(fileName);
		dest.writeString(path);
		dest.writeLong(timestamp);
	}
}
