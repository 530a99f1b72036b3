/*
 * Chooses which of two fixed companion packages to call. It lists the authority prefixes a caller
 * may use for providers, and resolves a GetProxyProvider content Uri under the chosen package.
 * getGetProxyProviderUri builds its authority from getCallPkg. The methods share only the two
 * package constants and keep no state.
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

    private static final String PKG_SAFE_KEY_SERVICE="com.ralvalor.safekeyservice";
    private static final String PKG_SAFE_CLIENT="com.ralvalor.safeclient";

    /**
     * 根据安装状态获取进行调用的包名
     * 已安装com.xdja.safekeyservice时选择com.xdja.safekeyservice，
     * 否则已安装com.xdja.safeclient时选择com.xdja.safeclient，
     * 都未安装时默认com.xdja.safekeyservice
     * @return com.ralvalor.safekeyservice/com.ralvalor.safeclient
     */
    public static String getCallPkg(Context context) {
        // A null context skips the install checks and falls back to the first package.
        if (context == null) {
            return PKG_SAFE_KEY_SERVICE;
        }
        PackageManager pkgManager = context.getPackageManager();
        try {
            // Flags of 0 ask for no extra details; all that matters is whether the lookup throws.
            pkgManager.getPackageInfo(PKG_SAFE_KEY_SERVICE, 0);
            return PKG_SAFE_KEY_SERVICE;
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        try {
            pkgManager.getPackageInfo(PKG_SAFE_CLIENT, 0);
            return PKG_SAFE_CLIENT;
        } catch (PackageManager.NameNotFoundException e2) {
            e2.printStackTrace();
        }

        // Reached when neither package is installed, giving the same default as the null-context
        // case.
        return PKG_SAFE_KEY_SERVICE;
    }


    /**
     * 返回providers代理的Authority前缀 com.ralvalor.safekeyservice/com.ralvalor.safeclient，
     * 以及不在其中的当前应用包名
     */
    public static ArrayList<String> getCallMultiChipProviderPrefix(Context context) {
        ArrayList<String> list = new ArrayList<>();
        list.add(PKG_SAFE_KEY_SERVICE);
        list.add(PKG_SAFE_CLIENT);
        if(context != null){
            String pkgName = context.getPackageName();
            if(!TextUtils.isEmpty(pkgName)){
                // Leaves out the caller's own name when it equals one of the constants, so the
                // list holds two or three distinct entries.
                if(!list.contains(pkgName)){
                    list.add(pkgName);
                }
            }
        }
        return list;
    }

    /**
     * 获取调用包中GetProxyProvider的Uri。
     * @return 该provider可用时返回其Uri，否则返回null
     */
    public static Uri getGetProxyProviderUri(Context context) {
        if (context == null) {
            throw new NullPointerException("Context is null!");
        }
        String authorityPrefix = getCallPkg(context);
        String authorityEnd = ".provider.GetProxyProvider";


        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = Uri.parse("content://" + authorityPrefix + authorityEnd);
        // The client only probes that the provider resolves and is released at once. A null client
        // makes the method return null.
        ContentProviderClient client = contentResolver.acquireContentProviderClient(uri);
        if (client != null) {
            client.release();
        } else {
            uri = null;
        }
        return uri;
    }
}
