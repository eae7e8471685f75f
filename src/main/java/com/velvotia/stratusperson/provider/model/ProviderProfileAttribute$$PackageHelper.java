/*
 * Reads and writes the package-private attributeId and name fields of a ProviderProfileAttribute
 * through static methods. This gives other code access to those fields without getters or setters;
 * the first two methods return a field and the last two assign one.
 */
package com.velvotia.stratusperson.provider.model;

public class ProviderProfileAttribute$$PackageHelper {
	public static int accessProviderProfileAttribute$FG$attributeId(ProviderProfileAttribute input) {
		return input.attributeId;
	}

	public static String accessProviderProfileAttribute$FG$name(ProviderProfileAttribute input) {
		return input.name;
	}

	public static void accessProviderProfileAttribute$FS$attributeId(ProviderProfileAttribute input, int attributeId) {
		input.attributeId = attributeId;
	}

	public static void accessProviderProfileAttribute$FS$name(ProviderProfileAttribute input, String name) {
		input.name = name;
	}
}
