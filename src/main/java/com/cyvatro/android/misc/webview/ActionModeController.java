/*
 * Drives a find-in-page action mode over a web view, with a menu holding previous and next items
 * and a custom bar holding a query field and a match counter. Each edit of the query starts an
 * asynchronous search or clears matches. Results come back through the find listener and update
 * the counter. The previous and next items and the keyboard's search action step between matches.
 * When the mode ends, highlights are cleared and the web view client captured at construction is
 * set again, if the platform allowed reading it.
 */
package com.cyvatro.android.misc.webview;

import android.app.Activity;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewFeature;

import com.cyvatro.android.R;
import com.cyvatro.android.misc.KeyboardHandler;

public class ActionModeController implements ActionMode.Callback,
    WebView.FindListener, TextWatcher,
    TextView.OnEditorActionListener {

  public final Activity activity;
  public final MyWebView webView;

  public EditText searchView;
  public TextView countView;
  public int defaultTextColor;

  /**
   * Query that prefills the field when the mode is created; a null or empty value leaves the field
   * blank.
   */
  public String text;

  public WebViewClient webViewClient;
  public ActionMode actionMode;
  /**
   * Read only when the delayed prepare task runs, so it must be set before the mode is prepared
   * for the keyboard to open.
   */
  public boolean showIme = false;

  public ActionModeController(Activity activity, MyWebView webView) {
    this.activity = activity;
    this.webView = webView;

    // Registered once here, so find results reach this controller even before any mode exists,
    // while countView is still null.
    webView.setFindListener(this);

    // When this feature is missing, webViewClient stays null and onDestroyActionMode restores
    // nothing.
    if(WebViewFeature.isFeatureSupported(WebViewFeature.GET_WEB_VIEW_CLIENT)) {
      webViewClient = WebViewCompat.getWebViewClient(webView.getWebView());
    }
  }

  @Override
  public boolean onCreateActionMode(final ActionMode actionMode, Menu menu) {
    this.actionMode = actionMode;
    activity.getMenuInflater().inflate(R.menu.web_find_in_page, menu);

    final View customView = activity.getLayoutInflater().inflate(R.layout.web_find_on_page_view, null);
    searchView = customView.findViewById(R.id.query);
    countView = customView.findViewById(R.id.count);
    defaultTextColor = countView.getCurrentTextColor();

    // The watcher is added before the prefill below, so setting the text fires onTextChanged and
    // starts the search at once.
    searchView.addTextChangedListener(this);
    searchView.setOnEditorActionListener(this);

    if(!TextUtils.isEmpty(text))
      searchView.setText(text);

    actionMode.setCustomView(customView);

    return true;
  }
  @Override
  public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
    // searchView is null until onCreateActionMode runs. The task waits one short animation time,
    // so focus and keyboard come after the bar appears.
    if (searchView != null)
      searchView.postDelayed(() -> {
        if (showIme) {
          searchView.requestFocus();
          KeyboardHandler.showKeyboardForced(searchView);
        }
      }, activity.getResources().getInteger(android.R.integer.config_shortAnimTime));
    return true;
  }

  @Override
  public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
    // Any other item returns false, so the click is left unhandled.
    if (menuItem.getItemId() == R.id.previous)
      webView.findNext(false);
    else if (menuItem.getItemId()== R.id.next)
      webView.findNext(true);
    else
      return false;

    return true;
  }

  @Override
  public void onDestroyActionMode(ActionMode actionMode) {
    webView.clearMatches();
    this.actionMode = null;

    if(webViewClient != null)
      webView.setWebViewClient(webViewClient);
  }

  @Override
  public void onTextChanged(CharSequence searchText, int start, int before, int count) {
    if(!TextUtils.isEmpty(searchText))
      webView.findAllAsync(searchText.toString());
    else
      webView.clearMatches();

    // count is how many characters this edit inserted, not a match count, so an edit that only
    // deletes hides the counter.
    countView.setVisibility(count != 0 ? View.VISIBLE : View.GONE);
  }

  @Override
  public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
    if(actionId == EditorInfo.IME_ACTION_SEARCH) {
      webView.findNext(true);
      return true;
    }

    return false;
  }

  // FindListener
  @Override
  public void onFindResultReceived(int activeMatchOrdinal,
                                   int numberOfMatches,
                                   boolean isDoneCounting) {
    if(isDoneCounting) {
      // Only final counts are shown. With 3 matches and the second active, activeMatchOrdinal 1
      // gives "2/3". With none, the text is "0/0" in red.
      countView.setTextColor(numberOfMatches != 0 ? defaultTextColor : Color.RED);
      countView.setText((numberOfMatches != 0 ? activeMatchOrdinal + 1 : activeMatchOrdinal)
          + "/" + numberOfMatches);
    }
  }

  // TextWatcher
  @Override
  public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

  @Override
  public void afterTextChanged(Editable editable) {}
}
