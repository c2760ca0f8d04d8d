/*
 * Decodes Base64 text in one pass. Each alphabet character adds six bits to an accumulator, and
 * every fourth one flushes three bytes. Two or three leftover characters give one or two final
 * bytes. The caller must size output, and outputLength tells how much of it was filled.
 */
package com.lannoria.shareAD.util.base64;

/**
 * Base64 decoder behind Base64Util.decodeBytes. Decodes into the given output array and sets
 * outputLength. Line breaks and blanks are skipped; the final group's padding may be left out.
 */
final class Base64Decoder extends Base64Coder {

	Base64Decoder(byte[] output) {
		this.output = output;
	}

	/**
	 * False when the input holds a character outside the alphabet, data after padding, or a group
	 * that cannot end there.
	 */
	public boolean process(byte[] input, int length) {
		int op = 0;
		int bits = 0;
		int count = 0;
		int pads = 0;
		for (int i = 0; i < length; i++) {
			int c = input[i] & 0xff;
			if (c == '\n' || c == '\r' || c == ' ' || c == '\t') {
				continue;
			}
			if (c == '=') {
				pads++;
				continue;
			}
			int v = valueOf(c);
			if (v < 0 || pads > 0) {
				return false;
			}
			bits = bits << 6 | v;
			if (++count == 4) {
				output[op++] = (byte) (bits >> 16);
				output[op++] = (byte) (bits >> 8);
				output[op++] = (byte) bits;
				bits = 0;
				count = 0;
			}
		}
		// a group may end after 2 or 3 characters, padded to 4 or not
		if (pads > 0 && count + pads != 4 || count == 1 || count == 0 && pads > 0) {
			// Worked cases: "AB=" has count 2 and pads 1, a sum of 3, so it fails. A single
			// leftover character holds only 6 bits, too few for a byte. A "=" right after a full
			// group leaves count 0 and also fails.
			return false;
		}
		if (count == 2) {
			output[op++] = (byte) (bits >> 4);
		} else if (count == 3) {
			// Three characters hold 18 bits; shifting right by 10 and by 2 leaves each byte in the
			// low 8 bits for the cast, and the last 2 bits are dropped.
			output[op++] = (byte) (bits >> 10);
			output[op++] = (byte) (bits >> 2);
		}
		outputLength = op;
		return true;
	}

	private static int valueOf(int c) {
		if (c >= 'A' && c <= 'Z') {
			return c - 'A';
		} else if (c >= 'a' && c <= 'z') {
			return c - 'a' + 26;
		} else if (c >= '0' && c <= '9') {
			return c - '0' + 52;
		} else if (c == '+') {
			return 62;
		} else if (c == '/') {
			return 63;
		}
		return -1;
	}
}
