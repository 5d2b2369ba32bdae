package andrei.brusentcov.common.android;

import android.graphics.Bitmap;

public class BitmapHelpers {
    /**
     * Scales the bitmap, keeping its proportions, so that it fits inside width x height.
     */
    public static Bitmap Fit(Bitmap bitmap, int width, int height) {
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }
}
