// Stand-in for the ad mediation SDK's adapter load callback (not served).
package com.xiaomi.ad.mediation.internal.loader.load;

import com.xiaomi.ad.mediation.MMAdError;

import java.util.List;

public interface AdLoadListener<T> {
    void onAdLoaded(List<T> ads);

    void onAdLoadFailed(MMAdError error);
}
