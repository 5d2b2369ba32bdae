/*
 * Advert provider contract: banner setup for an activity, ad insertion into a view group, and
 * interstitial creation.
 */
package andrei.brusentcov.common.android.providers.admob;

import android.app.Activity;
import android.view.ViewGroup;

public interface IAdmobProvider{	
	void InitBanner(Activity a);
	void InsertAd(ViewGroup view);
	AdmobInterstitialBase GetInterstitial(Activity a,Runnable returnFromAdvert,Runnable noAdvert);
		
}
