/*
 * Shows a toast whose text is looked up as resId in one context and displayed in another, for the
 * given duration.
 */
package util;

import android.content.Context;
import android.widget.Toast;

public final class ToastHelper {
    /** Shows, in the first context, a toast with the text that the second context gives for resId. */
    public static void show(Context context, int resId, Context resources, int duration) {
        // getString throws Resources.NotFoundException when resId is unknown.
        Toast.makeText(context, resources.getString(resId), duration).show();
    }
}
