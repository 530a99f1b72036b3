/*
 * Checks getCallPkg against Robolectric's package manager: a null context gives KEY_SERVICE, and
 * the installs, in this order, change the answer.
 */
package com.ralvalor.jar.forcallprovider;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForCallProviderTest extends ForCallProviderTestBase {
    @Test
    public void getCallPkg_takesFirstInstalledInListOrder() {
        assertEquals(KEY_SERVICE, ForCallProvider.getCallPkg(null));
        assertEquals(context.getPackageName(), ForCallProvider.getCallPkg(context));
        install("com.ralvalor.uaac");
        install("com.ssl");
        // com.ssl outranks com.ralvalor.uaac though installed later, so the ranking follows the
        // method's own order, not install order.
        assertEquals("com.ssl", ForCallProvider.getCallPkg(context));
        install(CLIENT);
        assertEquals(CLIENT, ForCallProvider.getCallPkg(context));
    }

    @Test
    public void getCallPkg_noneInstalledFallsBackToKeyService() {
        // A context whose package is not installed gets KEY_SERVICE, not its own name.
        assertEquals(KEY_SERVICE, ForCallProvider.getCallPkg(named("com.example.absent")));
    }
}
