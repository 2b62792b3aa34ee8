// Stand-in for the Google Mobile Ads SDK, which no registry here serves: there is no ad server,
// so no ad ever loads. Only the members this app calls.
package com.google.android.gms.ads;

/** Told what became of an ad; each callback does nothing unless overridden. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdClosed() {
    }
}
