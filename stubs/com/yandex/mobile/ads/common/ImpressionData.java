// Stand-in for Yandex mobile ads (com.yandex.mobile.ads, not served): data of an ad impression (none happens here).
package com.yandex.mobile.ads.common;

public interface ImpressionData {
    String getRawData();
}
