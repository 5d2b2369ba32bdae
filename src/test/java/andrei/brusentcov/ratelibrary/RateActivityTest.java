/*
 * Tests the rate screen against an analytics tracker that records each call as "view X" or
 * "category event" in events. setUp asks RateActivity.StartActivity for its intent from a bare
 * host activity and builds the rate screen from that intent, so the test uses the same extras a
 * real caller would send. tearDown clears the tracker from the static holder after each test.
 */
package andrei.brusentcov.ratelibrary;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import andrei.brusentcov.common.android.env.Env;
import andrei.brusentcov.common.android.providers.analytics.IAnalyticsTracker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class RateActivityTest {
    final List<String> events = new ArrayList<String>();
    ActivityController<RateActivity> controller;
    RateActivity a;

    @Before
    public void setUp() {
        Env.AnalyticsTrackerHolder.Set(new IAnalyticsTracker() {
            public void Init(Context context) {
            }

            public void TrackView(String ViewName) {
                events.add("view " + ViewName);
            }

            public void TrackEvent(String cathegory, String Event) {
                events.add(cathegory + " " + Event);
            }
        });
        // Only created, not set up; the host merely records the intent StartActivity starts.
        Activity host = Robolectric.buildActivity(Activity.class).get();
        RateActivity.StartActivity(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        controller = Robolectric.buildActivity(RateActivity.class, intent).setup();
        a = controller.get();
    }

    @After
    public void tearDown() {
        Env.AnalyticsTrackerHolder.Set(null);
    }

    Bitmap background() {
        return ((BitmapDrawable) a.findViewById(R.id.rlRoot).getBackground()).getBitmap();
    }

    void click(int id) {
        a.findViewById(id).performClick();
    }

    @Test
    public void portraitBackgroundIsPickedOnEveryResume() {
        assertTrue(background().getHeight() > background().getWidth());
        controller.pause();
        assertNull(a.findViewById(R.id.rlRoot).getBackground());
        controller.resume();
        assertTrue(background().getHeight() > background().getWidth());
        assertEquals("view Rate", events.get(events.size() - 1));
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeBackgroundIsTheFirework() {
        assertTrue(background().getWidth() > background().getHeight());
    }

    /**
     * With activity checks on, a market intent that no activity resolves is not started and no
     * market event is logged. With checks off the same click opens the market link and logs the
     * Yes choice, the visit and the link, and the screen stays open.
     */
    @Test
    public void yesShowsTheRateFrameAndOkOpensTheFirstLinkThatOpens() {
        assertEquals("http://play.google.com/store/apps/details?id=andrei.brusentcov.nuclearwar",
                ((TextView) a.findViewById(R.id.txtUrl)).getText().toString());
        click(R.id.btnYes);
        assertEquals(View.GONE, a.findViewById(R.id.frameDoYouLove).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.frameRateUs).getVisibility());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(R.id.btnOK);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(events.contains("Rate market://details?id=andrei.brusentcov.nuclearwar"));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        click(R.id.btnOK);
        assertEquals("market://details?id=andrei.brusentcov.nuclearwar", shadowOf(a).getNextStartedActivity().getDataString());
        assertTrue(events.contains("Rate Yes"));
        assertTrue(events.contains("Rate WentToMarket"));
        assertTrue(events.contains("Rate market://details?id=andrei.brusentcov.nuclearwar"));
        assertFalse(a.isFinishing());
    }

    @Test
    public void noCancelAndNoThanksClose() {
        // setUp runs again for each button so each gets a fresh screen; clearing events drops the
        // resume's view event, leaving exactly "Rate No".
        for (int id : new int[]{R.id.btnNo, R.id.btnCancel, R.id.btnCancelTanks}) {
            setUp();
            events.clear();
            click(id);
            assertEquals("[Rate No]", events.toString());
            assertTrue(a.isFinishing());
        }
    }

    /**
     * Coming back to the screen after it was stopped finishes the activity.
     */
    @Test
    public void comingBackClosesIt() {
        controller.pause().stop().restart();
        assertTrue(a.isFinishing());
    }
}
