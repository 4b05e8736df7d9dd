// Stand-in for the Google Mobile Ads SDK's ad request (com.google.android.gms.ads.AdRequest), which
// no registry here serves: the builder returns itself and keeps nothing.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    public static class Builder {
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
