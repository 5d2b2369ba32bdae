/*
 * Reads bitmaps, strings and the dp scale from an app's resources.
 */
package andrei.brusentcov.common.android.maybe;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class ResourcesHelper {
    public static Bitmap GetBitmapResource(Context a, int res) {
        // Returns null when the resource cannot be decoded as a bitmap.
        return BitmapFactory.decodeResource(a.getResources(), res);
    }

    public static String GetStringResource(Context a, int res) {
        return a.getResources().getString(res);
    }

    public static float GetPdSize(Activity a) {
        final Resources resources = a.getResources();
        // Converting 1 dp gives the number of pixels per dp, which is the display density.
        final DisplayMetrics metrics = resources.getDisplayMetrics();return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, metrics);
    }
}
