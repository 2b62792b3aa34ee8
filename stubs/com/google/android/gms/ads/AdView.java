// Stand-in for the Google Mobile Ads SDK, which no registry here serves: there is no ad server,
// so no ad ever loads. Only the members this app calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A banner's place in a layout. A load always reports to the listener that no ad came. */
public class AdView extends View {
    private AdListener listener;
    private AdSize size;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void setAdSize(AdSize size) {
        this.size = size;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        if (listener != null)
            listener.onAdFailedToLoad(new LoadAdError(LoadAdError.ERROR_CODE_NO_FILL, "No ad for " + adUnitId));
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
