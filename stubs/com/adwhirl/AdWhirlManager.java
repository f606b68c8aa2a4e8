// Stand-in for the AdWhirl ad SDK's configuration manager: there is no ad configuration to cache.
package com.adwhirl;

public class AdWhirlManager {

	public static void setConfigExpireTimeout(long timeout) {
	}
}
