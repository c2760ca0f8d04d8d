/*
 * Gives static entry points that forward context calls to one shared c instance. The static
 * initializer registers that instance with a b instance. a() sets j.a to 60000.
 */
package com.umeng.a;

import android.content.Context;

import com.umeng.a.b.b;

public final class a_2
{
  private static final c tracker = new c();
  private static final b holder = new b();

  public static void a(Context context)
  {
    tracker.a(context);
  }

  public static void b(Context context)
  {
    tracker.b(context);
  }

  public static void a()
  {
    j.a = 60000L;
  }

  public static void a(Context context, String value)
  {
    tracker.a(context, value);
  }

  public static void b()
  {
  }

  static
  {
    holder.a(tracker);
  }
}
