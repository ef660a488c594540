package com.taltezo.currencyconverter;

import android.content.Context;
import android.os.Handler;
import android.provider.Settings;

import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.Policy;
import com.google.android.vending.licensing.ServerManagedPolicy;
import com.taltezo.currencyconverter.event.LicenseCheckedEvent;
import com.taltezo.currencyconverter.log.AppLogger;

import org.greenrobot.eventbus.EventBus;

public class LicensingHelper {
    boolean checkingLicense;
    boolean licensed;
    boolean didCheck;

    private LicenseCheckerCallback mLicenseCheckerCallback;
    private LicenseChecker mChecker;
    private Handler mHandler;

    /**
     * Subscribers receive licensed and, separately, whether the denial should be retried later
     * instead of treated as final.
     */
    private void postResult(boolean licensed, boolean offLineRetry){
        EventBus.getDefault().post(new LicenseCheckedEvent(licensed, offLineRetry));
    }

    /**
     * Maps the checker's three outcomes onto posted events: allowed is posted as licensed, a
     * denial as unlicensed with a retry flag, and a setup error posts nothing.
     */
    private class LicenseCallback implements LicenseCheckerCallback {
        @Override
        public void allow(int policyReason) {
            postResult(true, false);
        }

        @Override
        public void dontAllow(int policyReason) {
            if (policyReason == Policy.RETRY) {
                // RETRY usually means the licensing server could not be reached
                postResult(false, true);
            } else {
                postResult(false, false);
            }
        }

        @Override
        public void applicationError(int errorCode) {
            // Errors in setting up or calling the license checker are ignored.
        }
    }

    public LicensingHelper(Context context){
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        mLicenseCheckerCallback = new LicenseCallback();
        // Construct the LicenseChecker with a Policy.
        mChecker = new LicenseChecker(
                context, new ServerManagedPolicy(context,
                new AESObfuscator(AppConsts.LIC_SALT, context.getPackageName(), deviceId)),
                "YOUR_LICENSE_PUBLIC_KEY");

    }

    /**
     * Returns immediately, and the result arrives later through LicenseCallback.
     */
    public void doCheck() {
        mChecker.checkAccess(mLicenseCheckerCallback);
    }

    /**
     * Failures while releasing the checker are logged as warnings instead of propagating to the
     * caller.
     */
    public void onDestroy() {
        try {
            mChecker.onDestroy();
        } catch (Throwable e) {
            AppLogger.warn("LicensingHelper.onDestroy", e, null);
        }
    }

}
