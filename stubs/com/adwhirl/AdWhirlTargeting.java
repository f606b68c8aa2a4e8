// Stand-in for the AdWhirl ad SDK's targeting settings: no ad is requested, so they go nowhere.
package com.adwhirl;

public class AdWhirlTargeting {

	public enum Gender {
		FEMALE
	}

	public static void setGender(Gender gender) {
	}

	public static void setKeywords(String keywords) {
	}

	public static void setTestMode(boolean testMode) {
	}
}
