/*
 * Runs a one-way sequence of full-screen frames inside a single activity. The steps are an
 * animated boot screen with a banner ad, a scrolling story with music, a rank screen, a code
 * screen, a launch screen, a set of timed camera videos and an ending screen with a slide flipper.
 * Each step hides the previous frame, shows the next one through LocalHelper.ShowView, and sets
 * the click listener that calls the next step. The shared manager and soundPool are created in
 * onStart and released in onStop, so the sound calls in the steps depend on the activity being
 * started. Achievements are unlocked only while the inherited API client is connected.
 */
package andrei.brusentcov.nuclearwar;

import andrei.brusentcov.common.android.KeyboardHelper;
import andrei.brusentcov.common.android.LinksHelpers;
import andrei.brusentcov.common.android.maybe.ActivityHelper;
import andrei.brusentcov.common.android.maybe.SoundManager;
import andrei.brusentcov.nuclearwar.framework.AppActivity;
import andrei.brusentcov.nuclearwar.logic.LocalHelper;
import andrei.brusentcov.ratelibrary.RateActivity;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;
import android.widget.ViewFlipper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.PlusShare;

import java.util.Calendar;

public class BootActivity extends AppActivity {
	/**
	 * Suffix appended to every shared message, both the plus share and Post, on the rank and code
	 * screens.
	 */
	private final String hashTags = " #war #nuclearwar #android #game";

	SoundManager manager = null;
	SoundPool soundPool = null;
	/**
	 * Sound id returned by soundPool.load in onStart and played in StartNewRank; it is valid only
	 * for the pool instance that loaded it.
	 */
	int achivementSound;

	@Override
	protected boolean NeedToShowButtons() {
		return true;
	}

	@Override
	protected boolean ConnectOnStart() {
		return true;
	}

	@Override
	protected void onPause() {
		// The banner ad follows the activity lifecycle: it is paused before super.onPause here and
		// resumed before super.onResume below.
		AdView adView = (AdView) findViewById(R.id.theAdView);
		adView.pause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		AdView adView = (AdView) findViewById(R.id.theAdView);
		adView.resume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		AdView adView = (AdView) findViewById(R.id.theAdView);
		adView.destroy();
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.activity_boot);

		// If the banner fails to load, the listener reveals the rlMyAdvert layout in its place.
		AdView adView = (AdView) this.findViewById(R.id.theAdView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.setAdListener(new AdListener() {

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				RelativeLayout myAdvert = (RelativeLayout) findViewById(R.id.rlMyAdvert);
				myAdvert.setVisibility(View.VISIBLE);
				myAdvert.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Tries each store link in order and stops at the first one for which
						// OpenLinkSafe returns null; the later links are fallbacks.
						String[] links = LinksHelpers.getAppLinks("andrei.brusentcov.hypnosissession.free");
						for (String url : links)
							if (ActivityHelper.OpenLinkSafe(url, BootActivity.this) == null)
								return;//success
					}
				});
			}

		});
		adView.loadAd(adRequest);

		if (manager == null)
			manager = new SoundManager();

		// The intro sound starts 800 ms after creation, unless the activity has stopped by then.
		h.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (manager != null)
					manager.PlayResSound(R.raw.scary, BootActivity.this);
			}
		}, 800);

		findViewById(R.id.btnStart).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				StartStory();
			}
		});

		Animation boot_animation = AnimationUtils.loadAnimation(this, R.anim.boot_animation);
		// The logo animation is attached and started at once, so it runs while the intro sound
		// waits its 800 ms.
		findViewById(R.id.imgBootLogo).setAnimation(boot_animation);
		boot_animation.startNow();
	}

	void StartStory() {
		// The sign-out bar is hidden only when connected; otherwise its visibility is left
		// unchanged.
		if (getApiClient().isConnected())
			findViewById(R.id.sign_out_bar).setVisibility(View.GONE);

		findViewById(R.id.flBoot).setVisibility(View.GONE);
		LocalHelper.ShowView(this, R.id.flStory);
		// The scroll is delayed 500 ms, which lets the newly shown story frame lay out before it
		// scrolls to the bottom.
		h.postDelayed(new Runnable() {

			@Override
			public void run() {
				((ScrollView) findViewById(R.id.sv)).fullScroll(ScrollView.FOCUS_DOWN);
			}
		}, 500);
		
		Animation storyAnimation = AnimationUtils.loadAnimation(this, R.anim.story_star_wars_style);
		
		TextView txtStory = (TextView) findViewById(R.id.txtStory);
		String year = ""+Calendar.getInstance().get(Calendar.YEAR);
		// Every "XXXX" in the story text is replaced with the current calendar year, so the story
		// always refers to the present year.
		String story = getResources().getString(R.string.story).replace("XXXX", year);
		txtStory.setText(story);
		txtStory.setAnimation(storyAnimation);
		storyAnimation.startNow();
		
		manager.PlayResSound(R.raw.legend_music, this);
		
		// This listener is set after PlayResSound so that it attaches to the player that call
		// prepared. When the music ends it reveals the resume button, which is the normal way to
		// reach the rank step.
		manager.mediaPlayer.setOnCompletionListener(new OnCompletionListener(){

			@Override
			public void onCompletion(MediaPlayer mp) {
				findViewById(R.id.btnStoryResume).setVisibility(View.VISIBLE);
				((ScrollView) findViewById(R.id.sv)).fullScroll(ScrollView.FOCUS_DOWN);
			}});

		findViewById(R.id.btnStoryResume).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				StartNewRank();
			}
		});
	}

	void StartNewRank() {
		if (getApiClient().isConnected())
			Games.Achievements.unlock(getApiClient(), getString(R.string.new_rank_achivement));
		
		findViewById(R.id.flStory).setVisibility(View.GONE);
		LocalHelper.ShowView(this, R.id.flRank);
		
		// Plays the achievement sound at full volume on both channels, with no loop and at normal
		// rate.
		soundPool.play(achivementSound, 1, 1, 0, 0, 1);//Achivement

		final String commanderSocialMessage = getResources().getString(R.string.commander_social_message);
		// The share link points to this app's own store page, built from the package name at run
		// time.
		final String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
		findViewById(R.id.btnPostRankPlus).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the share dialog for the rank message; the request code 0 is not checked
				// anywhere in this activity.
				Intent shareIntent = new PlusShare.Builder(BootActivity.this).setType("text/plain").setText(commanderSocialMessage + hashTags).setContentUrl(Uri.parse(url)).getIntent();
				startActivityForResult(shareIntent, 0);
			}
		});
		
		findViewById(R.id.btnShearRank).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Post(commanderSocialMessage + hashTags, url, null);
			}
		});
		
		findViewById(R.id.btnResumeRank).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				StartCode();
			}
		});
	}

	/**
	 * Shows the code screen, which has the same two share buttons as the rank screen but with the
	 * i_know_the_code message. Its resume button leads to the launch screen.
	 */
	void StartCode() {
		findViewById(R.id.flRank).setVisibility(View.GONE);
		LocalHelper.ShowView(this, R.id.flCode);
		final String iKnowTheCode = getResources().getString(R.string.i_know_the_code);
		final String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
		findViewById(R.id.btnPostCodePlus).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent shareIntent = new PlusShare.Builder(BootActivity.this).setType("text/plain").setText(iKnowTheCode + hashTags).setContentUrl(Uri.parse(url)).getIntent();
				startActivityForResult(shareIntent, 0);
			}
		});
		
		findViewById(R.id.btnShearCode).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Post(iKnowTheCode + hashTags, url, null);
			}
		});
		
		findViewById(R.id.btnResumeCode).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				StartLunchRockets();
			}
		});
	}

	void StartLunchRockets() {
		if (getApiClient().isConnected())
			Games.Achievements.unlock(getApiClient(), getString(R.string.code_learned_achivement));
		
		findViewById(R.id.flCode).setVisibility(View.GONE);
		LocalHelper.ShowView(this, R.id.flLunch);
		
		final EditText editCode = (EditText) findViewById(R.id.editCode);
		final String wringCode = getResources().getString(R.string.wrong_code);
		findViewById(R.id.btnLunchRockets).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Every non-digit is stripped before the comparison, so "1 2 3" or "1-2-3" is
				// accepted, while "1234" or an empty field shows the wrong-code toast.
				String code = editCode.getText().toString().replaceAll("\\D", "");
				if (code.equals("123")){
					LunchRockets();
					KeyboardHelper.Hide(BootActivity.this, editCode);
				}else
					Toast.makeText(BootActivity.this, wringCode, Toast.LENGTH_LONG).show();
			}
		});
	}

	void LunchRockets() {
		if (getApiClient().isConnected())
			Games.Achievements.unlock(getApiClient(), getString(R.string.rockets_lunched_achivement));
		
		findViewById(R.id.flLunch).setVisibility(View.GONE);
		LocalHelper.ShowView(this, R.id.flCameras);
		
		// The alarm loops for the whole camera sequence until camera 5 finishes and calls
		// manager.Stop.
		manager.PlayResSound(R.raw.military_alarm, BootActivity.this);
		manager.mediaPlayer.setLooping(true);
		
		// The cameras start on staggered delays: 3 at 0 ms, 1 at 5 s, 2 at 22 s and 4 at 33 s.
		// Only camera 3's completion moves the sequence forward.
		InitCamera(R.id.rlCam1, R.raw.cam1, 1, null, 5000);
		InitCamera(R.id.rlCam2, R.raw.cam2, 2, null, 22000);
		InitCamera(R.id.rlCam3, R.raw.cam3, 3, new Runnable() {
			
			@Override
			public void run() {
				// When camera 3 ends, the four-camera grid is replaced by the single camera 5
				// view, which starts 500 ms later.
				findViewById(R.id.ll4Cameras).setVisibility(View.GONE);
				findViewById(R.id.rlCam5).setVisibility(View.VISIBLE);

				//cam5 is on
				InitCamera(R.id.rlCam5, R.raw.cam5, 5, new Runnable() {
					
					@Override
					public void run() {
						manager.Stop();
						findViewById(R.id.flCameras).setVisibility(View.GONE);
						
						// After camera 5 ends and the camera frame is hidden, the ending follows 3
						// s later.
						h.postDelayed(new Runnable() {
							
							@Override
							public void run() {
								TheEnd();
							}
						}, 3000);
					}
				}, 500);
			}
		}, 0);
		// Camera 4 is set up last but still starts 33 s after the launch, whatever order the calls
		// run in.
		InitCamera(R.id.rlCam4, R.raw.cam4, 4, null, 33000);
	}

	void TheEnd() {
		if (getApiClient().isConnected())
			Games.Achievements.unlock(getApiClient(), getString(R.string.world_destroyed_achivement));
		
		findViewById(R.id.flCameras).setVisibility(View.GONE);
		LocalHelper.ShowView(this, R.id.flTheEnd);
		
		// The song is skipped when the activity stopped during the 3 s wait.
		if (manager != null) {
			manager.PlayResSound(R.raw.tragic_song, BootActivity.this);
			manager.mediaPlayer.setLooping(true);	
		}
		
		findViewById(R.id.btnGooglePlusConversation).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String url = getResources().getString(R.string.google_plus_group_url);
				ActivityHelper.OpenLinkSafe(url, BootActivity.this);
			}
		});
		
		findViewById(R.id.btnFacebookConversation).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String url = getResources().getString(R.string.facebook_groop_url);
				ActivityHelper.OpenLinkSafe(url, BootActivity.this);
			}
		});
		
		// Starts again from the first slide and advances every 10 s with fades. With n slides, the
		// last one is reached after (n-1)×10 s.
		final ViewFlipper flipper = (ViewFlipper) this.findViewById(R.id.viewFlipper);
		flipper.setDisplayedChild(0);
		flipper.setFlipInterval(10000);
		flipper.setInAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
		flipper.setOutAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
		flipper.startFlipping();// Start flipping
		// The in-animation runs on every flip. When it ends on the last child, flipping stops and
		// the simulation achievement is unlocked, so the slides do not wrap around.
		flipper.getInAnimation().setAnimationListener(new Animation.AnimationListener(){

			@Override
			public void onAnimationStart(Animation animation) {}

			@Override
			public void onAnimationRepeat(Animation animation) {}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (flipper.getDisplayedChild() == flipper.getChildCount() - 1){
					flipper.stopFlipping();
					if (getApiClient().isConnected())
						Games.Achievements.unlock(getApiClient(), getString(R.string.simulation_completed_achivement));
				}	
			}});
		
		findViewById(R.id.btnExitNuclearApp).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Back handling runs first, which can open the rate screen and finish the
				// activity, and then the looping song is stopped.
				BootActivity.this.onBackPressed();
				manager.Stop();
			}
		});
	}

	/**
	 * Sets the camera title at once, then after startDuration ms hides the connection-lost overlay
	 * and plays the raw video resource. When the video completes, the overlay comes back, the
	 * video is hidden, and OnComplete runs if one is given.
	 */
	void InitCamera(int rootID, final int videoID, int num, final Runnable OnComplete, int startDuration) {
		final View root = findViewById(rootID);
		TextView txtCameraTitle = (TextView) root.findViewById(R.id.txtCameraTitle);
		txtCameraTitle.setText("Камера #"+num);

		h.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				root.findViewById(R.id.flConnectionLost).setVisibility(View.GONE);
				final VideoView video = (VideoView) root.findViewById(R.id.video);
				// The video is addressed by resource id through an android.resource URI for this
				// package.
				Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + videoID);
				
				video.setVideoURI(uri);
				video.setOnCompletionListener(new OnCompletionListener(){

					@Override
					public void onCompletion(MediaPlayer mp) {
						root.findViewById(R.id.flConnectionLost).setVisibility(View.VISIBLE);
						video.setVisibility(View.INVISIBLE);
						if (OnComplete != null)
							OnComplete.run();
					}});
				video.start();
			}
		}, startDuration);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Recreates the sound objects that onStop released, so that returning to the activity
		// restores playback.
		if (manager == null)
			manager = new SoundManager();
		if (soundPool == null) {
			// The pool allows one stream at a time on the music stream, and the achievement clip
			// is loaded here rather than when it is played.
			soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
			achivementSound = soundPool.load(this, R.raw.achivement, 0);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Releasing the legend music ends the story, so its resume button is shown for the return.
		if (findViewById(R.id.flStory).getVisibility() == View.VISIBLE)
			findViewById(R.id.btnStoryResume).setVisibility(View.VISIBLE);
		TryReleaseMediaPlayer();
		TryReleaseSoundPool();
	}

	@Override
	public void onBackPressed() {
		// When the stored data allows it, the data is saved and the rate screen is opened before
		// the normal back handling finishes this activity.
		if (storage.GetData().CanRate()){
			storage.SaveData();
			RateActivity.StartActivity(BootActivity.this);			
		}
		super.onBackPressed();
	}

	void TryReleaseSoundPool() {
		// Any Throwable is swallowed, including a null pool on a second call. The field is set to
		// null only after release succeeds, which lets onStart create a new pool.
		try {
			soundPool.release();
			soundPool = null;
		} catch (Throwable ignor) {}
	}

	void TryReleaseMediaPlayer() {
		try {
			// Same pattern for the sound manager: the field is cleared only after Dispose returns
			// normally, and onStart then builds a new manager.
			manager.Dispose();
			manager = null;
		} catch (Throwable ignor) {}
	}

}
