/*
 * Holds no members; the class is final and empty.
 */
package com.lannoria.shareAD.offer;

public final class OfferConstants {
}
