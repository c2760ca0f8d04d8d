package com.umeng.fb.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.umeng.fb.c_2;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the feedback SDK's sender: posts one message's JSON to the stub server's feedback
 * address (System property stub.base.url + "feedback"). An HTTP 200 answer {"status":"ok"} marks
 * the message sent, anything else failed; the new state is written back into its conversation in the
 * "feedback" preferences.
 */
public final class f implements Runnable {
    private final JSONObject a;
    private final Context b;

    public f(JSONObject message, Context context) {
        a = message;
        b = context;
    }

    public void run() {
        c_2 state = c_2.Fail;
        try {
            URL url = new URL(System.getProperty("stub.base.url") + "feedback");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(a.toString().getBytes("UTF-8"));
            out.close();
            if (connection.getResponseCode() == 200) {
                Scanner answer = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
                if ("ok".equals(new JSONObject(answer.hasNext() ? answer.next() : "{}").optString("status"))) {
                    state = c_2.Sent;
                }
            }
            connection.disconnect();
        } catch (Exception e) {
            Log.w("feedback", "post failed: " + e);
        }
        synchronized (f.class) {
            SharedPreferences preferences = b.getSharedPreferences("feedback", 0);
            String key = a.optString("feedback_id");
            try {
                JSONArray array = new JSONArray(preferences.getString(key, "[]"));
                for (int i = 0; i < array.length(); i++) {
                    if (array.getJSONObject(i).optString("id").equals(a.optString("id"))) {
                        array.put(i, a.put("state", state));
                    }
                }
                preferences.edit().putString(key, array.toString()).commit();
            } catch (JSONException e) {
                Log.w("feedback", "bad conversation " + key);
            }
        }
    }
}
