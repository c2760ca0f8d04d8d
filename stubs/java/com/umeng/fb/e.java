package com.umeng.fb;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Stand-in for the feedback SDK's conversation, read from the JSONArray of messages stored under
 * its key in the "feedback" preferences: b its state, c its key, f_3 its messages.
 */
public final class e {
    public f b = f.Normal;
    public String c;
    public List<b_2> f_3 = new ArrayList<b_2>();

    public e(JSONArray array) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            b_2 message = new b_2(array.getJSONObject(i));
            f_3.add(message);
            c = message.g.getString("feedback_id");
            if (message.f == c_2.Fail) {
                b = f.PureFail;
            } else if (message.f != c_2.Sent && b == f.Normal) {
                b = f.PureSending;
            }
        }
    }
}
