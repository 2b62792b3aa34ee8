// Stand-in for the Google Mobile Ads SDK, which no registry here serves: there is no ad server,
// so no ad ever loads. Only the members this app calls.
package com.google.android.gms.ads;

/** The size of a banner, in dp. */
public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    public final int width, height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
