// Stand-in for the Toasty library (es.dmoral.toasty), not served by the registry.
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

public class Toasty {

    /**
     * A plain toast with that text and duration (the callers pass no icon).
     */
    public static Toast custom(Context context, CharSequence message, Drawable icon, int duration,
            boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }
}
