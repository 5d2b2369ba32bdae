/*
 * Base activity that, on each resume, shows a randomly chosen image as the background of a view
 * the subclass supplies, and releases it on pause. Subclasses also supply separate image id arrays
 * for portrait and landscape; the chosen bitmap is decoded, passed through BitmapHelpers.Fit with
 * the display size and set as a drawable.
 */
package andrei.brusentcov.common.android.activities;

import andrei.brusentcov.common.android.BitmapHelpers;
import andrei.brusentcov.common.android.maybe.ResourcesHelper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;

import java.util.Random;

public abstract class RandomBgActivity extends Activity {

    public abstract View getViewForBackground();
    public abstract int[] getPortraitImagesIds();
    public abstract int[] getLandscapeImagesIds();
    private Random rnd = new Random();
    private Bitmap bmpBackground;

    protected void onResume() {
        super.onResume();
        final Configuration configuration = getResources().getConfiguration();
        final boolean isLanscape =  configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
        final int[]  imagesIds = isLanscape ? getLandscapeImagesIds() : getPortraitImagesIds();
        // Both arrays must be non-empty: length 0 reaches nextInt(0), which throws; length 3 picks
        // index 0, 1 or 2; length 1 skips the random draw.
        final int imageId = imagesIds[imagesIds.length == 1 ? 0 : rnd.nextInt(imagesIds.length)];
        bmpBackground = ResourcesHelper.GetBitmapResource(this, imageId);
        Resources r = getResources();
        DisplayMetrics dm = r.getDisplayMetrics();
        bmpBackground = BitmapHelpers.Fit(bmpBackground, dm.widthPixels, dm.heightPixels);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(r, bmpBackground);
        SetBackgroundDrawable(bitmapDrawable);
    }

    protected void onPause() {
        super.onPause();
        // The background is detached before recycling so the view never draws a recycled bitmap.
        SetBackgroundDrawable(null);
        if(bmpBackground !=null) bmpBackground.recycle();
    }

    @SuppressLint("NewApi")
    private void SetBackgroundDrawable(Drawable drawable){
        // setBackground exists from Jelly Bean on; older versions use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getViewForBackground().setBackgroundDrawable(drawable);
        } else {
            getViewForBackground().setBackground(drawable);
        }
    }
}
