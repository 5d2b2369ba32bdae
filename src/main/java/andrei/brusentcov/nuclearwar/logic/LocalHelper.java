/*
 * Shows and hides a view found by id on an activity, using 400 ms slide animations: in from the
 * top when showing and out at the bottom when hiding.
 */
package andrei.brusentcov.nuclearwar.logic;

import andrei.brusentcov.nuclearwar.R;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class LocalHelper {
    final static int ANIM_DURATION = 400;
    /**
     * The view is made visible before the slide-in starts, so it stays on screen for the whole
     * animation.
     */
    public static void ShowView(Activity activity, int viewID) {
        final View panelRoot = activity.findViewById(viewID);
        panelRoot.setVisibility(View.VISIBLE);
        Animation slide = AnimationUtils.loadAnimation(activity, R.anim.slide_in_top);
        slide.setDuration(ANIM_DURATION);
        panelRoot.setAnimation(slide);
        slide.startNow();
    }

    public static void HideView(Activity activity, int viewID) {
        final View panelRoot = activity.findViewById(viewID);
        Animation slide = AnimationUtils.loadAnimation(activity, R.anim.slide_out_bottom);
        slide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // GONE is set only when the slide-out ends, because hiding the view earlier would
                // cut the animation off.
                panelRoot.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        slide.setDuration(ANIM_DURATION);
        panelRoot.setAnimation(slide);
        slide.startNow();
    }
}
