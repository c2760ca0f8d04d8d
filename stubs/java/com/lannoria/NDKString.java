package com.lannoria;

/**
 * Stand-in for the SDK's native string library, which can't be had. The change is a plain
 * reversal of the text's characters; reversing the result again gives the original back.
 */
public class NDKString {
    public String changeString(String text) {
        return new StringBuilder(text).reverse().toString();
    }
}
