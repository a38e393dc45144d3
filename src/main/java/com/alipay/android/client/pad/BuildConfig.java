package com.alipay.android.client.pad;

/**
 * Device flags set by AlipayApplication from the stored settings.
 */
public final class BuildConfig {
	public static boolean motoDevice = false;
	public static boolean samsungDevice = false;
}
