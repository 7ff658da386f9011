package com.cyribex.utils;

import java.util.regex.Pattern;

/**
 * The input checks of the account and body-test screens.
 */
public class RegExpValidator {

	/** A password of 6 to 16 characters. */
	public static boolean IsPasswLength(String str) {
		return str != null && str.length() >= 6 && str.length() <= 16;
	}

	/** A mainland mobile number: 11 digits starting with 1. */
	public static boolean checkPhone(String str) {
		return str != null && Pattern.matches("^1\\d{10}$", str);
	}

	public static boolean isEmail(String str) {
		return str != null && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", str);
	}

	/** A plain decimal number such as 12, 12.5 or .5. */
	public static boolean isFloat(String str) {
		return str != null && Pattern.matches("^\\d+(\\.\\d*)?$|^\\.\\d+$", str);
	}

	/** Drops trailing zeros after the point, and the point itself when nothing follows it. */
	public static String subZeroAndDot(String s) {
		if (s.indexOf(".") > 0) {
			s = s.replaceAll("0+?$", "");
			s = s.replaceAll("[.]$", "");
		}
		return s;
	}
}
