package com.umeng.fb;

/**
 * Stand-in for the feedback SDK's message state. Stored in lower case under "state" in the
 * message's JSON, so a stored conversation with a failed message holds the text "fail".
 */
public enum c_2 {
    Sending, Resending, Sent, Fail;

    @Override
    public String toString() {
        return name().toLowerCase(java.util.Locale.US);
    }

    /** The state stored as this text, or null. */
    static c_2 a(String text) {
        for (c_2 state : values()) {
            if (state.toString().equals(text)) {
                return state;
            }
        }
        return null;
    }
}
