package com.alipay.android.client.pad;

/**
 * Features of the login screen that a build turns on.
 */
final class FeatureConfig {
	/**
	 * The licence agreement must be accepted before the app is used.
	 */
	static boolean licenseRequired = true;

	/**
	 * The security warning shows until the first login.
	 */
	static boolean securityWarningEnabled = true;
}
