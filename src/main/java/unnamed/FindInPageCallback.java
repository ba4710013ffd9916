/*
 * Runs a find-in-page action mode over the WebView inside a MyWebView. onCreateActionMode inflates
 * the menu and a custom view holding the query field and match counter, and these views must exist
 * before the text, result and editor callbacks touch them. Each edit starts findAllAsync or clears
 * matches, results come back through onFindResultReceived as the counter text, and the previous,
 * next and search keys step through matches with findNext. Closing the mode clears matches and
 * restores any saved WebViewClient.
 */
package unnamed;

import com.cyvatro.android.misc.KeyboardHandler;
import android.app.Activity;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import androidx.webkit.WebViewFeature;

import com.cyvatro.android.R;
import com.cyvatro.android.misc.webview.MyWebView;

public final class FindInPageCallback implements ActionMode.Callback, WebView.FindListener, TextWatcher, TextView.OnEditorActionListener {

    public final Activity activity;
    public final MyWebView webView;

    public EditText queryField;
    public TextView countView;
    public int normalTextColor;

    public WebViewClient originalClient;

    public FindInPageCallback(Activity activity, MyWebView webView) {

        this.activity = activity;
        this.webView = webView;
        // Registered at construction so results from findAllAsync reach onFindResultReceived.
        webView.setFindListener(this);

        // The current client is saved only when the WebView supports GET_WEB_VIEW_CLIENT, and is restored
        // when the action mode closes.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.GET_WEB_VIEW_CLIENT)){
            WebView delegate = webView.getWebView();
            originalClient = delegate.getWebViewClient();
        }
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {

        activity.getMenuInflater().inflate(R.menu.web_find_in_page, menu);

        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflated without a parent because it becomes the action mode's custom view below.
        View view = inflater.inflate(R.layout.web_find_on_page_view, null);

        queryField = view.findViewById(R.id.query);
        countView = view.findViewById(R.id.count);
        // Captured before any result recolors the counter, so a later non-zero result can go back
        // to this color.
        normalTextColor = countView.getCurrentTextColor();

        queryField.addTextChangedListener(this);
        // Lets the keyboard's search action jump to the next match through onEditorAction.
        queryField.setOnEditorActionListener(this);

        String existing = null;
        if (!TextUtils.isEmpty(existing)) {
            queryField.setText(existing);
        }

        mode.setCustomView(view);

        return true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s)) {
            // An empty query removes all highlights instead of searching.
            webView.getWebView().clearMatches();
        }else {
            String query = s.toString();
            // Asynchronous: counts arrive later in onFindResultReceived, possibly over several
            // calls.
            webView.getWebView().findAllAsync(query);
        }

        // The counter is hidden while the query is empty.
        countView.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void afterTextChanged(Editable s) {}

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {

        if (queryField != null){
            // Deferred by the platform's short animation time. Nothing is posted before
            // onCreateActionMode has created the field.
            // The query field takes the focus and the keyboard opens for it.
            queryField.postDelayed(() -> {
                    queryField.requestFocus();
                    KeyboardHandler.showKeyboard(queryField);
                },
                activity.getResources().getInteger(android.R.integer.config_shortAnimTime));
        }

        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (item.getItemId() == R.id.previous) {
            // false steps backward, true forward.
            webView.getWebView().findNext(false);
            return true;
        }
        if (item.getItemId() == R.id.next) {
            webView.getWebView().findNext(true);
            return true;
        }

        // Other items are left to default handling.
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        webView.getWebView().clearMatches();
        if (originalClient != null){
            // Restored on the wrapper only when the constructor saved a client; otherwise the
            // client is left unchanged.
            webView.setWebViewClient(originalClient);
        }
    }

    @Override
    public void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting) {

        // Interim results are ignored; the counter changes only once counting has finished.
        if (isDoneCounting) {
            int textColor = numberOfMatches == 0 ? Color.RED : normalTextColor;
            countView.setTextColor(textColor);
            // The ordinal is zero-based, so it is shown plus one: ordinal 0 of 3 matches reads
            // "1/3". With no matches the raw ordinal is shown over 0, in red.
            countView.setText((numberOfMatches == 0 ? activeMatchOrdinal : activeMatchOrdinal + 1) + "/" + numberOfMatches);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The search key moves to the next match and consumes the event; other actions return
        // false for default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            webView.getWebView().findNext(true);
            return true;
        }
        return false;
    }
}
