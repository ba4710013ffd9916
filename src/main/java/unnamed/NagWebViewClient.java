/*
 * When the nag screen's web view finishes loading a page, sets the action bar title to the page
 * title drawn in a bundled Roboto font, swaps the web view in as the activity's content and
 * dismisses the wait dialog.
 */
package unnamed;

import com.cyvatro.android.fontviews.AssetsFontSpan;
import com.cyvatro.android.dialogs.AsyncTaskDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyvatro.android.activity.NagScreenActivity;
import com.cyvatro.android.misc.webview.MyWebView;

public final class NagWebViewClient extends WebViewClient {
    public final NagScreenActivity activity;
    public final MyWebView webView;
    public final AsyncTaskDialog dialog;

    public NagWebViewClient(NagScreenActivity nagScreenActivity, MyWebView myWebView, AsyncTaskDialog waitDialog) {
        this.activity = nagScreenActivity;
        this.webView = myWebView;
        this.dialog = waitDialog;
    }

    @Override // android.webkit.WebViewClient
    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        // Uses the stored web view's title, not the callback's webView argument.
        SpannableString spannableString = new SpannableString(this.webView.getTitle());
        // The span covers the whole title.
        spannableString.setSpan(new AssetsFontSpan(this.activity, "fonts/Roboto-Regular.ttf"), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.activity.getSupportActionBar().setTitle(spannableString);
        this.activity.setContentView(this.webView);
        // Dismissal comes after setContentView, so the wait dialog stays until the page is in the
        // layout.
        this.dialog.dismiss();
    }
}
