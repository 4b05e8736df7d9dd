// Stand-in for hm.y8.SecurityCheck, code an outside tool put into the splash screen; it is no part
// of the app and no registry serves it: check returns at once and grants nothing.
package hm.y8;

import android.content.Context;

public final class SecurityCheck {
    public static void check(Context context) {
    }
}
