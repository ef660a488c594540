/*
 * Runs a license check under Robolectric and captures the LicenseCheckedEvent it posts on the
 * default EventBus, expecting a refusal with needRetry false. The event is read right after
 * doCheck returns, so the test relies on delivery happening before then; otherwise the field stays
 * null and the assertion throws.
 */
package com.taltezo.currencyconverter;

import static org.junit.Assert.assertFalse;

import com.taltezo.currencyconverter.event.LicenseCheckedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LicensingHelperTest {
    public static class Listener {
        LicenseCheckedEvent event;

        @Subscribe
        public void onLicenseChecked(LicenseCheckedEvent event) {
            this.event = event;
        }
    }

    @Test
    public void theRefusalIsPostedWithoutRetry() {
        Listener listener = new Listener();
        EventBus.getDefault().register(listener);
        try {
            new LicensingHelper(RuntimeEnvironment.getApplication()).doCheck();
        } finally {
            // Unregistered in finally so that a throwing check does not leave the listener on the
            // shared default bus for later tests.
            EventBus.getDefault().unregister(listener);
        }
        assertFalse(listener.event.success);
        assertFalse(listener.event.needRetry);
    }
}
