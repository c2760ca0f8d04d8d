package com.lannoria.shareAD.util.base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 
 * BASE64 编码实现类
 */
public final class Base64Codec {
	/** The BASE64 alphabet. */
	private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
			.toCharArray();

	/**
	 * Convert a BASE64 alphabet character to a 6 bit int.
	 * 
	 * @param ch
	 *            the alpha-numeric character to convert.
	 * 
	 * @return the integer 0..63 where the low 6 bits are set to 0..63
	 */
	private static int charToValue(char ch) {
		// Maps A-Z to 0-25, a-z to 26-51, 0-9 to 52-61. '=' maps to 0 so padded groups still
		// combine. Any other char throws RuntimeException.
		if (ch >= 'A' && ch <= 'Z') {
			return ch - 'A';
		} else if (ch >= 'a' && ch <= 'z') {
			return ch - 'a' + 'Z' - 'A' + 1;
		} else if (ch >= '0' && ch <= '9') {
			return ch - '0' + 'Z' - 'A' + 1 + 'z' - 'a' + 1;
		} else {
			switch (ch) {
			case '+':
				return 62;
			case '/':
				return 63;
			case '=':
				return 0;
			default:
				throw new RuntimeException("unexpected code: " + ch);
			}
		}
	}

	/**
	 * Encode the given data.
	 * 
	 * @param data
	 *            the byte array of data to convert to BASE64 encoding.
	 * 
	 * @return the BASE64-encoded string.
	 */

	public static String encode(byte[] data) {
		int c;
		int len = data.length;
		// Initial capacity only; actual output is about 4/3 of len plus spaces, and the buffer
		// grows if needed.
		StringBuffer ret = new StringBuffer((len * 3) / 2);
		int c2 = 0;
		int i = 0;
		// Handles whole 3-byte groups; i stops at len - len % 3. With len 5 it stops at 3, which
		// equals len - 2.
		for (; i < len - 2; i += 3) {
			c = (data[i] & 0xFF) << 16 | (data[i + 1] & 0xFF) << 8
					| (data[i + 2] & 0xFF);
			ret.append(ALPHABET[(c >> 18) & 0x3f]);
			ret.append(ALPHABET[(c >> 12) & 0x3f]);
			ret.append(ALPHABET[(c >> 6) & 0x3f]);
			ret.append(ALPHABET[c & 0x3f]);
			// a space after every 15 groups
			c2 += 4;
			// After every 15 groups (60 chars) a space is appended. decodeInto skips it because it
			// falls between groups. With a multiple of 45 input bytes the output ends in a space.
			if (c2 >= 60) {
				ret.append(" ");
				c2 = 0;
			}
		}
		// Tail: 2 leftover bytes give 3 chars plus "=", 1 leftover byte gives 2 chars plus "==".
		if (data.length % 3 != 0) {
			if (i == len - 2) {
				c = (data[i] & 0xFF) << 16 | (data[i + 1] & 0xFF) << 8;
				ret.append(ALPHABET[(c >> 18) & 0x3f]);
				ret.append(ALPHABET[(c >> 12) & 0x3f]);
				ret.append(ALPHABET[(c >> 6) & 0x3f]);
				ret.append("=");
			} else if (i == len - 1) {
				c = (data[i] & 0xFF) << 16;
				ret.append(ALPHABET[(c >> 18) & 0x3f]);
				ret.append(ALPHABET[(c >> 12) & 0x3f]);
				ret.append("==");
			}
		}
		return ret.toString();
	}

	/**
	 * Decode the given string into the OutputStream.
	 * 
	 * @param enc
	 *            the String of data, which should be a multiple of 4 bytes long
	 *            (ignoring white-space which is skipped) and contain the
	 *            data-encoding alphabet plus possibly the '=' padding character
	 * 
	 * @param os
	 *            the OutputStream to decode it into.
	 * 
	 * @throws IOException
	 *             if an I/O error occurs in parsing the data.
	 */
	private static void decodeInto(String enc, OutputStream os)
			throws IOException {
		int c;
		// Whitespace is skipped only between 4-char groups, not inside one. A group cut short
		// throws StringIndexOutOfBoundsException.
		int r = enc.length();
		int i = 0;
		while (true) {
			// skip white-space before each group
			while (i < r && enc.charAt(i) <= ' ') {
				i++;
			}
			if (i == r) {
				return;
			}

			c = charToValue(enc.charAt(i)) << 18;
			c = c + (charToValue(enc.charAt(i + 1)) << 12);
			c = c + (charToValue(enc.charAt(i + 2)) << 6);
			c = c + (charToValue(enc.charAt(i + 3)));
			os.write((c >> 16) & 0xFF);
			// '=' in the third slot ends decoding after 1 byte, in the fourth after 2. Anything
			// after padding is ignored.
			if (enc.charAt(i + 2) == '=') {
				break;
			}
			os.write((c >> 8) & 0xFF);

			if (enc.charAt(i + 3) == '=') {
				break;
			}
			os.write(c & 0xFF);
			i += 4;
		}
	}

	/**
	 * Decode the given String into a byte array of data.
	 * 
	 * @param s
	 *            the String of data, in a multiple of 4 bytes long (ignoring
	 *            white-space which is skipped) and contains the data-encoding
	 *            alphabet plus possibly the '=' padding character
	 * 
	 * @return a byte array of data.
	 */

	public static byte[] decode(String s) {
		// ByteArrayOutputStream does not throw IOException on write, so failures here come from
		// charToValue as RuntimeException.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			decodeInto(s, baos);
		} catch (IOException e) {
			throw new RuntimeException();
		}
		byte[] bytes = baos.toByteArray();
		try {
			baos.close();
		} catch (IOException e) {
			System.err.println("Error while decoding BASE64: " + e.toString());
		}
		return bytes;
	}
}
