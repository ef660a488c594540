// Stand-in for Yandex mobile ads (com.yandex.mobile.ads, not served): an ad request, carrying nothing.
package com.yandex.mobile.ads.common;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
