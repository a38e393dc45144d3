/*
 * Static helpers that DES-encrypt text into a ByteCodec-encoded string and decode such a string
 * back, keyed by the bytes of a caller-supplied string. The instance fields are set only by the
 * package constructor, and the static methods never read them.
 */
package com.alipay.android.client.pad;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class DesCipher {
	String period;
	int maxCount;
	int hitCount;
	int lastStatus;
	int retryCount;
	String key;

	DesCipher(String key) {
		this.hitCount = 0;
		this.lastStatus = -1;
		this.retryCount = 0;
		this.period = "1m";
		this.maxCount = 10;
		this.key = key;
	}

	public DesCipher() {
	}

	private static String crypt(int mode, String input, String key) {
		String output = null;
		try {
			SecretKeySpec desKey = new SecretKeySpec(key.getBytes(), "DES");
			Cipher cipher;
			cipher = Cipher.getInstance("DES");
			cipher.init(mode, desKey);
			// Mode 2 is Cipher.DECRYPT_MODE, so the input is ByteCodec text to decode; mode 1 is
			// ENCRYPT_MODE, which uses the input's UTF-8 bytes.
			byte[] inputBytes = mode == 2 ? ByteCodec.decode(input) : input.getBytes("UTF-8");

			byte[] outputBytes = cipher.doFinal(inputBytes);

			output = mode == 2 ? new String(outputBytes) : ByteCodec.encode(outputBytes);

		} catch (Exception e) {
			// Any exception leaves output null, so callers get null rather than a thrown error.
			e.printStackTrace();
		}
		return output;
	}

	public static String encrypt(String data, String key) {
		// Empty input returns an empty string without touching the cipher, and null data throws
		// NullPointerException.
		if (data.equals(""))
			return "";
		return crypt(1, data, key);
	}

	public static String decrypt(String data, String key) {
		if (data.equals(""))
			return "";
		return crypt(2, data, key);
	}
}
