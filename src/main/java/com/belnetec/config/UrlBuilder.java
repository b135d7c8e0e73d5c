/*
 * Appends the app name, platform, app version and language to a URL as query parameters, choosing
 * the separator by whether the URL already has a query.
 */
package com.belnetec.config;

import android.text.TextUtils;

import com.android.volley.UrlTypes;
import com.belnetec.application.BaseApplication;
import com.belnetec.util.AppInfo;

public class UrlBuilder extends UrlTypes {
    public static boolean appParamsAdded = false;

    public static String appendAppParams(String url){
        String version = String.valueOf(AppInfo.getAppVersion(BaseApplication.getInstance()));
        if (!TextUtils.isEmpty(url)) {
            // For example, "feed?page=2" becomes "feed?page=2&appname=..." while "feed" becomes
            // "feed?appname=..."; a null or empty URL is returned unchanged.
            if (url.contains("?"))
                url+="&appname="+ BaseApplication.getInstance().getAppName()+"&platform=android&version="+version + "&lang=" + AppInfo.getLanguage();
            else
                url+="?appname="+ BaseApplication.getInstance().getAppName()+"&platform=android&version="+version + "&lang=" + AppInfo.getLanguage();
        }
        return url;
    }
}
