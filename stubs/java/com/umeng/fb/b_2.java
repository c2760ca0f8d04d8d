package com.umeng.fb;

import org.json.JSONObject;

/**
 * Stand-in for the feedback SDK's message: f its state, g its JSON ("feedback_id" the key of its
 * conversation, "id", "content", "state").
 */
public final class b_2 {
    public c_2 f;
    public JSONObject g;

    public b_2(JSONObject json) {
        g = json;
        f = c_2.a(json.optString("state"));
    }
}
