/*
 * Checks IapCore on its own under Robolectric. init must mark purchases as available and clear a
 * pro flag stored earlier. getGoods must answer with monthly, annual and lifetime plans for the
 * configured offer. Buying the monthly plan must end in an error while the pro flag stays off.
 * Callback answers are collected in a list that is read straight after each call, so the checks
 * rely on the answers arriving before the call returns.
 */
package com.taltezo.currencyconverter.core.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.taltezo.currencyconverter.AppPreferences_;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IapCoreTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final AppPreferences_ prefs = new AppPreferences_(context);

    @Test
    public void initMakesIapAvailableAndClearsAStaleProFlag() {
        // A true flag stored before init shows whether init resets it.
        prefs.edit().isProVersionActive().put(true).apply();
        IapCore iapCore = new IapCore(context);
        iapCore.init(context);
        assertTrue(iapCore.isIapAvailable());
        // getOr(true) makes a missing value read as true, so only a stored false passes.
        assertFalse(prefs.isProVersionActive().getOr(true));
    }

    @Test
    public void goodsListTheCataloguePlansAndBuyingOneFails() {
        IapCore iapCore = new IapCore(context);
        iapCore.init(context);
        List<Object> answers = new ArrayList<>();
        // The error and success callbacks both append to the same list, so the cast below fails if
        // the error callback ran instead.
        iapCore.getGoods(prefs.iapOffer().get(), error -> { answers.add(error); return null; },
                goods -> { answers.add(goods); return null; });
        GoodsInfo goods = (GoodsInfo) answers.get(0);
        assertEquals("Premium, monthly", goods.getMonthly().getName());
        assertEquals("month", goods.getMonthly().getPeriod());
        assertTrue(goods.getMonthly().getTrialEnabled());
        // The trial end date is only checked to be non-empty, not checked for a particular value.
        assertNotEquals("", goods.getMonthly().getTrialEndDate());
        assertEquals("$9.99", goods.getAnnual().getPrice());
        assertEquals("year", goods.getAnnual().getPeriod());
        assertFalse(goods.getAnnual().getTrialEnabled());
        assertTrue(goods.getLifetime().isForever());
        assertFalse(goods.getMonthly().isForever());

        Activity activity = Robolectric.buildActivity(Activity.class).get();
        iapCore.buy(activity, goods.getMonthly().getPkg(), error -> { answers.add(error); return null; },
                () -> { answers.add("bought"); return null; });
        assertEquals(2, answers.size());
        // The error message must end with a newline followed by "(3)".
        assertTrue(((String) answers.get(1)).endsWith("\n(3)"));
        // The failed purchase must leave the pro flag off.
        assertFalse(prefs.isProVersionActive().getOr(true));
    }
}
