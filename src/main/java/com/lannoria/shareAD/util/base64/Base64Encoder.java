/*
 * Encodes three input bytes at a time into four alphabet characters, then writes a one- or
 * two-byte tail as two or three characters, with "=" padding when doPadding is set. Line breaks go
 * through newline, which writes "\r" first when doCr is set.
 */
package com.lannoria.shareAD.util.base64;

/**
 * Base64 encoder behind Base64Util.encodeBytes. The caller sizes output; process fills it and sets
 * outputLength. With doNewline a line break follows every 19 groups (76 chars) and the last line.
 */
final class Base64Encoder extends Base64Coder {
	private static final byte[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
			.getBytes();

	private static final int LINE_GROUPS = 19;

	public boolean doPadding = true;

	public boolean doNewline = true;

	public boolean doCr = false;

	public boolean process(byte[] input, int length) {
		int op = 0;
		int groups = 0;
		int i = 0;
		for (; i + 3 <= length; i += 3) {
			int v = (input[i] & 0xff) << 16 | (input[i + 1] & 0xff) << 8 | (input[i + 2] & 0xff);
			output[op++] = ALPHABET[(v >> 18) & 0x3f];
			output[op++] = ALPHABET[(v >> 12) & 0x3f];
			output[op++] = ALPHABET[(v >> 6) & 0x3f];
			output[op++] = ALPHABET[v & 0x3f];
			// groups counts full groups on the current line; at 19 the line holds 76 characters
			// and the count restarts.
			if (doNewline && ++groups == LINE_GROUPS) {
				op = newline(op);
				groups = 0;
			}
		}
		int rest = length - i;
		if (rest > 0) {
			// A missing second byte is shifted in as zero, so the last written character's low
			// bits are zero. Example: rest 1 gives two characters followed by "==".
			int v = (input[i] & 0xff) << 16 | (rest == 2 ? (input[i + 1] & 0xff) << 8 : 0);
			output[op++] = ALPHABET[(v >> 18) & 0x3f];
			output[op++] = ALPHABET[(v >> 12) & 0x3f];
			if (rest == 2) {
				output[op++] = ALPHABET[(v >> 6) & 0x3f];
			}
			if (doPadding) {
				output[op++] = '=';
				if (rest == 1) {
					output[op++] = '=';
				}
			}
		}
		// Text that ended exactly at a line break has groups 0 and rest 0, so no empty line is
		// added; empty input produces no output at all.
		if (doNewline && (rest > 0 || groups > 0)) {
			op = newline(op);
		}
		outputLength = op;
		return true;
	}

	private int newline(int op) {
		if (doCr) {
			output[op++] = '\r';
		}
		output[op++] = '\n';
		return op;
	}
}
