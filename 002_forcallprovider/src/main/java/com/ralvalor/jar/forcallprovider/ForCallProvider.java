/*
 * Finds the package that hosts a proxy content provider and builds a URI for that provider.
 * getCallMultiChipProviderPrefix lists the candidate packages in a fixed order. getCallPkg returns
 * the first candidate that is installed. getGetProxyProviderUri then confirms that the provider
 * resolves before it returns the URI, and returns null otherwise.
 */
package com.ralvalor.jar.forcallprovider;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;

public class ForCallProvider {
    /**
     * This suffix is appended to the chosen package name to form the provider authority.
     */
    private static final String PROVIDER_PATH_POSTFIX = ".provider.GetProxyProvider";

    private static final String PROXY_QMPCS_PKG = "com.ralvalor.safekeyservice";

    private static final String PROXY_QMPCC_PKG = "com.ralvalor.safeclient";

    public static String getCallPkg(Context mContext){
        if (mContext == null) {
            throw new NullPointerException("Context is null!");
        }
        PackageManager packageManager = mContext.getPackageManager();
        ArrayList<String> proxys = getCallMultiChipProviderPrefix(mContext);

        for(String pxy : proxys){
            try {
                // When the package is not installed, this throws NameNotFoundException, so
                // reaching the return means the package exists.
                packageManager.getPackageInfo(pxy, PackageManager.GET_META_DATA);
                return pxy;
            } catch (PackageManager.NameNotFoundException ignore) {
                // 什么都不要干
            }
        }
        return mContext.getPackageName();
    }

    public static ArrayList<String> getCallMultiChipProviderPrefix(Context mContext) {
        ArrayList<String> pkgNames = new ArrayList<>();
        pkgNames.add(PROXY_QMPCS_PKG);
        pkgNames.add(PROXY_QMPCC_PKG);
        if (null != mContext) {
            String packageName = mContext.getPackageName();
            // Skips an empty name and avoids a duplicate when the caller is one of the fixed
            // packages, so the list holds two or three entries.
            if (!TextUtils.isEmpty(packageName) && !pkgNames.contains(packageName)) {
                pkgNames.add(packageName);
            }
        }
        return pkgNames;
    }

    public static Uri getGetProxyProviderUri(Context mContext) {
        if (null == mContext) {
            throw new NullPointerException("Context is null!");
        }
        String callPkg = getCallPkg(mContext);

        ContentResolver contentResolver = mContext.getContentResolver();
        Uri authorityUri = Uri.parse("content://" + callPkg + PROVIDER_PATH_POSTFIX);
        // A null client means that nothing resolves under this authority. A client is released
        // immediately because it serves only as an existence check.
        ContentProviderClient contentProviderClient = contentResolver.acquireContentProviderClient(authorityUri);
        if (null != contentProviderClient) {
            contentProviderClient.release();
            return authorityUri;
        } else {
            authorityUri = null;
        }
        return authorityUri;
    }
}
