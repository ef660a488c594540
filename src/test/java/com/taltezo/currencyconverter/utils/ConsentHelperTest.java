/*
 * Checks that checkAdsConsentStatus, with the UMP stub reporting success and no form, leaves a
 * stored showPersonalizedAds of true as it was.
 */
package com.taltezo.currencyconverter.utils;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.taltezo.currencyconverter.AppPreferences_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConsentHelperTest {
    @Test
    public void noFormNeededKeepsPersonalizedAdsAsStored() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        AppPreferences_ prefs = new AppPreferences_(activity);
        prefs.edit().showPersonalizedAds().put(true).apply();
        ConsentHelper.INSTANCE.checkAdsConsentStatus(activity);
        // The default is false, so this passes only if the stored true was kept.
        assertTrue(prefs.showPersonalizedAds().getOr(false));
    }
}
