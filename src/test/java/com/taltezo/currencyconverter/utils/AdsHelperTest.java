/*
 * Robolectric tests that run AdsHelper's banner path through YandexProvider and check, from the
 * log lines under tag CurrConv, which ad units were asked for and which failed. startAds stores
 * the units, swaps in a fresh provider, runs initAds and idles the main looper. Each test then
 * shows a banner, idles again so posted work runs, pauses the provider, and compares the lines
 * kept by unitLines.
 */
package com.taltezo.currencyconverter.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.LinearLayout;

import com.taltezo.currencyconverter.AppPreferences_;
import com.taltezo.currencyconverter.R;
import com.taltezo.currencyconverter.utils.ads.YandexProvider;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsHelperTest {
    @Test
    public void failedBannersTryTheNextUnitThenWait() {
        Activity activity = startAds("unit-a;unit-b");
        AdsHelper.INSTANCE.showBanner(activity, false);
        shadowOf(Looper.getMainLooper()).idle();
        AdsHelper.INSTANCE.getAdsProvider().onActivityPaused(activity);

        // Four loads fail at once, alternating the units; the fifth waits on the timer.
        List<String> lines = unitLines();
        // Four loads give a loading line and an error line each, so there are eight lines in
        // order: loading unit-a, error unit-a, loading unit-b, and so on, which puts unit-b's
        // first load at index 2.
        assertEquals(8, lines.size());
        assertEquals("loadBanner: [ads] banner loading: unit-b", lines.get(2));
        // Every load failed, so no banner view was added to the wrapper from include_ads_banner.
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.adViewWrapper)).getChildCount());
    }

    @Test
    public void hidingTheBannerDropsItsPostedLoad() {
        Activity activity = startAds("unit-a");
        AdsHelper.INSTANCE.showBanner(activity, false);
        // The hide comes before the looper is idled, so only the request's loading line shows and
        // no error line follows.
        AdsHelper.INSTANCE.hideBanner(activity, true);
        shadowOf(Looper.getMainLooper()).idle();
        AdsHelper.INSTANCE.getAdsProvider().onActivityPaused(activity);

        assertEquals(List.of("loadBanner: [ads] banner loading: unit-a"), unitLines()); // asked for, never loaded
    }

    private static Activity startAds(String units) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.include_ads_banner);
        new AppPreferences_(activity).edit().adsYandexUnits().put(units).apply();

        AdsHelper.INSTANCE.setYandexProvider(new YandexProvider()); // AdsHelper is static: drop earlier tests' banners
        AdsHelper.INSTANCE.initAds(activity, false);
        shadowOf(Looper.getMainLooper()).idle(); // the ads SDK reports its start on the main thread
        assertSame(AdsHelper.INSTANCE.getYandexProvider(), AdsHelper.INSTANCE.getAdsProvider());
        return activity;
    }

    private static List<String> unitLines() {
        return ShadowLog.getLogsForTag("CurrConv").stream().map(item -> item.msg)
                .filter(msg -> msg.contains("unit-") && (msg.contains("banner loading") || msg.contains("[ads] error 4"))).collect(Collectors.toList());
    }
}
