/*
 * Provides the Robolectric fixture and the shared tests that every ForCallProviderTest subclass
 * inherits, run against whichever ForCallProvider sits beside it. install makes packages visible
 * to lookups, named fakes the caller's package name, and GetProxyProvider is an inert provider to
 * register under an authority.
 */
package com.ralvalor.jar.forcallprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Shared by the three parts' tests: the rules of getCallMultiChipProviderPrefix and
 * getGetProxyProviderUri are the same in each, run here against that part's ForCallProvider.
 */
public abstract class ForCallProviderTestBase {
    protected static final String KEY_SERVICE = "com.ralvalor.safekeyservice";
    protected static final String CLIENT = "com.ralvalor.safeclient";

    protected final Context context = RuntimeEnvironment.getApplication();

    /**
     * Only a PackageInfo is registered, with no provider declared, so the URI lookup below still
     * gets null after this.
     */
    protected void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    /** The application context, reporting another package name. */
    protected Context named(final String pkg) {
        // All other calls, including getPackageManager, reach the real application context, so
        // installs stay visible.
        return new ContextWrapper(context) {
            @Override
            public String getPackageName() {
                return pkg;
            }
        };
    }

    /** The other app's GetProxyProvider, answering only that it exists. */
    public static class GetProxyProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void getCallMultiChipProviderPrefix_addsOwnPackageOnlyWhenNewAndNonEmpty() {
        // KEY_SERVICE then CLIENT always lead; the context's own package is appended last, and
        // only for a non-null context.
        assertEquals(Arrays.asList(KEY_SERVICE, CLIENT), ForCallProvider.getCallMultiChipProviderPrefix(null));
        assertEquals(Arrays.asList(KEY_SERVICE, CLIENT, context.getPackageName()),
                ForCallProvider.getCallMultiChipProviderPrefix(context));
        // An empty package name is dropped, and one equal to CLIENT is not added a second time.
        assertEquals(Arrays.asList(KEY_SERVICE, CLIENT), ForCallProvider.getCallMultiChipProviderPrefix(named("")));
        assertEquals(Arrays.asList(KEY_SERVICE, CLIENT), ForCallProvider.getCallMultiChipProviderPrefix(named(CLIENT)));
    }

    @Test
    public void getGetProxyProviderUri_needsAnsweringProvider() {
        NullPointerException e = assertThrows(NullPointerException.class,
                () -> ForCallProvider.getGetProxyProviderUri(null));
        assertEquals("Context is null!", e.getMessage());
        install(KEY_SERVICE);
        // An installed package is not enough: with no provider answering under the authority, the
        // method returns null.
        assertNull(ForCallProvider.getGetProxyProviderUri(context));
        Robolectric.setupContentProvider(GetProxyProvider.class, KEY_SERVICE + ".provider.GetProxyProvider");
        assertEquals(Uri.parse("content://" + KEY_SERVICE + ".provider.GetProxyProvider"),
                ForCallProvider.getGetProxyProviderUri(context));
    }
}
