/*
 * Stand-in for the unknown SDK class that the home screen starts with a_2.a(context).a(). It is
 * kept under that name and does nothing.
 */
package com.google.a.a.b;

import android.content.Context;

public class a_2 {

    public static a_2 a(Context context) {
        return new a_2();
    }

    public void a() {
    }
}
