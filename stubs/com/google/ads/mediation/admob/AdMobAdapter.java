// Stand-in for the Google Mobile Ads SDK's AdMob adapter class
// (com.google.ads.mediation.admob.AdMobAdapter), which no registry here serves: the app only
// names it as the key of its request extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
