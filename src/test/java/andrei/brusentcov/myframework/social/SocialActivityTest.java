/*
 * Robolectric tests of BootActivity's social features: games sign-in and sign-out bars, relaunch
 * on an activity result, the +1 button, sharing through Facebook or, under the ru locale, VK, and
 * unlocking achievements. Private fields are read by reflection to reach the Facebook pending
 * call. Static recorders on VKRequest and Games.Achievements show what was sent or unlocked.
 */
package andrei.brusentcov.myframework.social;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import andrei.brusentcov.nuclearwar.BootActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.PlusOneButton;
import com.vk.sdk.api.VKRequest;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SocialActivityTest {
    ActivityController<BootActivity> controller;
    BootActivity a;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(BootActivity.class).setup();
        a = controller.get();
    }

    boolean shown(int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * A relaunch means an intent for BootActivity was started and the current instance is
     * finishing.
     */
    void assertRelaunched() {
        assertEquals(BootActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    FacebookDialog.PendingCall facebookCall() {
        // The pending share dialog, read from the activity's private uiHelper field.
        return ((UiLifecycleHelper) ReflectionHelpers.getField(a, "uiHelper")).pendingCall;
    }

    @Test
    public void gamesClientConnectsOnStartAndSignsOut() {
        // The games client is connected after start, so the sign-out bar shows. Sign-out
        // disconnects it and switches to the sign-in bar. A success callback followed by a failure
        // leaves the sign-in bar showing, and the sign-in button relaunches the activity.
        assertTrue(a.getApiClient().isConnected());
        assertTrue(shown(R.id.sign_out_bar));
        assertFalse(shown(R.id.sign_in_bar));
        a.findViewById(R.id.button_sign_out).performClick();
        assertFalse(a.getApiClient().isConnected());
        assertTrue(shown(R.id.sign_in_bar));
        assertFalse(shown(R.id.sign_out_bar));
        a.GetListener().onSignInSucceeded();
        a.GetListener().onSignInFailed();
        assertTrue(shown(R.id.sign_in_bar));
        a.findViewById(R.id.button_sign_in).performClick();
        assertRelaunched();
    }

    @Test
    public void okResultOfRequest9001RelaunchesAndOthersDoNot() {
        // Only request code 9001 with RESULT_OK relaunches. A cancelled 9001 and an OK result for
        // another code start nothing.
        a.onActivityResult(9001, Activity.RESULT_CANCELED, null);
        a.onActivityResult(1, Activity.RESULT_OK, null);
        assertNull(shadowOf(a).getNextStartedActivity());
        a.onActivityResult(9001, Activity.RESULT_OK, null);
        assertRelaunched();
    }

    @Test
    public void plusOneButtonIsInitialisedOnEveryResume() {
        PlusOneButton button = a.findViewById(R.id.plus_one_button);
        assertEquals(a.getString(R.string.plus_one_button_url), button.url);
        // Clearing url and then pausing and resuming shows that the button is set up again on each
        // resume.
        button.url = null;
        controller.pause().resume();
        assertEquals(a.getString(R.string.plus_one_button_url), button.url);
    }

    @Test
    public void postSharesThroughFacebookOnlyWithALink() {
        // Without a link, Post makes no Facebook share. With a link, the name, link and picture
        // pass through unchanged.
        a.Post("name", null, null);
        assertNull(facebookCall());
        a.Post("name", "http://link", "http://picture");
        assertEquals("name", facebookCall().name);
        assertEquals("http://link", facebookCall().link);
        assertEquals("http://picture", facebookCall().picture);
    }

    @Test
    @Config(qualifiers = "ru")
    public void postWithRussianLanguageGoesToTheVkWallOnce() {
        // Under ru, Post writes 'text link' to the VK wall and shows a Russian toast. A second
        // Post sends nothing more, and the Facebook helper is never created.
        a.Post("Привет", "http://link", null);
        assertEquals(1, VKRequest.sent.size());
        assertEquals("Привет http://link", VKRequest.sent.get(0).get("message"));
        assertEquals("Запись добавлена на вашу страницу", ShadowToast.getTextOfLatestToast());
        a.Post("Привет", "http://link", null);
        assertEquals(1, VKRequest.sent.size());
        assertNull(ReflectionHelpers.getField(a, "uiHelper"));
    }

    @Test
    public void achievementsUnlockOnlyWhileConnected() {
        Games.Achievements.unlocked.clear();
        // After sign-out and 800 ms of looper time, clicking through the start and resume screens
        // reaches flLunch without unlocking any achievement.
        a.findViewById(R.id.button_sign_out).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        a.findViewById(andrei.brusentcov.nuclearwar.R.id.btnStart).performClick();
        a.findViewById(andrei.brusentcov.nuclearwar.R.id.btnStoryResume).performClick();
        a.findViewById(andrei.brusentcov.nuclearwar.R.id.btnResumeRank).performClick();
        a.findViewById(andrei.brusentcov.nuclearwar.R.id.btnResumeCode).performClick();
        assertTrue(shown(andrei.brusentcov.nuclearwar.R.id.flLunch));
        assertTrue(Games.Achievements.unlocked.isEmpty());
    }
}
