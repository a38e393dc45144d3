package com.alipay.android.client.pad;

/**
 * Created once by AlipayApplication at start-up; it has no work of its own to do.
 */
final class StartupTask {
}
