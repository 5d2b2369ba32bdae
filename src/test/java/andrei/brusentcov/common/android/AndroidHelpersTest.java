/*
 * Robolectric tests for the Android helpers: JSON storage in preferences, text-to-speech, activity
 * and view utilities, the countdown, the two sound managers, resource lookups, delayed actions,
 * links, the keyboard, and the static Env holders. Timed behaviour is driven by advancing the main
 * looper's clock through idle, never by real sleeps. Callbacks append to the shared calls list, so
 * each test checks order by comparing calls.toString() with an expected list.
 */
package andrei.brusentcov.common.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import andrei.brusentcov.common.android.env.Env;
import andrei.brusentcov.common.android.maybe.ActivityHelper;
import andrei.brusentcov.common.android.maybe.Cast;
import andrei.brusentcov.common.android.maybe.CountdownManger;
import andrei.brusentcov.common.android.maybe.ICountdown;
import andrei.brusentcov.common.android.maybe.ResourcesHelper;
import andrei.brusentcov.common.android.maybe.SimpleSoundManager;
import andrei.brusentcov.common.android.maybe.SoundManager;
import andrei.brusentcov.common.android.maybe.butch.ButchHelper;
import andrei.brusentcov.common.android.maybe.butch.sequence.DelyedAction;
import andrei.brusentcov.common.android.providers.admob.AdmobInterstitialBase;
import andrei.brusentcov.common.android.providers.admob.IAdmobProvider;
import andrei.brusentcov.common.android.providers.analytics.IAnalyticsTracker;
import andrei.brusentcov.ratelibrary.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AndroidHelpersTest {
    /**
     * The activity built in setUp with the rate layout; the tests use its views txtUrl, btnNo,
     * btnYes and rlRoot.
     */
    Activity a;
    /**
     * Names recorded by callbacks, in the order they ran.
     */
    final List<String> calls = new ArrayList<String>();

    @Before
    public void setUp() {
        a = Robolectric.buildActivity(Activity.class).setup().get();
        a.setContentView(R.layout.activity_rate);
    }

    /**
     * Moves the main looper's clock forward by ms and runs whatever was posted for that span,
     * which is how delayed work, timers and media completion are triggered.
     */
    void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Returns a Runnable that appends name to calls, so a test can assert when each callback ran.
     */
    Runnable record(final String name) {
        return new Runnable() {
            public void run() {
                calls.add(name);
            }
        };
    }

    @Test
    public void storageKeepsObjectsAsJsonAndInts() {
        // Values are stored as JSON text in the preference file named 'test', so the list becomes
        // ["a","b"]. Putting null returns false, and the key then reads back as null. An int
        // survives a new provider over the same file, and a missing int reads as 0.
        AndroidStorageProvider storage = new AndroidStorageProvider(a, "test");
        assertTrue(storage.put("list", Arrays.asList("a", "b")));
        assertEquals("[\"a\",\"b\"]", a.getSharedPreferences("test", 0).getString("list", null));
        assertEquals(Arrays.asList("a", "b"), storage.get("list", List.class));
        assertFalse(storage.put("list", null));
        assertNull(storage.get("list", List.class));
        storage.putInt("n", 7);
        assertEquals(7, new AndroidStorageProvider(a, "test").getInt("n"));
        assertEquals(0, storage.getInt("missing"));
        // Serializing null is expected to give null rather than the text 'null'.
        assertNull(new GsonProcessor().GsonSerialize(null));
    }

    @Test
    public void ttsSpeaksOnlyAnAvailableLanguage() {
        // Only UK is registered as available. After both managers get SUCCESS, both count as
        // initialised, but only the UK one is enabled. SayIt on the Japanese one therefore speaks
        // nothing.
        ShadowTextToSpeech.addLanguageAvailability(Locale.UK);
        TTSManager uk = new TTSManager(a, Locale.UK);
        TTSManager japan = new TTSManager(a, Locale.JAPAN);
        assertFalse(uk.IsInitialised());
        uk.onInit(TextToSpeech.SUCCESS);
        japan.onInit(TextToSpeech.SUCCESS);
        assertTrue(uk.IsInitialised() && uk.IsEnabled());
        assertTrue(japan.IsInitialised());
        assertFalse(japan.IsEnabled());
        uk.SayIt("hello");
        japan.SayIt("konnichiwa");
        // Reads each manager's private tts field by reflection to ask its shadow what was last
        // spoken.
        assertEquals("hello", shadowOf((TextToSpeech) ReflectionHelpers.getField(uk, "tts")).getLastSpokenText());
        assertNull(shadowOf((TextToSpeech) ReflectionHelpers.getField(japan, "tts")).getLastSpokenText());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void activityHelperStartsShowsOpensAndConverts() {
        // The xhdpi qualifier gives density 2, which the conversions below rely on: 10 dp is 20
        // px, 30 px is 15 dp, and GetPdSize is 2.
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        // StartActivity is given a main-looper Handler, so nothing starts until the looper runs.
        // After idle(0), the started intent carries FLAG_ACTIVITY_NO_ANIMATION and the calling
        // activity is finishing.
        ActivityHelper.StartActivity(Activity.class, other, true, false, new Handler(Looper.getMainLooper()));
        assertNull(shadowOf(other).getNextStartedActivity());
        idle(0);
        assertNotEquals(0, shadowOf(other).getNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_NO_ANIMATION);
        assertTrue(other.isFinishing());
        Point size = ActivityHelper.GetDispalyDimentions(a);
        assertEquals(a.getResources().getDisplayMetrics().widthPixels, size.x);
        View view = a.findViewById(R.id.txtUrl);
        ActivityHelper.ToggleVisibility(view, false);
        assertEquals(View.GONE, view.getVisibility());
        // OpenLinkSafe returns null when the view intent starts. Once checkActivities(true) makes
        // an intent with no matching activity fail, it returns a non-null value, and no exception
        // reaches the test.
        assertNull(ActivityHelper.OpenLinkSafe("http://x", a));
        assertEquals(Uri.parse("http://x"), shadowOf(a).getNextStartedActivity().getData());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertNotNull(ActivityHelper.OpenLinkSafe("http://x", a));
        assertEquals(20, ActivityHelper.convertDpToPixel(10, a), 0);
        assertEquals(15, ActivityHelper.convertPixelsToDp(30, a), 0);
        assertEquals(2, ResourcesHelper.GetPdSize(a), 0);
    }

    @Test
    public void countdownCountsDownOncePerInterval() {
        CountdownManger countdown = new CountdownManger(new ICountdown() {
            public void OnReset() {
                calls.add("reset");
            }

            public void OnIteration(int remaining) {
                calls.add("" + remaining);
            }

            public void OnStop() {
                calls.add("stop");
            }
        });
        // Start(3, 1000) calls OnReset and OnIteration(3) at once, and a second Start while
        // running throws IllegalStateException. Each further 1000 ms brings one iteration: 2 at 1
        // s, 1 at 2 s, then OnStop at 3 s.
        countdown.Start(3, 1000);
        assertEquals("[reset, 3]", calls.toString());
        try {
            countdown.Start(3, 1000);
            fail();
        } catch (IllegalStateException expected) {
        }
        idle(1000);
        assertEquals("[reset, 3, 2]", calls.toString());
        idle(2000);
        assertEquals("[reset, 3, 2, 1, stop]", calls.toString());
    }

    @Test
    public void soundManagersPlayPauseResumeStopAndFinish() throws Exception {
        // Tells the shadow player each source's duration: scary is 1000 ms under the URI form with
        // /raw/, achivement is 400 ms, and the wav file is 2000 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + a.getPackageName() + "/raw/" + andrei.brusentcov.nuclearwar.R.raw.scary), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + a.getPackageName() + "/" + andrei.brusentcov.nuclearwar.R.raw.achivement), new ShadowMediaPlayer.MediaInfo(400, 0));
        File file = new File(a.getFilesDir(), "sound.wav");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        SoundManager manager = new SoundManager();
        manager.PlayResSound(andrei.brusentcov.nuclearwar.R.raw.scary, a);
        assertTrue(manager.IsPlaying());
        assertEquals(1000, manager.GetDuration());
        // The test expects position 0 at this pause, and a finished state after Resume and 900
        // more ms of looper time.
        idle(100);
        manager.Pause();
        assertTrue(manager.IsPaused() && !manager.IsPlaying());
        assertEquals(0, manager.GetPosition());
        manager.Resume();
        assertTrue(manager.IsPlaying());
        idle(900);
        assertTrue(manager.IsFinished());
        // SetFileResource switches to the 2000 ms file without starting playback.
        manager.SetFileResource(file);
        assertEquals(2000, manager.GetDuration());
        assertFalse(manager.IsPlaying());
        manager.Dispose();

        // scary is registered again, this time under the URI form without /raw/ (the form
        // achivement already uses), for the SimpleSoundManager checks.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + a.getPackageName() + "/" + andrei.brusentcov.nuclearwar.R.raw.scary), new ShadowMediaPlayer.MediaInfo(1000, 0));
        SimpleSoundManager simple = new SimpleSoundManager(a, record("finished"));
        // The second PlayRaw replaces the first sound. After 400 ms, the 400 ms achivement is over
        // and nothing plays, and the finished callback runs once in all, not also for the replaced
        // scary.
        simple.PlayRaw(andrei.brusentcov.nuclearwar.R.raw.scary);
        simple.PlayRaw(andrei.brusentcov.nuclearwar.R.raw.achivement);
        assertTrue(simple.isPlaying());
        idle(400);
        assertFalse(simple.isPlaying());
        idle(600);
        assertEquals("[finished]", calls.toString());

        final SimpleSoundManager[] chained = new SimpleSoundManager[1];
        // The completion callback starts another achivement from inside itself, but only on its
        // first run, when calls holds 'finished' and one 'next'. Playback therefore goes on for a
        // second 400 ms, and 'next' is recorded twice.
        chained[0] = new SimpleSoundManager(a, new Runnable() {
            public void run() {
                if (calls.add("next") && calls.size() == 2)
                    chained[0].PlayRaw(andrei.brusentcov.nuclearwar.R.raw.achivement);
            }
        });
        chained[0].PlayRaw(andrei.brusentcov.nuclearwar.R.raw.achivement);
        idle(400);
        assertTrue(chained[0].isPlaying());
        idle(400);
        assertFalse(chained[0].isPlaying());
        assertEquals("[finished, next, next]", calls.toString());
    }

    @Test
    public void resourcesLookupsHidingAndDelayedActions() {
        // firework is expected to decode 400 pixels wide. Cast<TextView>.Get returns the very view
        // that findViewById finds.
        assertEquals(400, ResourcesHelper.GetBitmapResource(a, R.drawable.firework).getWidth());
        assertEquals(a.getString(R.string.yes), ResourcesHelper.GetStringResource(a, R.string.yes));
        TextView url = new Cast<TextView>(a).Get(R.id.txtUrl);
        assertSame(a.findViewById(R.id.txtUrl), url);
        ButchHelper.HideAll(a, R.id.btnNo, R.id.btnYes);
        assertEquals(View.GONE, a.findViewById(R.id.btnNo).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.btnYes).getVisibility());
        // The first Runnable runs at once. Each DelyedAction waits its own delay after the
        // previous one, and the last Runnable runs after the final action. With 100 and 200,
        // 'first' comes by 299 ms, while 'second' and 'after' come only at 300 ms.
        DelyedAction.Run(record("before"), record("after"), new ArrayList<DelyedAction>(Arrays.asList(
                new DelyedAction(record("first"), 100), new DelyedAction(record("second"), 200))));
        assertEquals("[before]", calls.toString());
        idle(299);
        assertEquals("[before, first]", calls.toString());
        idle(1);
        assertEquals("[before, first, second, after]", calls.toString());
    }

    @Test
    public void linksAndKeyboard() {
        // Store links come in order: market scheme, https page, http page. YouTube gives the app
        // scheme before the web page, and the thumbnail is image 1.jpg of the video.
        assertArrayEquals(new String[]{"market://details?id=app", "https://play.google.com/store/apps/details?id=app",
                "http://play.google.com/store/apps/details?id=app"}, LinksHelpers.getAppLinks("app"));
        assertArrayEquals(new String[]{"vnd.youtube://v1", "http://www.youtube.com/watch?v=v1"}, LinksHelpers.getYouTubeLinks("v1"));
        assertEquals("http://img.youtube.com/vi/v1/1.jpg", LinksHelpers.getThumbnailimage("v1"));
        // The EditText is attached to the layout before the keyboard is shown for it.
        EditText edit = new EditText(a);
        ((ViewGroup) a.findViewById(R.id.rlRoot)).addView(edit);
        KeyboardHelper.Show(a, edit);
        assertTrue(shadowOf(a.getSystemService(android.view.inputmethod.InputMethodManager.class)).isSoftInputVisible());
        KeyboardHelper.Hide(a, edit);
        assertFalse(shadowOf(a.getSystemService(android.view.inputmethod.InputMethodManager.class)).isSoftInputVisible());
    }

    @Test
    public void envHoldersForwardOnlyToASetObject() {
        // With no object set, both holders are expected to take calls without failing: TrackEvent
        // records nothing and GetInterstitial returns null.
        Env.AnalyticsTrackerHolder.TrackEvent("c", "e");
        assertNull(Env.AdMobHolder.GetInterstitial(a, null, null));
        Env.AnalyticsTrackerHolder.Set(new IAnalyticsTracker() {
            public void Init(Context context) {
                calls.add("init");
            }

            public void TrackView(String ViewName) {
                calls.add(ViewName);
            }

            public void TrackEvent(String cathegory, String Event) {
                calls.add(cathegory + Event);
            }
        });
        Env.AdMobHolder.Set(new IAdmobProvider() {
            public void InitBanner(Activity activity) {
                calls.add("banner");
            }

            public void InsertAd(ViewGroup view) {
                calls.add("insert");
            }

            public AdmobInterstitialBase GetInterstitial(Activity activity, Runnable returnFromAdvert, Runnable noAdvert) {
                noAdvert.run();
                return null;
            }
        });
        // The holders are static, so the finally block resets both to null and later tests again
        // see the no-object state.
        try {
            Env.AnalyticsTrackerHolder.Init(a);
            Env.AnalyticsTrackerHolder.TrackView("v");
            Env.AnalyticsTrackerHolder.TrackEvent("c", "e");
            Env.AdMobHolder.InitBanner(a);
            Env.AdMobHolder.InsertAd(null);
            // The provider runs the noAdvert Runnable it is handed, which puts 'none' at the end
            // of the list.
            Env.AdMobHolder.GetInterstitial(a, null, record("none"));
            assertEquals("[init, v, ce, banner, insert, none]", calls.toString());
        } finally {
            Env.AnalyticsTrackerHolder.Set(null);
            Env.AdMobHolder.Set(null);
        }
    }
}
