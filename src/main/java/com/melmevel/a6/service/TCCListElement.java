/*
 * Pairs a shortcut with a file name, ordered and compared by shortcut alone, so two elements with
 * the same shortcut but different files are equal.
 */
package com.melmevel.a6.service;

public class TCCListElement implements Comparable<TCCListElement> {
	
	private String shortcut;

	private String fileName;

	public String getShortcut() {
		return shortcut;
	}

	public void setShortcut(String shortcut) {
		this.shortcut = shortcut;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName  = fileName;
	}

	
	@Override
	public int compareTo(TCCListElement other) {
		// Case-sensitive and not null-safe: both shortcuts must be set before sorting.
		return getShortcut().compareTo(other.getShortcut());
	}

	@Override
	public boolean equals(Object o) {
		if(this == o) {
			return true;
		}
		if(o == null || getClass() != o.getClass()) {
			return false;
		}
		
		TCCListElement that = (TCCListElement) o;
		// Null-safe: two elements that both lack a shortcut are equal.
		return shortcut != null ? shortcut.equals(that.shortcut) : that.shortcut == null;
	}

	@Override
	public int hashCode() {
		return shortcut != null ? shortcut.hashCode() : 0;
	}
}
