// Stand-in for hm.mod.update.up, code an outside tool put into the splash screen; it is no part of
// the app and no registry serves it: process returns at once and grants nothing.
package hm.mod.update;

import android.content.Context;

public final class up {
    public static void process(Context context) {
    }
}
