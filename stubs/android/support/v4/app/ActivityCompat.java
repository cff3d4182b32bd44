// Stand-in for the support library's ActivityCompat, which the served support-v4 r7 lacks:
// only the call the app makes, handed on to the framework (API 23+).
package android.support.v4.app;

import android.app.Activity;
import android.support.v4.content.ContextCompat;

public class ActivityCompat extends ContextCompat {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
