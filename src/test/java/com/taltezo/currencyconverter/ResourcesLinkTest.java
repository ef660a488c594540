/*
 * Checks that Robolectric runs these tests on SDK 35, that AppResourceIds.string.app_name matches
 * the generated R id, and that this id loads the English app name.
 */
package com.taltezo.currencyconverter;

import static org.junit.Assert.assertEquals;

import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesLinkTest {
    @Test
    public void appResourcesLoadOnSdk35() {
        assertEquals(35, Build.VERSION.SDK_INT);
        assertEquals(AppResourceIds.string.app_name, R.string.app_name);
        assertEquals("Currency Converter", RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }
}
