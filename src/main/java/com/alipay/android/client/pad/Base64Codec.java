/*
 * Converts between byte arrays and standard Base64 text with '=' padding, using two lookup tables
 * built once at class load. encode walks the input in 3-byte groups and emits a padded tail for
 * one or two leftover bytes. decode strips whitespace, requires a multiple of four characters,
 * decodes all but the last quadruple in a loop, then handles the last one separately so padding
 * can shorten the result. Both return null for null input, and decode returns null for malformed
 * text instead of throwing.
 */
package com.alipay.android.client.pad;

/**
 * A base64 encoder/decoder that handles '=' padding. Whitespace characters
 * (space, CR, LF, tab) are ignored when decoding.
 *
 */
public final class Base64Codec {
    /**
     * Maps an ASCII code to its 6-bit value, or to -1 for characters outside the alphabet, '='
     * included; only codes below 128 may index it.
     */
    private static final byte[] decodeTable = new byte[128];
    private static final char [] encodeTable = new char[64];
	
    static {
        int i = 0;
        for (i = 0; i < 128; i++)
            decodeTable[i] = -1;

        for (i = (int)'Z'; i >= (int)'A'; i--)
            decodeTable[i] = (byte) (i - (int)'A');

        for (i = (int)'z'; i >= (int)'a'; i--)
            decodeTable[i] = (byte) (i - (int)'a' + 26);

        for (i = (int)'9'; i >= (int)'0'; i--)
            decodeTable[i] = (byte) (i - (int)'0' + 52);

        decodeTable[(int)'+'] = 62;
        decodeTable[(int)'/'] = 63;
       
    	for (i = 65; i <= 90; i++)
	    	   encodeTable[i - 65] = (char)i;
    	   
    	 int j = 0;
    	   for(i = 97; i <= 122; i++){
    	    
    		   encodeTable[26 + j++] = (char)i;
    	   }
    	   
    	   j = 0;
    	   for(i = 48; i <= 57; i++){
    	    
    		   encodeTable[52 + j++] = (char)i;
    	   }
    	   
    	   
    	   encodeTable[62] = '+';
    	   encodeTable[63] = '/';

    }
    
    
    /**
     * 将字节数组编码为base64字符串
     * @param abyte0 原数据
     * @return 编码后的字符串
     */
    public static String encode(byte abyte0[]) {
    	
    	//参数检验
        if (abyte0 == null)
            return null;
        //bit length
        int i = abyte0.length << 3;
        
        if (i == 0)
            return "";
        
        //3-byte to 4-byte conversion：24-bit to 6-bit conversion
        int j = i % 24;
        //8-bit *3=24-bit
        int k = i / 24;
     
        // The bit length is a multiple of 8, so the remainder j is 0, 8 or 16, and each group,
        // full or partial, yields four characters. For 5 bytes: i=40, k=1, j=16, which gives an
        // 8-character array.
        char ac[] = new char[(j == 0 ? k : k + 1) << 2];
        int l = 0;
        int i1 = 0;
        int outIndex = 0;
        
        for (l = 0; l < k; l++) {
        	
        	byte byte1 = abyte0[i1++];
            byte byte2 = abyte0[i1++];
            byte byte3 = abyte0[i1++];
           
            //取低4位
            byte byte4 = (byte) (byte2 & 0xf);
            //取低2位
            byte byte5 = (byte) (byte1 & 3);
            // A negative byte sign-extends when shifted, so XOR with 192 clears the two copied
            // sign bits and keeps the top six data bits: 0x80 becomes -32 after the shift and 32
            // after the XOR. The XORs with 240 and 252 below do the same for shifts of 4 and 6.
            byte byte6 = (byte1 & 0xffffff80) != 0 ? (byte)((byte1 >> 2) ^ 192) : (byte)(byte1 >> 2);
            
            byte byte7 = (byte2 & 0xffffff80) != 0 ? (byte) ((byte2 >> 4) ^ 240) : (byte)(byte2 >> 4);
            byte byte8 = (byte3 & 0xffffff80) != 0 ? (byte) ((byte3 >> 6) ^ 252) : (byte)(byte3 >> 6);
            ac[outIndex++] = encodeTable[byte6];
            
            // Worked case: bytes 77, 97, 110 give indexes 19, 6|(1<<4)=22, 1|(1<<2)=5 and
            // 110&63=46, which encode as "TWFu".
            ac[outIndex++] = encodeTable[byte7 | (byte5 << 4)];
            ac[outIndex++] = encodeTable[byte8 | (byte4 << 2)];
            
            ac[outIndex++] = encodeTable[byte3 & 63];
        }

        // One leftover byte: its low two bits, moved to the top of a 6-bit index, form the second
        // character, and two '=' fill the group.
        if (j == 8) {
			// 剩余1个字节：输出2个字符和两个'='
            byte byte0 = abyte0[i1];
            byte byte1 = (byte)(byte0 & 3);
            byte byte7 = (byte) ((byte0 & 0xffffff80) == 0 ? byte0 >> 2
                    : (byte0 >> 2) ^ 0xc0);
            ac[outIndex++] = encodeTable[byte7];
            ac[outIndex++] = encodeTable[byte1 << 4];
            ac[outIndex++] = '=';
            ac[outIndex++] = '=';
		} else if (j == 16) {
			// 16-bit
			byte byte0 = abyte0[i1];
			byte byte1 = abyte0[i1 + 1];
			byte byte10 = (byte) (byte1 & 0xf);
			byte byte5 = (byte) (byte0 & 3);
			// (b1-b6)
			byte byte9 = (byte0 & 0xffffff80) != 0 ? (byte)((byte0 >> 2) ^ 0xc0)  : (byte)(byte0 >> 2);
			byte byte11 = (byte1 & 0xffffff80) != 0 ? (byte) ((byte1 >> 4) ^ 0xf0) : (byte)(byte1 >> 4);

			ac[outIndex++] = encodeTable[byte9];
			ac[outIndex++] = encodeTable[byte11 | (byte5 << 4)];
			// Two leftover bytes: the low four bits of the second byte, shifted left by two, form
			// the third character, followed by a single '='.
			ac[outIndex++] = encodeTable[byte10 << 2];
			ac[outIndex++] = '=';
		}
        
        return new String(ac);
    }
    
    
    private static boolean isPadding(char c) {
		return c == '=';
	}

	public static byte[] decode(String s) {
        if (s == null)
            return null;
		char[] data = s.toCharArray();
        byte[] ret = null;
        //参数检验
        int len = removeWhiteSpace(data);
        // After compaction only the first len characters count. A length not divisible by four
        // returns null, and whitespace-only input reaches the zero case below and returns an empty
        // array.
        if (len % 4 != 0)
            return ret;

        int numberQuadruple = len / 4;
        if (numberQuadruple == 0)
            return new byte[0];

        ret = new byte[numberQuadruple * 3];
        int encodedIndex = 0;
        int dataIndex = 0;
        
        byte byte1;
        
        // Stops one quadruple short, so an '=' anywhere before the final quadruple fails
        // isBase64Char and the whole decode returns null.
        for (int i = 0; i < numberQuadruple - 1; i++) {
			
            char c0 = data[dataIndex++];
            char c1 = data[dataIndex++];
            char c2 = data[dataIndex++];
            char c3 = data[dataIndex++];
           
            if (!isBase64Char(c0) || !isBase64Char(c1) || !isBase64Char(c2)
                    || !isBase64Char(c3))
                return null;
            //左移两位
            byte byte0 = decodeTable[c0];
            //右移四位
            byte1 = decodeTable[c1];
            //右移两位
            byte byte2 = decodeTable[c2];
            byte byte3 = decodeTable[c3];
            // Table values are 0 to 63, so the right shifts bring in no sign bits; the byte casts
            // drop the bits that the left shifts push above eight.
            ret[encodedIndex++] = (byte) ((byte0 << 2) | (byte1 >> 4));
            
            ret[encodedIndex++] = (byte) (((byte1 & 0xf) << 4) | ((byte2 >> 2) & 0xf));
            
            ret[encodedIndex++] = (byte) (byte3 | (byte2 << 6));
        }

        // 赋值结尾的几个字节
        char c0 = data[dataIndex++];
        char c1 = data[dataIndex++];
        if (!isBase64Char(c0) || !isBase64Char(c1))
            return null;

        byte byte0 = decodeTable[c0];
        byte1 = decodeTable[c1];

        char c2 = data[dataIndex++];
        char c3 = data[dataIndex++];
        if (!isBase64Char(c2) || !isBase64Char(c3)) {
			if (isPadding(c2) && isPadding(c3)) {
				// With "==" only one byte is produced, so the low four bits of the second
				// character must be zero; otherwise the input is rejected.
				if (!((byte1 & 0xf) == 0))
					return null;
				byte[] tmp = new byte[3 * (numberQuadruple - 1) + 1];
				System.arraycopy(ret, 0, tmp, 0, 3 * (numberQuadruple - 1));
				tmp[encodedIndex] = (byte) ((byte0 << 2) | (byte1 >> 4));
				ret = tmp;
			} else if (isBase64Char(c2) && isPadding(c3)) {
				byte byte2 = decodeTable[c2];
				if (!((byte2 & 3) == 0))
					return null;
				byte[] tmp = new byte[3 * (numberQuadruple - 1) + 2];
				System.arraycopy(ret, 0, tmp, 0, 3 * (numberQuadruple - 1));
				tmp[encodedIndex++] = (byte) ((byte0 << 2) | (byte1 >> 4));
				tmp[encodedIndex] = (byte) (((byte1 & 0xf) << 4) | ((byte2 >> 2) & 0xf));
				ret = tmp;
			} else {
				return null;
			}
        } else {
            byte byte2 = decodeTable[c2];
            byte byte3 = decodeTable[c3];
            ret[encodedIndex++] = (byte) ((byte0 << 2) | (byte1 >> 4));
            
            ret[encodedIndex++] = (byte) (((byte1 & 0xf) << 4) | ((byte2 >> 2) & 0xf));
            
            ret[encodedIndex++] = (byte) (byte3 | (byte2 << 6));
        }
        return ret;
    }

    
	private static boolean isBase64Char(char c) {
		// The range check comes first, so characters at or above 128 never index the 128-entry
		// table.
		if ((c >= 128) || ((decodeTable[c]) == -1))
			return false;
		else
			return true;
	}

	/**
	 * Remove whitespace characters from encoded data
	 * @param data encoded data, compacted in place
	 * @return number of remaining characters
	 */
	private static int removeWhiteSpace(char[] data) {
	    if (data == null)
	        return 0;

	    int newSize = 0;
	    int len = data.length;
	    for (int i = 0; i < len; i++)
	        if (!isWhiteSpace(data[i]))
	            data[newSize++] = data[i];

	    return newSize;
	}

	private static boolean isWhiteSpace(char c) {
	    return (c == ' ' || c == '\r' || c == '\n' || c == '\t');
	}
}
