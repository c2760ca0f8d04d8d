package com.lannoria.shareAD.util.base64;

/**
 * Shared result state. Subclasses write into output and count bytes in outputLength, which callers
 * use to trim.
 */
abstract class Base64Coder {
	/** encoder or decoder output */
	public byte[] output;

	/** number of bytes in the output */
	public int outputLength;

}
