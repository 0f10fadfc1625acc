// Stand-in for com.growingio.android.sdk.autoburry.VdsAgent (GrowingIO analytics SDK, not served by any
// registry). The app reports each click, visibility change, page load, dialog and toast here after doing
// it; with no analytics service to send them to, each report is dropped.
package com.growingio.android.sdk.autoburry;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.Toast;

public final class VdsAgent {

    private VdsAgent() {}

    public static void onClick(Object listener, View view) {}

    public static void lambdaOnClick(View view) {}

    public static void onItemClick(Object listener, AdapterView<?> parent, View view, int position, long id) {}

    public static void lambdaOnCheckedChangeRadioGroup(RadioGroup group, int checkedId) {}

    public static void onSetViewVisibility(View view, int visibility) {}

    public static void loadUrl(View webView, String url) {}

    public static void loadDataWithBaseURL(View webView, String baseUrl, String data, String mimeType,
                                           String encoding, String historyUrl) {}

    public static void onProgressChangedStart(View webView, int progress) {}

    public static void onProgressChangedEnd(View webView, int progress) {}

    public static void showDialog(Dialog dialog) {}

    public static void showToast(Toast toast) {}
}
