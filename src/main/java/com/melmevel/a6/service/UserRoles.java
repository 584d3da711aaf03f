/*
 * Integer role constants plus Role, an annotation kept only in source and dropped from compiled
 * classes.
 */
package com.melmevel.a6.service;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class UserRoles {

	/**
	 * Normal user
	 */
	public static final int NORMAL = 0;

	/**
	 * Administrator
	 */
	public static final int ADMINISTRATOR = 1;

	@Retention(RetentionPolicy.SOURCE)
	public @interface Role {}

}
