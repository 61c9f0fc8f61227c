/*
 * Builds H5 page URLs by appending paths and query strings to H5_BASE_URL, which is read once from
 * ApiManager when the class loads. For example, with base <base>, getAppointmentPath(15) gives
 * <base>project?planId=15.
 */
package com.obvazo.baselib.util;

import android.net.Uri;

import com.obvazo.baselib.api.ApiManager;

public class H5UrlConfig {

    public static final String PRODUCT_IMG_DEFAULT_URL = "https://static.example/pc/loading_product.png";
    public static final String WEB_APP_NAME = "xgb_counselor";
    public static final String H5_BASE_URL = ApiManager.getBASE_H5_CONTENT_URL();

    public static String getEvaluationPath() {
        Uri baseUri = Uri.parse(H5_BASE_URL + "evaluation");
        return baseUri.buildUpon().toString();
    }
    public static String getAppointmentPath(int planId) {
        // The base is part of the format string and the id fills %d, while getSharePlanUrl does
        // the same with %s and adds type=share.
        return String.format(H5_BASE_URL + "project?planId=%d",planId);
    }
    public static String getPlanPath() {
        return String.format(H5_BASE_URL + "project");
    }

    public static String getUseragreementPath(int type) {
        return String.format(H5_BASE_URL + "useragreement?terminal=2&type=%d",type);
    }

    public static String getSharePlanUrl(String planId) {
        return String.format(H5_BASE_URL + "project?planId=%s&type=share", planId);
    }
}
