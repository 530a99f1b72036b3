/*
 * Chooses which installed package's content provider to call and builds provider URIs on it.
 * getCallPkg walks getPkgList in priority order and returns the first package PackageManager
 * reports as installed, otherwise the safe-key-service package; getGetProxyProviderUri forms a
 * content URI on that package and returns it only if a provider answers.
 */
package com.ralvalor.jar.forcallprovider;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 支持多芯的cp
 */
public class ForCallProvider {
    private static final String PKG_SAFE_KEY_SERVICE = "com.ralvalor.safekeyservice";
    private static final String PKG_SAFE_CLIENT = "com.ralvalor.safeclient";
    private static final String PKG_SAFE_CLIENT_ZJ_JW = "com.ssl";
    private static final String PKG_UAAC = "com.ralvalor.uaac";


    /**
     * A null context skips the lookup and also yields the safe-key-service package.
     */
    public static String getCallPkg(Context context) {
        if (context == null) {
            return PKG_SAFE_KEY_SERVICE;
        }
        // 获取包名
        PackageManager packageManager = context.getPackageManager();
        ArrayList<String> pkgList = getPkgList(context);
        for (String pkg : pkgList) {
            try {
                // Throws NameNotFoundException when pkg is not installed; flags 0 asks for no
                // extra details.
                packageManager.getPackageInfo(pkg, 0);
                return pkg;
                // 没安装
            }catch (PackageManager.NameNotFoundException e) {
                android.util.Log.w("ForCall", "pkg NameNotInstall: " + pkg);
            }

        }
        return PKG_SAFE_KEY_SERVICE;
    }

    /**
     * 获取所有依赖的包名
     */
    public static ArrayList<String> getCallMultiChipProviderPrefix(Context context) {
        ArrayList<String> list = new ArrayList<>();
        list.add(PKG_SAFE_KEY_SERVICE);
        list.add(PKG_SAFE_CLIENT);
        if(context!=null){
            String myPkgName = context.getPackageName();
            // Adds the caller's package only when it is non-empty and not already one of the two
            // constants, so no entry repeats.
            if(!TextUtils.isEmpty(myPkgName)&&!list.contains(myPkgName)){
                list.add(myPkgName);
            }
        }
        return list;
    }

    /**
     * 获取规则映射内容提供者uri
     */
    public static Uri getGetProxyProviderUri(Context context) {
        if (context == null) {
            throw new NullPointerException("Context is null!");
        }
        String packageName = getCallPkg(context);
        String host = ".provider.GetProxyProvider";
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = Uri.parse("content://" + packageName + host);
        ContentProviderClient contentProviderClient = contentResolver.acquireContentProviderClient(uri);
        if (contentProviderClient != null) {
            contentProviderClient.release();
            return uri;
        } else {
            return null;
        }
    }

    /**
     * 包名列表
     */
    private static ArrayList<String> getPkgList(Context context){
        ArrayList<String> list = new ArrayList<>();
        list.add(PKG_SAFE_KEY_SERVICE);
        list.add(PKG_SAFE_CLIENT);
        list.add(PKG_SAFE_CLIENT_ZJ_JW);
        list.add(PKG_UAAC);
        // Last entry, so the caller's own package is picked only when none of the four constants
        // is installed.
        list.add(context.getPackageName());
        return list;
    }
}
