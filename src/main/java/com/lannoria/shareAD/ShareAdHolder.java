/*
 * Declares an empty final class that has no fields, methods or behavior.
 */
package com.lannoria.shareAD;

public final class ShareAdHolder
{
}
