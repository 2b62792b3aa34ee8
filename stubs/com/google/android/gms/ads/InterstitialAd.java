// Stand-in for the Google Mobile Ads SDK, which no registry here serves: there is no ad server,
// so no ad ever loads. Only the members this app calls.
package com.google.android.gms.ads;

import android.content.Context;

/** A full-screen ad that is never loaded, so show is never reached by the app. */
public class InterstitialAd {
    private AdListener listener;
    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (listener != null)
            listener.onAdFailedToLoad(new LoadAdError(LoadAdError.ERROR_CODE_NO_FILL, "No ad for " + adUnitId));
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
