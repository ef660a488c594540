package com.taltezo.currencyconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.taltezo.currencyconverter.event.LicenseCheckedEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LicensingHelperTest {
    private final List<LicenseCheckedEvent> events = new ArrayList<>();

    @Subscribe
    public void onLicenseChecked(LicenseCheckedEvent event) {
        events.add(event);
    }

    /** The pro build's check posts the refusal that the main screen's onLicenseChecked receives. */
    @Test
    public void theCheckPostsARefusalWithoutRetry() {
        EventBus.getDefault().register(this);
        try {
            new LicensingHelper(RuntimeEnvironment.getApplication()).doCheck();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(1, events.size());
        assertFalse(events.get(0).success);
        assertFalse(events.get(0).needRetry);
    }
}
