/*
 * Runs as a thread that looks for feedback conversations saved in the "feedback" preferences whose
 * JSON contains "fail". For each failed item, it marks the item Resending in the stored array and
 * submits an f task to a shared three-thread pool. After the scan, it broadcasts
 * postFeedbackFinished only if at least one item was resubmitted.
 */
package com.umeng.fb.a;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.umeng.fb.b_2;
import com.umeng.fb.c_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;

public final class d extends Thread
{
  /**
   * The pool is static and shared by all instances, so at most three sends run at once.
   */
  private static ExecutorService executor = Executors.newFixedThreadPool(3);
  private Context context;

  public d(Context context)
  {
    this.context = context;
  }

  public final void run()
  {
    boolean resent = false;
    List<com.umeng.fb.e> conversations = new ArrayList<com.umeng.fb.e>();
    SharedPreferences preferences = this.context.getSharedPreferences("feedback", Context.MODE_PRIVATE);
    for (String key : preferences.getAll().keySet())
    {
      String value = preferences.getString(key, null);
      // Only stored values that contain the text "fail" are parsed, and values that fail to parse
      // are dropped silently.
      if ((com.umeng.common.util.b.c(value)) || (value.indexOf("fail") == -1))
        continue;
      try
      {
        conversations.add(new com.umeng.fb.e(new JSONArray(value)));
      }
      catch (Exception exception)
      {
      }
    }
    for (com.umeng.fb.e conversation : conversations)
    {
      // Conversations in state Normal or PureSending are skipped.
      if ((conversation.b == com.umeng.fb.f.Normal) || (conversation.b == com.umeng.fb.f.PureSending))
        continue;
      int index = -1;
      for (b_2 item : conversation.f_3)
      {
        // index tracks the item's position so the matching slot in the stored array can be
        // replaced.
        index++;
        if (item.f != c_2.Fail)
          continue;
        String stored = preferences.getString(conversation.c, null);
        try
        {
          JSONArray array = new JSONArray(stored);
          // The stored array is read again for each item, so updates made earlier in the same
          // conversation are kept.
          array.put(index, item.g.put("state", c_2.Resending));
          preferences.edit().putString(conversation.c, array.toString()).commit();
        }
        catch (JSONException jsonException)
        {
          // If the state change cannot be written, the item is not resent.
          continue;
        }
        f sender = new f(item.g, this.context);
        executor.submit(sender);
        resent = true;
      }
    }
    if (resent)
    {
      Intent intent = new Intent().setAction("postFeedbackFinished");
      this.context.sendBroadcast(intent);
    }
  }
}
