package com.melmevel.a6.service;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Int status codes for study-list entries; the entry constructor defaults to OK.
 */
public class StudienlistElementStatus {

	private StudienlistElementStatus() {
	}

	public static final int OK = 0;
	public static final int DEFECT = 1;
	public static final int UNSUPPORTED_VERSION = 2;
	public static final int UNKNOWN_VERSION = 3;
	public static final int CANNOT_OPEN = 4;

	/**
	 * Marks int values that hold one of the status constants above.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface Status {}
}
