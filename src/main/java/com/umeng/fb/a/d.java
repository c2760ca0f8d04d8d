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
  private static ExecutorService b_3 = Executors.newFixedThreadPool(3);
  private Context a;

  public d(Context context)
  {
    this.a = context;
  }

  public final void run()
  {
    int i = 0;
    List<com.umeng.fb.e> conversations = new ArrayList<com.umeng.fb.e>();
    SharedPreferences preferences = this.a.getSharedPreferences("feedback", Context.MODE_PRIVATE);
    for (String key : preferences.getAll().keySet())
    {
      String value = preferences.getString(key, null);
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
      if ((conversation.b == com.umeng.fb.f.Normal) || (conversation.b == com.umeng.fb.f.PureSending))
        continue;
      int j = -1;
      for (b_2 item : (List<b_2>) conversation.f_3)
      {
        j++;
        if (item.f != c_2.Fail)
          continue;
        String stored = preferences.getString(conversation.c, null);
        try
        {
          JSONArray array = new JSONArray(stored);
          array.put(j, item.g.put("state", c_2.Resending));
          preferences.edit().putString(conversation.c, array.toString()).commit();
        }
        catch (JSONException jsonException)
        {
          continue;
        }
        f sender = new f(item.g, this.a);
        b_3.submit(sender);
        i = 1;
      }
    }
    if (i != 0)
    {
      Intent intent = new Intent().setAction("postFeedbackFinished");
      this.a.sendBroadcast(intent);
    }
  }
}
