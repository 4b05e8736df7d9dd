// Stand-in for com.android.unitmdf.UnityPlayerNative, code an outside tool put into the splash
// screen; it is no part of the app and no registry serves it: Init returns at once and grants
// nothing.
package com.android.unitmdf;

import android.content.Context;

public final class UnityPlayerNative {
    public static void Init(Context context) {
    }
}
