package andrei.brusentcov.nuclearwar.framework;

import andrei.brusentcov.common.android.maybe.ActivityHelper;
import andrei.brusentcov.myframework.social.SocialActivity;
import andrei.brusentcov.nuclearwar.R;
import andrei.brusentcov.nuclearwar.data.AppData;
import andrei.brusentcov.nuclearwar.logic.LocalHelper;

import android.view.KeyEvent;
import android.view.View;

public abstract class AppActivity extends SocialActivity<AppData> {
	private int loadingShown;

	@Override
	public Class<AppData> GetDataType() {
		return AppData.class;
	}

	/**
	 * Shows the loading panel with a slide-in; it disappears 10000 ms after the last ShowLoading even
	 * if HideLoading is never called.
	 */
	public void ShowLoading() {
		final int shown = ++loadingShown;
		LocalHelper.ShowView(this, R.id.rlLoading);
		// Hide the loading panel automatically after a timeout
		h.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (shown == loadingShown)
					HideLoading();
			}
		}, 10000);
	}

	public void HideLoading() {
		findViewById(R.id.rlLoading).setVisibility(View.GONE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Audio keys handled by the helper are consumed; all other keys get default handling.
		if (!ActivityHelper.ProcessAudioKeys(keyCode, event, this)) {
			return super.onKeyDown(keyCode, event);
		} else {
			return true;
		}
	}
	
}
