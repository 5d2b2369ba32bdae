/*
 * Base for interstitial adverts that keeps the callback for returning from an advert and the one
 * for no advert, leaving setup and showing to subclasses.
 */
package andrei.brusentcov.common.android.providers.admob;

import android.app.Activity;

public abstract class AdmobInterstitialBase {
	protected final  Runnable onReturnFromAdvert;
	protected final  Runnable onNoAdvert;
	
	public AdmobInterstitialBase(Runnable returnFromAdvert,Runnable noAdvert){
		this.onReturnFromAdvert=returnFromAdvert;
		this.onNoAdvert=noAdvert;
	}
	
	public abstract void onCreate(Activity activity);		
	public abstract void ShowAdvert();
}
