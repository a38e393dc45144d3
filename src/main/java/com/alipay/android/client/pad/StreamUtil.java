package com.alipay.android.client.pad;

import java.io.IOException;
import java.io.InputStream;

/**
 * Static helpers shared by the screens.
 */
public final class StreamUtil {

	/**
	 * Reads the whole stream as UTF-8 text; the caller closes it.
	 */
	public static String readString(InputStream in) throws IOException {
		return new String(PadRequestManager.readBytes(in), "UTF-8");
	}
}
