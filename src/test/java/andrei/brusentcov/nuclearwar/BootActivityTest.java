/*
 * Drives BootActivity under Robolectric through its whole flow: boot intro, story, rank, code
 * entry, launch, camera feeds and end screen. It clicks views and advances the main looper's
 * clock, then checks which panels are visible, which sound the activity's manager player holds,
 * the intents started, the toasts shown and the achievements the Games stub recorded. setUp
 * registers a duration for each raw sound with the shadow media player before the activity is
 * built, and clears the static achievement set. The helpers toRank, toLaunch and toTheEnd chain
 * earlier steps, so later tests rely on the timings that earlier tests assert.
 */
package andrei.brusentcov.nuclearwar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import andrei.brusentcov.myframework.data.Storage;
import andrei.brusentcov.nuclearwar.data.AppData;
import andrei.brusentcov.ratelibrary.RateActivity;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;
import android.widget.ViewFlipper;

import com.facebook.UiLifecycleHelper;
import com.google.android.gms.games.Games;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BootActivityTest {
    /**
     * Built fresh for each test in setUp; tests step it through pause, stop, restart and resume to
     * check lifecycle handling.
     */
    ActivityController<BootActivity> controller;
    BootActivity a;

    @Before
    public void setUp() {
        // The looping sounds last longer than any test, as the shadow player loops a finished sound forever.
        for (int raw : new int[]{R.raw.scary, R.raw.legend_music, R.raw.military_alarm, R.raw.tragic_song})
            ShadowMediaPlayer.addMediaInfo(sound(raw), new ShadowMediaPlayer.MediaInfo(raw == R.raw.legend_music ? 1000 : 600000, 0));
        // The set is static in the stub, so without clearing it an achievement unlocked by one
        // test would still read as unlocked in the next.
        Games.Achievements.unlocked.clear();
        // setup() runs create, start and resume; the media info is registered before it so the
        // shadow player finds a duration for each sound it is given.
        controller = Robolectric.buildActivity(BootActivity.class).setup();
        a = controller.get();
    }

    /**
     * playing() compares the player's data source with this URI, so a sound counts only when it
     * was set by this exact form: the package's android.resource path plus the raw id.
     */
    static DataSource sound(int raw) {
        return DataSource.toDataSource("android.resource://andrei.brusentcov.nuclearwar/raw/" + raw);
    }

    void idle(long ms) {
        // Advances the paused main looper's clock and runs each posted task as it falls due, so
        // the activity's timed steps happen in order without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    void click(int id) {
        // performClick returns false when no click listener is set, so the assert fails the test
        // on a dead button.
        assertTrue(a.findViewById(id).performClick());
    }

    boolean shown(int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    boolean playing(int raw) {
        // False once the player has finished or been stopped, even while it still holds the right
        // source.
        return sound(raw).equals(shadowOf(a.manager.mediaPlayer).getDataSource()) && a.manager.mediaPlayer.isPlaying();
    }

    Intent nextStarted() {
        // Each call takes the next intent off the shadow's queue of started activities, so a
        // second call sees a later one, or null when none is left.
        return shadowOf(a).getNextStartedActivity();
    }

    boolean unlocked(int id) {
        // Achievement ids are string resources; the stub records each id passed to unlock.
        return Games.Achievements.unlocked.contains(a.getString(id));
    }

    /**
     * Waits 800 ms for the intro, then opens the story and waits 1100 ms. That is past the 1000 ms
     * given to the legend music in setUp, so the resume button is already shown when it is
     * clicked.
     */
    void toRank() {
        idle(800);
        click(R.id.btnStart);
        idle(1100);
        click(R.id.btnStoryResume);
    }

    void toLaunch() {
        toRank();
        click(R.id.btnResumeRank);
        click(R.id.btnResumeCode);
    }

    /**
     * The text must be set before the click, since the launch button reads the edit field.
     */
    void launch(String code) {
        ((EditText) a.findViewById(R.id.editCode)).setText(code);
        click(R.id.btnLunchRockets);
    }

    /**
     * The shadow video view never plays to an end on its own, so the video's completion listener
     * is called directly, with null as the player.
     */
    void endVideo(int camera) {
        VideoView video = a.findViewById(camera).findViewById(R.id.video);
        shadowOf(video).getOnCompletionListener().onCompletion(null);
    }

    /**
     * Ends camera 3, waits 500 ms, ends camera 5, then waits 3000 ms, the delay the camera test
     * shows before the end panel appears (2999 ms is not enough).
     */
    void toTheEnd() {
        toLaunch();
        launch("123");
        idle(0);
        endVideo(R.id.rlCam3);
        idle(500);
        endVideo(R.id.rlCam5);
        idle(3000);
    }

    /** Ends the flipper's in-animation, as a device's drawing of the shown flipper would. */
    void endInAnimation(ViewFlipper flipper) {
        // Animation has a setter but no getter for its listener, so the private field is read by
        // reflection.
        Animation in = flipper.getInAnimation();
        ((Animation.AnimationListener) ReflectionHelpers.getField(in, "mListener")).onAnimationEnd(in);
    }

    /**
     * Right after setup the intro is on screen and the keep-screen-on flag is set, but the scary
     * sound only starts once 800 ms of looper time have passed.
     */
    @Test
    public void bootScreenOpensInTheSocialFrameAndStartsTheIntro() {
        assertNotNull(a.findViewById(R.id.rlContent).findViewById(R.id.flBoot));
        assertTrue(shown(R.id.flBoot));
        assertNotNull(a.findViewById(R.id.imgBootLogo).getAnimation());
        assertNotEquals(0, a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        assertFalse(playing(R.raw.scary));
        idle(800);
        assertTrue(playing(R.raw.scary));
    }

    /**
     * The ad stub fails every load, so the own advert panel is visible straight after setup;
     * clicking it starts a market view intent for another app's store page.
     */
    @Test
    public void failedBannerShowsOwnAdvertThatOpensTheStore() {
        assertTrue(shown(R.id.rlMyAdvert));
        click(R.id.rlMyAdvert);
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=andrei.brusentcov.hypnosissession.free", store.getDataString());
    }

    /**
     * The story text starts with the current year and a space. The legend music lasts 1000 ms
     * here: at 900 ms the resume button is still hidden and at 1100 ms it shows, so the button
     * waits for the music to end.
     */
    @Test
    public void storyShowsTheYearAndResumesWhenTheMusicEnds() {
        idle(800);
        click(R.id.btnStart);
        assertFalse(shown(R.id.flBoot));
        assertTrue(shown(R.id.flStory));
        assertFalse(shown(R.id.sign_out_bar));
        String story = ((TextView) a.findViewById(R.id.txtStory)).getText().toString();
        assertTrue(story.startsWith(Calendar.getInstance().get(Calendar.YEAR) + " "));
        assertTrue(playing(R.raw.legend_music));
        idle(900);
        assertFalse(shown(R.id.btnStoryResume));
        idle(200);
        assertTrue(shown(R.id.btnStoryResume));
    }

    /**
     * The intro's 800 ms pass while the activity is stopped, and after the restart the start
     * button still works. Stopping and restarting during the story shows the resume button at
     * once, with no looper time passing.
     */
    @Test
    public void leavingDuringTheIntroOrTheStoryKeepsTheWayOn() {
        controller.pause().stop();
        idle(800);
        controller.restart().resume();
        click(R.id.btnStart);
        assertFalse(shown(R.id.btnStoryResume));
        controller.pause().stop();
        controller.restart().resume();
        assertTrue(shown(R.id.btnStoryResume));
    }

    /**
     * Reaching the rank panel unlocks the achievement and plays its sound through the sound pool.
     * Both share buttons carry the same text plus hashtags. The Google+ button sends it as a send
     * intent with the store link in a url extra, as the PlusShare stub builds it. The Facebook
     * button passes it as the name of the call the lifecycle helper tracks.
     */
    @Test
    public void newRankUnlocksSharesAndGoesOn() {
        toRank();
        assertTrue(shown(R.id.flRank));
        assertTrue(unlocked(R.string.new_rank_achivement));
        assertTrue(shadowOf(a.soundPool).wasResourcePlayed(R.raw.achivement));
        String message = a.getString(R.string.commander_social_message) + " #war #nuclearwar #android #game";
        click(R.id.btnPostRankPlus);
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(message, share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("https://play.google.com/store/apps/details?id=andrei.brusentcov.nuclearwar", share.getStringExtra("url"));
        click(R.id.btnShearRank);
        assertEquals(message, fbCall().name);
        click(R.id.btnResumeRank);
        assertTrue(shown(R.id.flCode));
    }

    /**
     * Reads the call the activity last handed to its Facebook lifecycle helper, taken from the
     * private uiHelper field through the stub's public pendingCall.
     */
    com.facebook.widget.FacebookDialog.PendingCall fbCall() {
        return ((UiLifecycleHelper) ReflectionHelpers.getField(a, "uiHelper")).pendingCall;
    }

    /**
     * The code achievement is unlocked only on going on from the code panel, not on reaching the
     * panel or sharing from it.
     */
    @Test
    public void codePanelSharesAndGoesOnToLaunch() {
        toRank();
        click(R.id.btnResumeRank);
        String message = a.getString(R.string.i_know_the_code) + " #war #nuclearwar #android #game";
        click(R.id.btnPostCodePlus);
        assertEquals(message, nextStarted().getStringExtra(Intent.EXTRA_TEXT));
        click(R.id.btnShearCode);
        assertEquals(message, fbCall().name);
        assertFalse(unlocked(R.string.code_learned_achivement));
        click(R.id.btnResumeCode);
        assertTrue(shown(R.id.flLunch));
        assertTrue(unlocked(R.string.code_learned_achivement));
    }

    /**
     * A wrong or empty code gives the wrong-code toast and keeps the launch panel. "1 2-3" passes
     * with no toast and opens the cameras, so only the digits in the text are compared.
     */
    @Test
    public void launchTakesOnlyTheDigitsOf123() {
        toLaunch();
        launch("124");
        assertEquals(a.getString(R.string.wrong_code), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        launch("");
        assertEquals(a.getString(R.string.wrong_code), ShadowToast.getTextOfLatestToast());
        assertTrue(shown(R.id.flLunch));
        ShadowToast.reset();
        launch("1 2-3");
        assertNull(ShadowToast.getLatestToast());
        assertFalse(shown(R.id.flLunch));
        assertTrue(shown(R.id.flCameras));
    }

    /**
     * A camera counts as live when its connection-lost overlay is hidden.
     */
    boolean overlay(int camera) {
        return a.findViewById(camera).findViewById(R.id.flConnectionLost).getVisibility() == View.VISIBLE;
    }

    /**
     * Traces the camera timeline on the looper clock. Camera 3 is live at once while camera 1
     * still shows its overlay; camera 1 goes live by 5000 ms, camera 2 by 22000 ms and camera 4 by
     * 33000 ms. Ending camera 3 brings its overlay back and swaps the four-camera grid for camera
     * 5. Ending camera 5 stops the alarm and hides the cameras, and the end panel appears 3000 ms
     * later, even while the activity is stopped.
     */
    @Test
    public void camerasStartInTurnAndEndWithCameraFive() {
        toLaunch();
        launch("123");
        assertTrue(unlocked(R.string.rockets_lunched_achivement));
        assertTrue(playing(R.raw.military_alarm));
        assertTrue(a.manager.mediaPlayer.isLooping());
        assertEquals("Камера #3", ((TextView) a.findViewById(R.id.rlCam3).findViewById(R.id.txtCameraTitle)).getText());
        idle(0);
        assertFalse(overlay(R.id.rlCam3));
        assertTrue(overlay(R.id.rlCam1));
        idle(5000);
        assertFalse(overlay(R.id.rlCam1));
        assertTrue(overlay(R.id.rlCam2));
        idle(17000);
        assertFalse(overlay(R.id.rlCam2));
        assertTrue(overlay(R.id.rlCam4));
        idle(11000);
        assertFalse(overlay(R.id.rlCam4));
        endVideo(R.id.rlCam3);
        assertTrue(overlay(R.id.rlCam3));
        assertFalse(shown(R.id.ll4Cameras));
        assertTrue(shown(R.id.rlCam5));
        idle(500);
        endVideo(R.id.rlCam5);
        assertFalse(a.manager.mediaPlayer.isPlaying());
        assertFalse(shown(R.id.flCameras));
        idle(2999);
        assertFalse(shown(R.id.flTheEnd));
        controller.pause().stop();
        idle(1);
        assertTrue(shown(R.id.flTheEnd));
    }

    /**
     * The flipper advances one child for each 10000 ms step once its in-animation ends. Reaching
     * the third child unlocks the last achievement and stops flipping. Exit finishes the activity,
     * opens the rate screen and stops the music.
     */
    @Test
    public void theEndFlipsItsTextsOpensTheGroupsAndExits() {
        toTheEnd();
        assertTrue(unlocked(R.string.world_destroyed_achivement));
        assertTrue(playing(R.raw.tragic_song));
        assertTrue(a.manager.mediaPlayer.isLooping());
        click(R.id.btnGooglePlusConversation);
        assertEquals(a.getString(R.string.google_plus_group_url), nextStarted().getDataString());
        click(R.id.btnFacebookConversation);
        assertEquals(a.getString(R.string.facebook_groop_url), nextStarted().getDataString());
        ViewFlipper flipper = a.findViewById(R.id.viewFlipper);
        assertEquals(0, flipper.getDisplayedChild());
        // ViewFlipper only flips while it counts as visible in its window, which this call
        // reports.
        flipper.dispatchWindowVisibilityChanged(View.VISIBLE);
        idle(10000);
        endInAnimation(flipper);
        assertEquals(1, flipper.getDisplayedChild());
        assertFalse(unlocked(R.string.simulation_completed_achivement));
        idle(10000);
        endInAnimation(flipper);
        assertEquals(2, flipper.getDisplayedChild());
        assertTrue(unlocked(R.string.simulation_completed_achivement));
        assertFalse(flipper.isFlipping());
        click(R.id.btnExitNuclearApp);
        assertTrue(a.isFinishing());
        assertEquals(RateActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(a.manager.mediaPlayer.isPlaying());
    }

    /**
     * The first back press opens the rate screen with three links and saves wasRated through
     * Storage; the second press finds the flag set and starts nothing.
     */
    @Test
    public void backOffersRatingOnlyTheFirstTimeAndSavesIt() {
        a.onBackPressed();
        Intent rate = nextStarted();
        assertEquals(RateActivity.class.getName(), rate.getComponent().getClassName());
        assertEquals(3, rate.getStringArrayExtra(RateActivity.LINKS_KEY).length);
        assertTrue(new Storage<AppData>(a, a.getPackageName(), AppData.class).GetData().wasRated);
        a.onBackPressed();
        assertNull(nextStarted());
    }

    /**
     * Elapsed time is added to the stored time tracker on pause: after 50 ms the total is at least
     * 50, and after a second 50 ms run it has grown by at least 50 more. Setting wasRated in
     * storage before the restart stops the later back press from offering a rating, so the data is
     * reloaded on restart.
     */
    @Test
    public void dataIsSavedOnPauseAndLoadedOnRestart() throws InterruptedException {
        Storage<AppData> saved = new Storage<AppData>(a, a.getPackageName(), AppData.class);
        Thread.sleep(50);
        controller.pause();
        long first = saved.GetData().getTimeTracker().TotalMilliseconds;
        assertTrue(first >= 50);
        controller.resume();
        Thread.sleep(50);
        controller.pause().stop();
        saved.LoadData();
        assertTrue(saved.GetData().getTimeTracker().TotalMilliseconds >= first + 50);
        saved.GetData().wasRated = true;
        saved.SaveData();
        controller.restart();
        a.onBackPressed();
        assertNull(nextStarted());
    }

    /**
     * Each volume key moves the music stream one step from 5 and returns true; any other key
     * returns false.
     */
    @Test
    public void volumeKeysSetTheMusicVolumeAndAreConsumed() {
        AudioManager audio = a.getSystemService(AudioManager.class);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertFalse(a.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
    }

    /**
     * The panel hides 10000 ms after it is shown, and HideLoading hides it at once. Shown again
     * 5000 ms after a hide, it stays up for a full 10000 ms, so the earlier timer does not cut it
     * short.
     */
    @Test
    public void loadingPanelHidesItselfAfterTenSeconds() {
        a.ShowLoading();
        assertTrue(shown(R.id.rlLoading));
        idle(10000);
        assertFalse(shown(R.id.rlLoading));
        a.ShowLoading();
        a.HideLoading();
        assertFalse(shown(R.id.rlLoading));
        idle(5000);
        a.ShowLoading();
        idle(5000);
        assertTrue(shown(R.id.rlLoading));
        idle(5000);
        assertFalse(shown(R.id.rlLoading));
    }
}
