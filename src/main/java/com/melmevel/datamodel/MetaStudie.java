package com.melmevel.datamodel;

/**
 * Interface einer Metastudie
 */
public interface MetaStudie<T> {

	/**
	 * Verweis auf die Zeitstudie
	 */
	T getZeitstudie();
	
}
