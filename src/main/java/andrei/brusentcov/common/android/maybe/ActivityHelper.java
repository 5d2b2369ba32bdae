/*
 * Static helpers for activities: starting another activity with optional finish and animation,
 * reading display size, opening URLs, converting between dp and pixels, and routing volume keys to
 * the music stream. Every StartActivity overload funnels into the four-argument version, with the
 * shorter ones defaulting to animate and finish.
 */
package andrei.brusentcov.common.android.maybe;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;

public class ActivityHelper {

    /**
     * Posts the start to the handler's queue, so it runs later on that handler's thread rather
     * than immediately.
     */
    public static void StartActivity(final Class<?> activityClass, final Activity host, final boolean needfinish, final boolean needAnimate, Handler h) {
        h.post(new Runnable() {
            @Override
            public void run() {
                StartActivity(activityClass, host, needfinish, needAnimate);
            }
        });
    }

    public static void StartActivity(Class<?> activityClass, Activity host, boolean needfinish, boolean needAnimate) {
        Intent intent = new Intent(host, activityClass);
        // Turning animation off takes both this intent flag and the zero transition override
        // below.
        if (!needAnimate) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        }
        host.startActivity(intent);
        // Finishing is skipped when the host is already finishing.
        if (needfinish && host != null && !host.isFinishing())
            host.finish();
        // The pending transition is overridden after startActivity and finish, as it only takes
        // effect then.
        if (!needAnimate)
            host.overridePendingTransition(0, 0);
    }

    public static void StartActivity(Class<?> activityClass, Activity host, boolean needfinish) {
        StartActivity(activityClass, host, needfinish, true);
    }

    public static void StartActivity(Class<?> activityClass, Activity host) {
        StartActivity(activityClass, host, true);
    }

    @SuppressLint("NewApi")
    public static Point GetDispalyDimentions(Activity a) {
        Display display = a.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        // getSize exists from Honeycomb MR2 on; older versions fall back to the deprecated
        // getWidth and getHeight.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
            display.getSize(size);
        else {
            size.x = display.getWidth();
            size.y = display.getHeight();
        }
        return size;
    }

    public static void ToggleVisibility(View v, boolean show) {
        v.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public static void OpenLink(String url, Context c) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(url));
        // startActivity throws if no installed app can view the URL; OpenLinkSafe catches that
        // case.
        c.startActivity(intent);
    }

    /**
     * Returns null on success and the caught error otherwise, so callers check the result instead
     * of catching.
     */
    public static Throwable OpenLinkSafe(String url, Context c) {
        Throwable result = null;
        try {
            OpenLink(url, c);
        } catch (Throwable error) {
            result = error;
        }
        return result;
    }

    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 1.5 gives
        // 4.5 + 0.5 = 5.0, so 5 px.
        float px = (int) (dp * (metrics.density) + 0.5);
        return px;
    }

    public static float convertPixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // No rounding here: 5 px at density 1.5 gives about 3.33 dp.
        float dp = px / (metrics.density);
        return dp;
    }

    /**
     * Returns true only for volume up and down, so callers can pass other keys on to default
     * handling.
     */
    public static boolean ProcessAudioKeys(int keyCode, KeyEvent event, Context c) {
        boolean handled = false;
        AudioManager audioManager = (AudioManager) c.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_VOLUME_UP:
                    // FLAG_SHOW_UI shows the system volume panel.
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                    handled = true;
                    break;
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                    handled = true;
                    break;
            }
        }
        return handled;
    }
}
