// Stand-in for the Google Mobile Ads SDK, which no registry here serves: there is no ad server,
// so no ad ever loads. Only the members this app calls.
package com.google.android.gms.ads;

/** A request for an ad; it carries nothing, since no server answers it. */
public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
