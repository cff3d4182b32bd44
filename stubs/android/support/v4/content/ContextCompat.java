// Stand-in for the support library's ContextCompat, which the served support-v4 r7 lacks:
// only the call the app makes, handed on to the framework (API 23+).
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
