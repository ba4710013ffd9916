/*
 * Opens a page in a web view and gives the view and a wait dialog to NagWebViewClient, which takes
 * over once the page loads.
 */
package com.cyvatro.android.activity;

import android.os.Bundle;

import com.cyvatro.android.activity.base.SpActivity;
import com.cyvatro.android.misc.webview.MyWebView;

import unnamed.NagWebViewClient;
import com.cyvatro.android.dialogs.AsyncTaskDialog;

/**
 * Shows a nag screen page of the account service full screen. The page named by the "url" extra
 * loads in a web view behind a wait dialog; once loaded, the web view becomes the content and the
 * page's title the action bar's.
 */
public class NagScreenActivity extends SpActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AsyncTaskDialog waitDialog = new AsyncTaskDialog(this);
        MyWebView webView = new MyWebView(this);
        webView.setWebViewClient(new NagWebViewClient(this, webView, waitDialog));
        // The dialog is shown before loading starts, so it is already up when the client's
        // callbacks arrive; no content view is set here.
        waitDialog.show();
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
