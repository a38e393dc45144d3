/*
 * Base64 encoder and decoder over the standard alphabet with '=' padding, built on two lookup
 * tables filled once in the static block. encode turns each 3-byte group into 4 characters and
 * pads the tail; decode strips blanks, checks the length and characters, and returns null when
 * they do not fit.
 */
package com.alipay.android.client.pad;

/**
 * 编码解码
 * 
 * 
 */

public final class ByteCodec {
    /**
     * Maps an ASCII code to its 6-bit value, or -1 for characters outside the alphabet; only codes
     * below 128 are covered.
     */
    private static final byte[] decodeTable;
    /**
     * Inverse of decodeTable: a 6-bit value 0..63 to its character.
     */
    private static final char[] encodeTable;
    
    static {
	int i;
	// Base64 character-to-value table
	decodeTable = new byte[128];

	// Every entry starts invalid, so any character not set below is rejected by isBase64Char.
	for (i = 0; i < 128; i++) {
	    decodeTable[i] = -1;
	}

	// Upper-case letters get 0..25, lower-case 26..51 and digits 52..61, e.g. 'a' maps to 26 and
	// '0' to 52.
	for (i = 0x5a; i >= 0x41; i--) {
	    decodeTable[i] = (byte) (i - 0x41);
	}

	for (i = 0x7a; i >= 0x61; i--) {
	    decodeTable[i] = (byte) (i - 0x61 + 26);
	}

	for (i = 0x39; i >= 0x30; i--) {
	    decodeTable[i] = (byte) (i - 0x30 + 52);
	}

	decodeTable[0x2b] = 62;
	decodeTable[0x2f] = 63;
	encodeTable = new char[64];
	// The three loops fill encodeTable in the same order, so encodeTable[decodeTable[c]] equals c
	// for each alphabet character.
	for (int nLoop = 0, nLoop1 = 0; nLoop < 0x1a; nLoop1++) {
	    encodeTable[nLoop] = (char) (nLoop1 + 0x41);
	    nLoop++;
	}

	for (int nLoop2 = 0x1a, nLoop3 = 0; nLoop2 < 0x34; nLoop3++) {
	    encodeTable[nLoop2] = (char) (nLoop3 + 0x61);
	    nLoop2++;
	}

	for (int nLoop4 = 0x34, nLoop5 = 0; nLoop4 < 0x3e; nLoop5++) {
	    encodeTable[nLoop4] = (char) (nLoop5 + 0x30);
	    nLoop4++;
	}

	encodeTable[0x3e] = '+';
	encodeTable[0x3f] = '/';

    }
    /**
     * encode impl
     */
    public static String encode(byte[] data) {
	// Null input gives null and empty input gives an empty string.
	String res = null;
	do {
	    if (data == null) {
		break;
	    }
	    int nBits = data.length << 3;
	    if (nBits == 0) {
		res = "";
		break;
	    }
	    // A remainder of 8 or 16 bits means one or two bytes are left after the full groups; they
	    // still get a whole 4-character block, e.g. 4 bytes give 8 characters.
	    int nRemainder = nBits % 24;
	    int nGrps = nBits / 24;
	    char[] encode = new char[((nRemainder != 0 ? nGrps + 1 : nGrps) << 2)];
	    int encodeIdx = 0;
	    int idx = 0;
	    for (int i = 0; i < nGrps; i++) {
		byte byte0 = data[idx++];
		byte byte1 = data[idx++];
		byte byte2 = data[idx++];
		byte lastTwo0 = (byte) (byte0 & 3);
		byte lastfour1 = (byte) (byte1 & 15);
		byte highSix2 = (byte) (byte2 & 63);

		// Right shifts sign-extend negative bytes; the XOR clears the copied sign bits so the
		// value lands in 0..63, e.g. 0xFF shifted by 2 is -1, XOR 192 then the byte cast gives 63.
		byte byte_0 = (byte0 & -128) != 0 ? (byte) ((byte0 >> 2) ^ 192)
			: (byte) (byte0 >> 2);
		byte byte_1 = (byte1 & -128) != 0 ? (byte) ((byte1 >> 4) ^ 240)
			: (byte) (byte1 >> 4);
		byte byte_2 = (byte2 & -128) != 0 ? (byte) ((byte2 >> 6) ^ 252)
			: (byte) (byte2 >> 6);

		encode[encodeIdx++] = encodeTable[byte_0];
		// Each middle character joins the low bits of one byte with the high bits of the next: 2
		// plus 4 bits here, 4 plus 2 on the next line.
		encode[encodeIdx++] = encodeTable[byte_1 | (lastTwo0 << 4)];
		encode[encodeIdx++] = encodeTable[byte_2 | (lastfour1 << 2)];
		encode[encodeIdx++] = encodeTable[highSix2];
	    }

	    // One leftover byte, e.g. "M" (77): 77>>2 is 19 giving 'T', its low two bits 1 shifted to
	    // 16 give 'Q', so the output is "TQ==".
	    if (nRemainder == 8) {
		byte byte3 = data[idx++];
		byte lastTwo3 = (byte) (byte3 & 3);
		byte byte_3 = (byte3 & -128) != 0 ? (byte) ((byte3 >> 2) ^ 192)
			: (byte) (byte3 >> 2);
		encode[encodeIdx++] = encodeTable[byte_3];
		encode[encodeIdx++] = encodeTable[lastTwo3 << 4];
		encode[encodeIdx++] = '=';
		encode[encodeIdx++] = '=';
	    } else if (nRemainder == 16) {
		// Two leftover bytes give three characters and one '='; the third carries the second
		// byte's low four bits shifted up by two.
		byte byte4 = data[idx++];
		byte byte5 = data[idx++];
		byte lastfour5 = (byte) (byte5 & 15);
		byte lastTwo4 = (byte) (byte4 & 3);
		byte byte_4 = (byte4 & -128) != 0 ? (byte) ((byte4 >> 2) ^ 192)
			: (byte) (byte4 >> 2);
		byte byte_5 = (byte5 & -128) != 0 ? (byte) ((byte5 >> 4) ^ 240)
			: (byte) (byte5 >> 4);
		encode[encodeIdx++] = encodeTable[byte_4];
		encode[encodeIdx++] = encodeTable[byte_5 | (lastTwo4 << 4)];
		encode[encodeIdx++] = encodeTable[lastfour5 << 2];
		encode[encodeIdx++] = '=';
	    }
	    res = new String(encode);
	} while (false);
	return res;
    }
    /**
     * judge is padding
     * @param ch
     * @return padding
     */
    private static boolean isPadding(char ch) {
	return ch == '=';
    }
    /**
     * decode byte[]
     * 
     * @param data
     * @return byte[]
     */
    public static byte[] decode(String data) {
	byte[] result = null;
	do {
	    if (data == null) {
		break;
	    }
	    // Blanks are dropped by compacting in place; len counts the characters kept, and anything
	    // past len is ignored.
	    char[] chars = data.toCharArray();
	    int len = 0;
	    if (chars != null) {
		int chLen = chars.length;
		for (int chIdx = 0; chIdx < chLen; chIdx++) {
		    boolean isBlank = chars[chIdx] == 32
			    || chars[chIdx] == '\r' || chars[chIdx] == '\n'
			    || chars[chIdx] == '\t';

		    if (!isBlank) {
			chars[len] = chars[chIdx];
			len++;
		    }
		}
	    }
	    // After stripping, the length must be a multiple of 4, otherwise the result is null.
	    if (len % 4 != 0) {
		break;
	    }
	    int nGrps = len / 4;
	    // Only an empty or all-blank string reaches here and yields an empty array.
	    if (nGrps == 0) {
		result = new byte[0];
		break;
	    }
	    byte decode[] = new byte[nGrps * 3];
	    int retLen = 0;
	    int idx = 0;

	    // All groups but the last must be four alphabet characters; '=' or any other character
	    // here returns null.
	    for (int count = 0; count < nGrps - 1; count++) {
		char c0 = chars[idx++];
		if (!isBase64Char(c0)) {
		    return null;
		}
		char c1 = chars[idx++];
		if (!isBase64Char(c1)) {
		    return null;
		}
		char c2 = chars[idx++];
		if (!isBase64Char(c2)) {
		    return null;
		}

		char c3 = chars[idx++];
		if (!isBase64Char(c3)) {
		    return null;
		}

		byte b0 = decodeTable[c0];
		byte b1 = decodeTable[c1];
		byte b2 = decodeTable[c2];
		byte b3 = decodeTable[c3];

		decode[retLen++] = (byte) (b0 << 2 | b1 >> 4);
		decode[retLen++] = (byte) ((b1 & 15) << 4 | (b2 >> 2 & 15));
		decode[retLen++] = (byte) (b2 << 6 | b3);
	    }

	    // The last group is decoded apart because it may end in padding; b2 holds the second
	    // character's value and b1 the third's.
	    char c0 = chars[idx++];
	    if (!isBase64Char(c0)) {
		break;
	    }

	    char c1 = chars[idx++];
	    if (!isBase64Char(c1)) {
		break;
	    }
	    byte b0 = decodeTable[c0];
	    byte b2 = decodeTable[c1];

	    c0 = chars[idx++];
	    char c4 = chars[idx++];

	    // No padding: three more bytes, and the full buffer is returned as is.
	    if (isBase64Char(c0) && isBase64Char(c4)) {
		byte b1 = decodeTable[c0];
		byte b3 = decodeTable[c4];
		decode[retLen++] = (byte) (b0 << 2 | b2 >> 4);
		decode[retLen++] = (byte) ((b2 & 15) << 4 | (b1 >> 2 & 15));
		decode[retLen++] = (byte) (b1 << 6 | b3);
		result = decode;
		break;
	    }

	    if (isPadding(c0) && isPadding(c4)) {
		// With "==" the second character's low four bits must be zero, e.g. 'Q' (16) passes while
		// 'R' (17) yields null.
		if ((b2 & 15) != 0) {
		    break;
		}
		byte outputAry[] = new byte[(nGrps - 1) * 3 + 1];
		int len0 = (nGrps - 1) * 3;
		System.arraycopy(decode, 0, outputAry, 0, len0);
		outputAry[retLen] = (byte) (b2 >> 4 | b0 << 2);
		result = outputAry;
		break;
	    }

	    if (!isPadding(c0) && isPadding(c4)) {
		byte b1 = decodeTable[c0];
		// With a single '=', the third character's low two bits must be zero.
		if ((b1 & 3) != 0) {
		    break;
		}
		byte outputAry[] = new byte[(nGrps - 1) * 3 + 2];
		int len0 = (nGrps - 1) * 3;
		System.arraycopy(decode, 0, outputAry, 0, len0);
		outputAry[retLen++] = (byte) (b0 << 2 | b2 >> 4);
		outputAry[retLen] = (byte) (((b2 & 15) << 4) | (b1 >> 2 & 15));
		result = outputAry;
		break;
	    }
	    // Any other ending, such as '=' followed by a letter, gives null.
	    break;
	} while (false);
	return result;
    }
    /**
     * is Base64 Char
     * @param ch
     * @return is
     */
    private static boolean isBase64Char(char ch) {
	// The range is checked first so decodeTable is never indexed past 127.
	return ch < 128 && decodeTable[ch] != -1;
    }
}
