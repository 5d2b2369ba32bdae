/*
 * Wraps an optional IAdmobProvider, which can be set or replaced at any time, and forwards each
 * interface call to it. While none is held, InitBanner and InsertAd do nothing and GetInterstitial
 * returns null, so callers can call it before a provider is set and need only check that null
 * result.
 */
package andrei.brusentcov.common.android.providers.admob;

import android.app.Activity;
import android.view.ViewGroup;

public class AdmobProviderHolder implements IAdmobProvider {
	IAdmobProvider adMobProvider;

	@Override
	public void InitBanner(Activity a) {
		if (HasObject()) {
			adMobProvider.InitBanner(a);
		}
	}

	@Override
	public AdmobInterstitialBase GetInterstitial(Activity a,
			Runnable returnFromAdvert, Runnable noAdvert) {
		return HasObject() ? adMobProvider.GetInterstitial(a,
				returnFromAdvert, noAdvert) : null;
	}

	public IAdmobProvider Get() {
		return adMobProvider;
	}

	public void Set(IAdmobProvider adMobProvider) {
		this.adMobProvider = adMobProvider;
	}

	public boolean HasObject() {
		return adMobProvider != null;
	}

	@Override
	public void InsertAd(ViewGroup view) {
		if (HasObject()) {
			adMobProvider.InsertAd(view);
		}
	}

}
