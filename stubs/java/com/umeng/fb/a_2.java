package com.umeng.fb;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.umeng.fb.a.d;
import com.umeng.fb.a.f;

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the feedback SDK's feedback screen: a plain dialog with a text field. Opening it
 * starts d, which sends again the stored messages that failed. Sending stores the message as a
 * new conversation in the "feedback" preferences and posts it with f; an empty message is not
 * sent.
 */
public final class a_2 {
    private static final ExecutorService b = Executors.newSingleThreadExecutor();

    public static void a(final Context context) {
        new d(context).start();
        final EditText input = new EditText(context);
        new AlertDialog.Builder(context).setTitle("意见反馈").setView(input)
                .setPositiveButton("发送", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        a(context, input.getText().toString().trim());
                    }
                }).setNegativeButton("取消", null).show();
    }

    private static void a(Context context, String text) {
        if (com.umeng.common.util.b.c(text)) {
            return;
        }
        try {
            String key = UUID.randomUUID().toString();
            JSONObject message = new JSONObject().put("feedback_id", key).put("id", key)
                    .put("content", text).put("state", c_2.Sending);
            context.getSharedPreferences("feedback", 0).edit()
                    .putString(key, new JSONArray().put(message).toString()).commit();
            b.submit(new f(message, context));
        } catch (JSONException e) {
        }
    }
}
