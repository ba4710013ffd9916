/*
 * A FrameLayout hosts one WebView as child 0 and mirrors the WebView API by forwarding each call
 * to it through getWebView, so the host can be laid out and subclassed like any view while the
 * real web view stays inside. The three short constructors create and attach a
 * RenderCrashSafeWebView themselves; the two taking an extra int attach nothing and leave that to
 * the subclass. Overrides of View methods catch NullPointerException and fall back to FrameLayout
 * behavior, which covers the time before a child exists. The plain forwarding methods have no
 * fallback and need a child attached. A few static methods wrap WebView's process-wide statics.
 */
package com.cyvatro.android.misc.webview.oreocompatible;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.os.Handler;
import android.os.Looper;
import android.print.PrintDocumentAdapter;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStructure;
import android.view.accessibility.AccessibilityNodeProvider;
import android.view.autofill.AutofillValue;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.textclassifier.TextClassifier;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.webkit.WebViewRenderProcess;
import android.webkit.WebViewRenderProcessClient;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.misc.webview.oreocompatible.internal.RenderCrashSafeWebView;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;


public class OreoCompatibleWebView extends FrameLayout {

    public static final int DEFAULT_FLAGS;

    /**
     * Forwarded without an executor, unlike the overload near the end of the class that takes one.
     */
    public void setWebViewRenderProcessClient(WebViewRenderProcessClient webViewRenderProcessClient) {
        getWebView().setWebViewRenderProcessClient(webViewRenderProcessClient);
    }

    /**
     * Each of the three standard constructors passes its arguments to a new RenderCrashSafeWebView
     * and attaches it, so forwarding works as soon as construction returns.
     */
    public OreoCompatibleWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attachWebView(new RenderCrashSafeWebView(context, attrs));
    }

    public OreoCompatibleWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        attachWebView(new RenderCrashSafeWebView(context, attrs, defStyleAttr));
    }

    public OreoCompatibleWebView(Context context) {
        super(context);
        attachWebView(new RenderCrashSafeWebView(context));
    }


    /**
     * Resolves the active WebView provider package: the public WebView call first, then a
     * reflective call for its name, then a PackageManager lookup by that name. Every failure along
     * the way yields null rather than an exception.
     */
    public static PackageInfo getCurrentWebViewPackage() {
        // The application instance, used only for the PackageManager lookup at the end.
        Context context = CyvaTroApp.getInstance();
        PackageInfo currentWebViewPackage = WebView.getCurrentWebViewPackage();
        // A non-null platform answer is returned as is, so the fallback runs only when it reports
        // nothing.
        if (currentWebViewPackage != null) {
            return currentWebViewPackage;
        }
        String packageName;
        // getMethod with null parameter types finds the no-argument method, and invoke with a null
        // target calls it as a static method; the result is cast to String.
        try {
            // Fall back to the hidden update service when the public API reports nothing
            packageName = (String) Class.forName("android.webkit.WebViewUpdateService")
                    .getMethod("getCurrentWebViewPackageName", (Class<?>[]) null).invoke(null, (Object[]) null);
            // With no name there is nothing to look up, so the method stops with null.
            if (packageName == null) {
                return null;
            }
        } catch (ClassNotFoundException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            // A missing class or method, blocked access, or an exception thrown inside the invoked
            // method all end here with null.
            return null;
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            // Flags 0 request the basic PackageInfo only; a name the package manager does not know
            // is caught below and gives null.
            return packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static Uri getSafeBrowsingPrivacyPolicyUrl() {
        return WebView.getSafeBrowsingPrivacyPolicyUrl();
    }

    public static ClassLoader getWebViewClassLoader() {
        return WebView.getWebViewClassLoader();
    }

    /**
     * Process-wide: the platform accepts a suffix only before the first WebView in the process is
     * created, so this must run before any constructor here builds a child.
     */
    public static void setDataDirectorySuffix(String suffix) {
        WebView.setDataDirectorySuffix(suffix);
    }

    public static void setSafeBrowsingWhitelist(List<String> hosts,
                                                ValueCallback<Boolean> callback) {
        WebView.setSafeBrowsingWhitelist(hosts, callback);
    }

    /**
     * Process-wide switch that applies to every WebView in the app, not just the one in this
     * container.
     */
    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        WebView.setWebContentsDebuggingEnabled(enabled);
    }

    /**
     * Sizes the child to fill the container and appends it. getWebView reads only index 0, so the
     * first view attached is the one every forwarded call reaches, and any later one is never
     * forwarded to.
     */
    public final void attachWebView(RenderCrashSafeWebView webView) {
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(webView);
    }

    /**
     * The pattern used by the fallback overrides: while no child is attached, getChildAt(0) is
     * null, the call throws NullPointerException, and the FrameLayout implementation runs instead.
     * A NullPointerException raised inside the child's own method takes the same fallback.
     */
    @Override
    public final void autofill(SparseArray<AutofillValue> values) {
        try {
            getWebView().autofill(values);
        } catch (NullPointerException e) {
            super.autofill(values);
        }
    }

    @Override
    public final void computeScroll() {
        try {
            getWebView().computeScroll();
        } catch (NullPointerException e) {
            super.computeScroll();
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        try {
            return getWebView().dispatchKeyEvent(event);
        } catch (NullPointerException e) {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public final View findFocus() {
        try {
            return getWebView().findFocus();
        } catch (NullPointerException e) {
            return super.findFocus();
        }
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        try {
            return getWebView().getAccessibilityClassName();
        } catch (NullPointerException e) {
            return super.getAccessibilityClassName();
        }
    }

    @Override
    public AccessibilityNodeProvider getAccessibilityNodeProvider() {
        try {
            return getWebView().getAccessibilityNodeProvider();
        } catch (NullPointerException e) {
            return super.getAccessibilityNodeProvider();
        }
    }

    /**
     * Plain forwards like this one have no fallback: without a child they throw
     * NullPointerException, so they need a constructor that attached one or an earlier
     * attachWebView call.
     */
    public SslCertificate getCertificate() {
        return getWebView().getCertificate();
    }

    public int getContentHeight() {
        return getWebView().getContentHeight();
    }

    public Bitmap getFavicon() {
        return getWebView().getFavicon();
    }

    @Override
    public Handler getHandler() {
        try {
            return getWebView().getHandler();
        } catch (NullPointerException e) {
            return super.getHandler();
        }
    }

    public WebView.HitTestResult getHitTestResult() {
        return getWebView().getHitTestResult();
    }

    public String getOriginalUrl() {
        return getWebView().getOriginalUrl();
    }

    public int getProgress() {
        return getWebView().getProgress();
    }

    public boolean getRendererPriorityWaivedWhenNotVisible() {
        return getWebView().getRendererPriorityWaivedWhenNotVisible();
    }

    public int getRendererRequestedPriority() {
        return getWebView().getRendererRequestedPriority();
    }

    public float getScale() {
        return getWebView().getScale();
    }

    /**
     * The settings object belongs to the child, so changes made through it affect the view that
     * actually loads pages.
     */
    public WebSettings getSettings() {
        return getWebView().getSettings();
    }

    public TextClassifier getTextClassifier() {
        return getWebView().getTextClassifier();
    }

    public String getTitle() {
        return getWebView().getTitle();
    }

    public String getUrl() {
        return getWebView().getUrl();
    }

    public WebChromeClient getWebChromeClient() {
        return getWebView().getWebChromeClient();
    }

    /**
     * Casts whatever sits at index 0 to WebView; with no children getChildAt returns null, so this
     * returns null, which the fallback overrides depend on.
     */
    public WebView getWebView() {
        return (WebView) getChildAt(0);
    }

    public WebViewClient getWebViewClient() {
        return getWebView().getWebViewClient();
    }

    public Looper getWebViewLooper() {
        return getWebView().getWebViewLooper();
    }

    public WebViewRenderProcess getWebViewRenderProcess() {
        return getWebView().getWebViewRenderProcess();
    }

    public WebViewRenderProcessClient getWebViewRenderProcessClient() {
        return getWebView().getWebViewRenderProcessClient();
    }

    /**
     * Registers the object on the child under the given name; removeJavascriptInterface undoes it
     * by the same name.
     */
    public void addJavascriptInterface(Object object, String name) {
        getWebView().addJavascriptInterface(object, name);
    }

    public void removeJavascriptInterface(String name) {
        getWebView().removeJavascriptInterface(name);
    }

    /**
     * This and the loading and navigation methods that follow act on the child's current page and
     * history.
     */
    public void loadUrl(String url) {
        getWebView().loadUrl(url);
    }

    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        getWebView().loadUrl(url, additionalHttpHeaders);
    }

    public void loadData(String data, String mimeType, String encoding) {
        getWebView().loadData(data, mimeType, encoding);
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        getWebView().loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public android.webkit.WebBackForwardList copyBackForwardList() {
        return getWebView().copyBackForwardList();
    }

    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        getWebView().evaluateJavascript(script, resultCallback);
    }

    public boolean canGoBack() {
        return getWebView().canGoBack();
    }

    public void goBack() {
        getWebView().goBack();
    }

    public boolean canGoForward() {
        return getWebView().canGoForward();
    }

    public void goForward() {
        getWebView().goForward();
    }

    public void reload() {
        getWebView().reload();
    }

    /**
     * Pauses and resumes only the child; callers must pass their lifecycle events through these
     * two.
     */
    public void onPause() {
        getWebView().onPause();
    }

    public void onResume() {
        getWebView().onResume();
    }

    public void clearCache(boolean includeDiskFiles) {
        getWebView().clearCache(includeDiskFiles);
    }

    @Deprecated
    public void clearFormData() {
        getWebView().clearFormData();
    }

    public void clearHistory() {
        getWebView().clearHistory();
    }

    public void clearSslPreferences() {
        getWebView().clearSslPreferences();
    }

    @Deprecated
    public void freeMemory() {
        getWebView().freeMemory();
    }

    /**
     * Starts a search in the child whose results arrive through the listener given to
     * setFindListener; findNext and clearMatches act on that search.
     */
    public void findAllAsync(String find) {
        getWebView().findAllAsync(find);
    }

    public void findNext(boolean forward) {
        getWebView().findNext(forward);
    }

    public void clearMatches() {
        getWebView().clearMatches();
    }

    @Deprecated
    public boolean showFindDialog(String text, boolean showIme) {
        return getWebView().showFindDialog(text, showIme);
    }

    public void saveWebArchive(String filename) {
        getWebView().saveWebArchive(filename);
    }

    @Deprecated
    public PrintDocumentAdapter createPrintDocumentAdapter() {
        return getWebView().createPrintDocumentAdapter();
    }

    /**
     * Print adapter for the child's current page, labeled with documentName.
     */
    public PrintDocumentAdapter createPrintDocumentAdapter(String documentName) {
        return getWebView().createPrintDocumentAdapter(documentName);
    }

    @Override
    public final boolean isVisibleToUserForAutofill(int virtualId) {
        try {
            return getWebView().isVisibleToUserForAutofill(virtualId);
        } catch (NullPointerException e) {
            return super.isVisibleToUserForAutofill(virtualId);
        }
    }

    @Override
    public final boolean onCheckIsTextEditor() {
        try {
            return getWebView().onCheckIsTextEditor();
        } catch (NullPointerException e) {
            return super.onCheckIsTextEditor();
        }
    }

    @Override
    public final InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        try {
            return getWebView().onCreateInputConnection(outAttrs);
        } catch (NullPointerException e) {
            return super.onCreateInputConnection(outAttrs);
        }
    }

    @Override
    public final boolean onDragEvent(DragEvent event) {
        try {
            return getWebView().onDragEvent(event);
        } catch (NullPointerException e) {
            return super.onDragEvent(event);
        }
    }

    @Override
    public final void onFinishTemporaryDetach() {
        try {
            getWebView().onFinishTemporaryDetach();
        } catch (NullPointerException e) {
            super.onFinishTemporaryDetach();
        }
    }

    @Override
    public final boolean onGenericMotionEvent(MotionEvent event) {
        try {
            return getWebView().onGenericMotionEvent(event);
        } catch (NullPointerException e) {
            return super.onGenericMotionEvent(event);
        }
    }

    @Override
    public final boolean onHoverEvent(MotionEvent event) {
        try {
            return getWebView().onHoverEvent(event);
        } catch (NullPointerException e) {
            return super.onHoverEvent(event);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            return getWebView().onKeyDown(keyCode, event);
        } catch (NullPointerException e) {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public final boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        try {
            return getWebView().onKeyMultiple(keyCode, repeatCount, event);
        } catch (NullPointerException e) {
            return super.onKeyMultiple(keyCode, repeatCount, event);
        }
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        try {
            return getWebView().onKeyUp(keyCode, event);
        } catch (NullPointerException e) {
            return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public final void onProvideAutofillVirtualStructure(ViewStructure structure, int flags) {
        try {
            getWebView().onProvideAutofillVirtualStructure(structure, flags);
        } catch (NullPointerException e) {
            super.onProvideAutofillVirtualStructure(structure, flags);
        }
    }

    @Override
    public final void onProvideVirtualStructure(ViewStructure structure) {
        try {
            getWebView().onProvideVirtualStructure(structure);
        } catch (NullPointerException e) {
            super.onProvideVirtualStructure(structure);
        }
    }

    @Override
    public final void onStartTemporaryDetach() {
        try {
            getWebView().onStartTemporaryDetach();
        } catch (NullPointerException e) {
            super.onStartTemporaryDetach();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            return getWebView().onTouchEvent(event);
        } catch (NullPointerException e) {
            return super.onTouchEvent(event);
        }
    }

    @Override
    public final boolean onTrackballEvent(MotionEvent event) {
        try {
            return getWebView().onTrackballEvent(event);
        } catch (NullPointerException e) {
            return super.onTrackballEvent(event);
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        try {
            getWebView().onWindowFocusChanged(hasWindowFocus);
        } catch (NullPointerException e) {
            super.onWindowFocusChanged(hasWindowFocus);
        }
    }

    @Override
    public final boolean performLongClick() {
        try {
            return getWebView().performLongClick();
        } catch (NullPointerException e) {
            return super.performLongClick();
        }
    }

    @Override
    public final boolean requestChildRectangleOnScreen(View child, Rect rect, boolean immediate) {
        try {
            return getWebView().requestChildRectangleOnScreen(child, rect, immediate);
        } catch (NullPointerException e) {
            return super.requestChildRectangleOnScreen(child, rect, immediate);
        }
    }

    @Override
    public final boolean requestFocus(int direction, Rect rect) {
        try {
            return getWebView().requestFocus(direction, rect);
        } catch (NullPointerException e) {
            return super.requestFocus(direction, rect);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        try {
            getWebView().setBackgroundColor(color);
        } catch (NullPointerException e) {
            super.setBackgroundColor(color);
        }
    }

    @Deprecated
    public void setCertificate(SslCertificate certificate) {
        getWebView().setCertificate(certificate);
    }

    public void setDownloadListener(DownloadListener listener) {
        getWebView().setDownloadListener(listener);
    }

    public void setFindListener(WebView.FindListener listener) {
        getWebView().setFindListener(listener);
    }

    @Deprecated
    public void setHorizontalScrollbarOverlay(boolean overlay) {
        getWebView().setHorizontalScrollbarOverlay(overlay);
    }

    @Deprecated
    public void setHttpAuthUsernamePassword(String host, String realm, String username, String password) {
        getWebView().setHttpAuthUsernamePassword(host, realm, username, password);
    }

    public void setInitialScale(int scaleInPercent) {
        getWebView().setInitialScale(scaleInPercent);
    }

    @Override
    public void setLayerType(int layerType, Paint paint) {
        try {
            getWebView().setLayerType(layerType, paint);
        } catch (NullPointerException e) {
            super.setLayerType(layerType, paint);
        }
    }

    /**
     * An overload, not an override, of View.setLayoutParams: only calls whose argument has the
     * static type AbsoluteLayout.LayoutParams reach the child, while other ViewGroup.LayoutParams
     * still size the container itself.
     */
    public void setLayoutParams(AbsoluteLayout.LayoutParams params) {
        getWebView().setLayoutParams(params);
    }

    @Deprecated
    public void setMapTrackballToArrowKeys(boolean setMap) {
        getWebView().setMapTrackballToArrowKeys(setMap);
    }

    public void setNetworkAvailable(boolean networkUp) {
        getWebView().setNetworkAvailable(networkUp);
    }

    @Override
    public void setOverScrollMode(int overScrollMode) {
        try {
            getWebView().setOverScrollMode(overScrollMode);
        } catch (NullPointerException e) {
            super.setOverScrollMode(overScrollMode);
        }
    }

    @Deprecated
    public void setPictureListener(WebView.PictureListener listener) {
        getWebView().setPictureListener(listener);
    }

    /**
     * Sets the child renderer's requested priority and whether it is waived while the view is not
     * visible.
     */
    public void setRendererPriorityPolicy(int rendererRequestedPriority, boolean waivedWhenNotVisible) {
        getWebView().setRendererPriorityPolicy(rendererRequestedPriority, waivedWhenNotVisible);
    }

    @Override
    public void setScrollBarStyle(int style) {
        try {
            // Scroll bar style is applied to the child when one is attached, otherwise to the
            // container.
            getWebView().setScrollBarStyle(style);
        } catch (NullPointerException e) {
            super.setScrollBarStyle(style);
        }
    }

    public void setTextClassifier(TextClassifier textClassifier) {
        getWebView().setTextClassifier(textClassifier);
    }

    @Deprecated
    public void setVerticalScrollbarOverlay(boolean overlay) {
        getWebView().setVerticalScrollbarOverlay(overlay);
    }

    public void setWebChromeClient(WebChromeClient client) {
        getWebView().setWebChromeClient(client);
    }

    public void setWebViewClient(WebViewClient client) {
        getWebView().setWebViewClient(client);
    }

    /**
     * Callbacks for the child's renderer process run on the given executor.
     */
    public void setWebViewRenderProcessClient(Executor executor, WebViewRenderProcessClient webViewRenderProcessClient) {
        getWebView().setWebViewRenderProcessClient(executor, webViewRenderProcessClient);
    }

    @Override
    public final boolean shouldDelayChildPressedState() {
        // Uses the child's answer, so the container delays pressed state exactly as the web view
        // would.
        try {
            return getWebView().shouldDelayChildPressedState();
        } catch (NullPointerException e) {
            return super.shouldDelayChildPressedState();
        }
    }

    // Attaches no web view; the caller adds its own
    public OreoCompatibleWebView(Context context, AttributeSet attrs, int defStyleAttr, int variant) {
        super(context, attrs, defStyleAttr);
    }

    // Attaches no web view; the caller adds its own
    public OreoCompatibleWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, int variant) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    static {
        DEFAULT_FLAGS = 0;
    }
}
