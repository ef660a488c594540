/*
 * Tells the ads provider that the owning activity resumed each time any fragment of the
 * FragmentManager it is registered with stops. LeftDrawerLogic makes the same call when the drawer
 * closes.
 */
package com.taltezo.currencyconverter.ui.ratesform;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.taltezo.currencyconverter.utils.AdsHelper;

public class RatesFormFragmentLifecycleCallbacks extends FragmentManager.FragmentLifecycleCallbacks {

    private final Activity owner;

    public RatesFormFragmentLifecycleCallbacks(final Activity owner) {
        this.owner = owner;
    }

    @Override
    public void onFragmentStopped(@NonNull final FragmentManager fm, @NonNull final Fragment f) {
        super.onFragmentStopped(fm, f);
        AdsHelper.INSTANCE.getAdsProvider().onActivityResumed(owner);
    }
}
