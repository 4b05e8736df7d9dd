// Stand-in for the Google Mobile Ads SDK's banner view (com.google.android.gms.ads.AdView), which
// no registry here serves: a view that shows nothing; loadAd returns and loads no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
