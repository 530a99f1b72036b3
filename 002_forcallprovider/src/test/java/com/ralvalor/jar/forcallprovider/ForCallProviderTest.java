/*
 * Checks a getCallPkg that returns the first installed package in KEY_SERVICE, then CLIENT, order,
 * and otherwise the context's own package name, even when that package is not installed.
 */
package com.ralvalor.jar.forcallprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForCallProviderTest extends ForCallProviderTestBase {
    @Test
    public void getCallPkg_takesFirstInstalledPrefix() {
        assertEquals(context.getPackageName(), ForCallProvider.getCallPkg(context));
        install(CLIENT);
        assertEquals(CLIENT, ForCallProvider.getCallPkg(context));
        install(KEY_SERVICE);
        assertEquals(KEY_SERVICE, ForCallProvider.getCallPkg(context));
    }

    @Test
    public void getCallPkg_noneInstalledGivesOwnPackageAndNullContextThrows() {
        assertEquals("com.example.absent", ForCallProvider.getCallPkg(named("com.example.absent")));
        // Unlike the getCallPkg in the other two tests, a null context throws with this exact
        // message instead of falling back.
        NullPointerException e = assertThrows(NullPointerException.class, () -> ForCallProvider.getCallPkg(null));
        assertEquals("Context is null!", e.getMessage());
    }
}
