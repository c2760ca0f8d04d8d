package com.umeng.a;

import android.content.Context;

import com.umeng.a.b.b;

public final class a_2
{
  private static final c a = new c();
  private static final b b = new b();

  public static void a(Context context)
  {
    a.a(context);
  }

  public static void b(Context context)
  {
    a.b(context);
  }

  public static void a()
  {
    j.a = 60000L;
  }

  public static void a(Context context, String value)
  {
    a.a(context, value);
  }

  public static void b()
  {
  }

  static
  {
    b.a(a);
  }
}
