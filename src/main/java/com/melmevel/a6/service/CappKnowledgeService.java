/*
 * Checks for EG names, each answering one rule: a forbidden character anywhere, a reserved keyword
 * as a whole word, a first word that begins with a keyword, or a leading digit. The class holds no
 * state, cannot be instantiated, and every check expects a non-null string.
 */
package com.melmevel.a6.service;

import java.util.Locale;
import java.util.StringTokenizer;

public class CappKnowledgeService {

	private CappKnowledgeService() {
	}

	public static final short CAPP_KNOWLEDGE_INFLUENCE_LENGTH = 29;
	public static final short CAPP_KNOWLEDGE_ALPHA_CODE_LENGTH = 20;
	public static final short DEFAULT_CAPP_KNOWLEDGE_MODE_LENGTH = 0;
	public static final short CAPP_KNOWLEDGE_LENGTH_40 = 40;
	public static final short CAPP_KNOWLEDGE_LENGTH_59 = 59;

	/**
	 * Characters that must not appear in an EG name.
	 */
	private static final String[] NOT_ALLOWED_CHARACTERS = { "=", "!", "#", "$", "%", "*", "+", ".", "/", "|", ",", "~",
			";", "@", "?", ":", "."};

	/**
	 * Keywords that must not be used as (or at the start of) an EG name.
	 */
	private static final String[] NOT_ALLOWED_STRINGS = { "ABS", "AND", "ARCCOS", "ARCSIN", "ARCTAN", "CEIL", "COS",
			"EQ", "EXP", "FALSE", "FLOOR", "FRAC", "FUNCTION", "GE", "GT", "IN", "LE", "LN", "LOG10", "LT", "MDATA",
			"NE", "NOT", "OR", "PART_OF", "SIGN", "SIN", "SKEY", "SPECIFIED", "SQRT", "SUBPART_OF", "TABLE", "TAN",
			"TRUNC", "TYPE_OF" };

	public static boolean containsEgNotAllowedChars(String sText) {
		// This is a plain substring search, so a forbidden character at any position counts; for
		// example "A.B" matches on ".".
		for (String string : NOT_ALLOWED_CHARACTERS) {
			if (sText.contains(string)) {
				return true;
			}
		}
		return false;
	}

	public static boolean containsEgNotAllowedStrings(String sText) {
		// StringTokenizer splits on whitespace, and each upper-cased word must equal a keyword
		// exactly: "x and y" matches AND, while "ANDER" does not.
		StringTokenizer token = new StringTokenizer(sText.toUpperCase(Locale.getDefault()));
		while (token.hasMoreTokens()) {
			String sToken = token.nextToken();
			for (String sNotAllowed : NOT_ALLOWED_STRINGS) {
				if (sToken.equals(sNotAllowed)) {
					return true;
				}
			}
		}
		return false;
	}

	public static boolean startEgWithNotAllowedStrings(String sText) {
		// Only the part before the first space is checked, and a prefix is enough: "INDEX 1" is
		// rejected because INDEX starts with IN. A leading space gives an empty first part, which
		// matches no keyword.
		String sSubToken = sText.toUpperCase(Locale.getDefault()).split(" ")[0];
		for (String sNotAllowed : NOT_ALLOWED_STRINGS) {
			if (sSubToken.startsWith(sNotAllowed)) {
				return true;
			}
		}
		return false;
	}

	public static boolean startsEgWithNumber(String sText) {
		// An empty name has no first character, so it counts as not starting with a digit instead
		// of failing on charAt(0).
		if (sText.length() == 0) {
			return false;
		}
		else {
			if (Character.isDigit(sText.charAt(0))) {
				return true;
			}
		}
		return false;
	}
}
