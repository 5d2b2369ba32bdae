// Stand-in for the ad SDK's banner view: there is no ad server here, so every load fails.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        if (adListener != null)
            adListener.onAdFailedToLoad(3); // no fill: no ad server answers here
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
