// Stand-in for Yandex mobile ads (com.yandex.mobile.ads, not served): an empty banner view; no ad is ever served,
// so every load fails with a no-fill error through the listener.
package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;

public class BannerAdView extends LinearLayout {
    private BannerAdEventListener listener;
    private BannerAdSize adSize;
    private String adUnitId;

    public BannerAdView(Context context) {
        super(context);
    }

    public int getVerticalGravity() {
        return getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
    }

    public int getHorizontalGravity() {
        return getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    public BannerAdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(BannerAdSize adSize) {
        this.adSize = adSize;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setBannerAdEventListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        listener.onAdFailedToLoad(new AdRequestError(AdRequestError.NO_FILL, "no fill: no ad to serve"));
    }

    public void destroy() {
    }
}
