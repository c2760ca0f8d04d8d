/*
 * Static Base64 helpers that size an output buffer and pass the work to Base64Encoder or
 * Base64Decoder.
 */
package com.lannoria.shareAD.util.base64;

public class Base64Util {
	/** Prevent instantiation */

	private Base64Util() {
	}

	/**
	 * Encode bytes.
	 *
	 */

	public static byte[] encodeBytes(byte[] srcBytes) {
		int length = srcBytes.length;
		Base64Encoder b = new Base64Encoder();
		// Each full 3-byte group gives 4 output bytes. With padding, a partial group adds 4 more;
		// without it, 1 or 2 leftover bytes add 2 or 3. For 10 bytes with padding: 3*4 + 4 = 16.
		int len = (length / 3) * 4;
		if (b.doPadding) {
			if (length % 3 > 0) {
				len += 4;
			}
		} else {
			switch (length % 3) {
			case 1:
				len += 2;
				break;
			case 2:
				len += 3;
				break;
			}
		}
		// Adds one line break per started run of 57 input bytes (19 groups), counting two bytes
		// per break when CR is written too. So 10 bytes add one break and 58 bytes add two.
		if (b.doNewline && length > 0) {
			len += b.doCr ? 2 * ((length - 1) / (3 * 19) + 1) : ((length - 1)
					/ (3 * 19) + 1);
		}
		b.output = new byte[len];
		b.process(srcBytes, length);
		assert b.outputLength == len;
		return b.output;
	}

	/**
	 * Decode bytes.
	 *
	 */

	public static byte[] decodeBytes(byte[] decodingBytes) {
		int length = decodingBytes.length;
		// length*3/4 is an upper bound on the decoded size. When padding makes the real output
		// shorter, the bytes are copied down to outputLength below.
		Base64Decoder decoder = new Base64Decoder(new byte[length * 3 / 4]);
		if (!decoder.process(decodingBytes, length)) {
			throw new IllegalArgumentException("bad base-64");
		}
		byte[] decodedBytes = null;
		if (decoder.outputLength == decoder.output.length) {
			decodedBytes = decoder.output;
		} else {
			decodedBytes = new byte[decoder.outputLength];
			System.arraycopy(decoder.output, 0, decodedBytes, 0,
					decoder.outputLength);
		}
		return decodedBytes;
	}
}
