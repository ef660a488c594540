// Stand-in for Yandex mobile ads (com.yandex.mobile.ads, not served): a banner's size in dp.
package com.yandex.mobile.ads.banner;

import android.content.Context;

public class BannerAdSize {
    private BannerAdSize() {
    }

    public static BannerAdSize inlineSize(Context context, int width, int height) {
        return new BannerAdSize();
    }
}
