/*
 * Shows a two-step rating prompt over a random background image. A first frame asks whether the
 * user likes the app, and Yes swaps it for a second frame that offers a store link. StartActivity
 * passes the app's links in the intent, and onCreate wires the buttons and displays one link. Rate
 * opens the first link that works. Each choice is sent to the analytics tracker.
 */
package andrei.brusentcov.ratelibrary;

import andrei.brusentcov.common.android.LinksHelpers;
import andrei.brusentcov.common.android.activities.RandomBgActivity;
import andrei.brusentcov.common.android.env.Env;
import andrei.brusentcov.common.android.maybe.ActivityHelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

public class RateActivity extends RandomBgActivity {
	Button btnNo;
	Button btnYes;
	Button btnCancel;
	Button btnOK;
	Button btnCancelTanks;
	FrameLayout frameDoYouLove;
	FrameLayout frameRateUs;
	String[] links;

	public static final String LINKS_KEY = "LINKS";

	/**
	 * Launch through this method, because onCreate reads the LINKS extra with no null check on the
	 * extras.
	 */
	public static void StartActivity(Context host) {
		Intent intent = new Intent(host, RateActivity.class);
		String links[] = LinksHelpers.getAppLinks(host.getPackageName());
		intent.putExtra(RateActivity.LINKS_KEY, links);
		host.startActivity(intent);
	}

	@Override
	public int[] getPortraitImagesIds() {
		return new int[] { R.drawable.rate_buy_bg_1, R.drawable.rate_buy_bg_3,
				R.drawable.rate_buy_bg_4 };
	}

	@Override
	public int[] getLandscapeImagesIds() {
		return new int[] { R.drawable.firework };
	}

	@Override
	public View getViewForBackground() {
		return findViewById(R.id.rlRoot);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rate);
		Env.AnalyticsTrackerHolder.Init(this);
		btnNo = (Button) findViewById(R.id.btnNo);
		btnYes = (Button) findViewById(R.id.btnYes);
		btnCancel = (Button) findViewById(R.id.btnCancel);
		btnOK = (Button) findViewById(R.id.btnOK);

		btnCancelTanks = (Button) findViewById(R.id.btnCancelTanks);

		frameDoYouLove = (FrameLayout) findViewById(R.id.frameDoYouLove);
		frameRateUs = (FrameLayout) findViewById(R.id.frameRateUs);

		// One listener serves No, Cancel and CancelTanks: each records a No event and closes the
		// screen.
		final View.OnClickListener exit = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Env.AnalyticsTrackerHolder.TrackEvent("Rate", "No");
				finish();
			}
		};
		btnNo.setOnClickListener(exit);
		btnCancel.setOnClickListener(exit);

		btnOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Env.AnalyticsTrackerHolder.TrackEvent("Rate", "WentToMarket");
				Rate();
			}
		});

		btnCancelTanks.setOnClickListener(exit);

		btnYes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Env.AnalyticsTrackerHolder.TrackEvent("Rate", "Yes");
				ActivityHelper.ToggleVisibility(frameDoYouLove, false);
				ActivityHelper.ToggleVisibility(frameRateUs, true);
			}
		});
		links = getIntent().getExtras().getStringArray(RateActivity.LINKS_KEY);
		TextView txtUrl = (TextView) findViewById(R.id.txtUrl);
		// At least three links are needed here, since the third one is shown as the visible URL.
		txtUrl.setText(links[2]);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Env.AnalyticsTrackerHolder.Init(this);
		Env.AnalyticsTrackerHolder.TrackView("Rate");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Coming back to this screen after it was stopped, for example returning from the store,
		// closes it instead of showing the prompt again.
		finish();
	}

	// Opens the first link that can be handled
	private void Rate() {
		// Links are tried in array order, stopping at the first whose open returns no error and
		// logging that URL; if none opens, nothing is tracked.
		for (String url : links) {
			Throwable error = ActivityHelper.OpenLinkSafe(url, this);
			if (error == null) {
				Env.AnalyticsTrackerHolder.TrackEvent("Rate", url);
				break;
			}
		}
	}

}
