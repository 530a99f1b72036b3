/*
 * Checks a getCallPkg that weighs only KEY_SERVICE and CLIENT: KEY_SERVICE wins once installed,
 * and it is also the answer for a null context or when neither is installed.
 */
package com.ralvalor.jar.forcallprovider;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForCallProviderTest extends ForCallProviderTestBase {
    @Test
    public void getCallPkg_prefersKeyServiceThenClient() {
        install(CLIENT);
        assertEquals(CLIENT, ForCallProvider.getCallPkg(context));
        install(KEY_SERVICE);
        assertEquals(KEY_SERVICE, ForCallProvider.getCallPkg(context));
    }

    @Test
    public void getCallPkg_nullContextOrNeitherInstalledGivesKeyService() {
        assertEquals(KEY_SERVICE, ForCallProvider.getCallPkg(null));
        // Nothing is installed yet in this test, since Robolectric starts each test with a fresh
        // package manager.
        assertEquals(KEY_SERVICE, ForCallProvider.getCallPkg(context));
    }
}
