/*
 * Forwards each WebViewClient callback except render-process loss to an optional delegate, or to
 * the base WebViewClient when there is none, and adds crash recovery on top. When the render
 * process dies, onRenderProcessGone stores the scroll fraction and scale of a
 * RenderCrashSafeWebView in the shared ScrollStateCache map, keyed by URL, and reloads the view;
 * any other WebView is detached and destroyed. A later onPageCommitVisible for that URL takes the
 * entry out and reapplies it. The two callbacks therefore share that map, and restoration only
 * happens when the crash is handled before the page commits.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SafeBrowsingResponse;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.webview.oreocompatible.internal.RenderCrashSafeWebView;

import java.util.HashMap;

public final class DelegatingWebViewClient extends WebViewClient {
	/**
	 * Null when built with the no-argument constructor, in which case every forwarding method
	 * calls the base implementation instead.
	 */
	public final WebViewClient delegate;

	public DelegatingWebViewClient() {
		delegate = null;
	}

	public DelegatingWebViewClient(WebViewClient delegate) {
		this.delegate = delegate;
	}

	@Override
	public final void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
		// Each forwarding override follows this pattern: when a delegate exists it alone handles
		// the call, and the base behaviour does not also run.
		if (delegate != null) {
			delegate.doUpdateVisitedHistory(webView, url, isReload);
		} else {
			super.doUpdateVisitedHistory(webView, url, isReload);
		}
	}

	@Override
	public final void onFormResubmission(WebView webView, Message dontResend, Message resend) {
		if (delegate != null) {
			delegate.onFormResubmission(webView, dontResend, resend);
		} else {
			super.onFormResubmission(webView, dontResend, resend);
		}
	}

	@Override
	public final void onLoadResource(WebView webView, String url) {
		if (delegate != null) {
			delegate.onLoadResource(webView, url);
		} else {
			super.onLoadResource(webView, url);
		}
	}

	@Override
	public final void onPageCommitVisible(final WebView view, final String url) {
		// Forwarding runs on every commit, before any saved state is looked up.
		if (delegate != null) {
			delegate.onPageCommitVisible(view, url);
		} else {
			super.onPageCommitVisible(view, url);
		}

		// Restore the scroll position and scale saved when the render process was lost
		if (view instanceof RenderCrashSafeWebView) {
			final RenderCrashSafeWebView renderCrashSafeWebView = (RenderCrashSafeWebView) view;
			final HashMap<String, SavedViewState> states = ScrollStateCache.states;
			// The lookup key is the view's current URL, the same key onRenderProcessGone wrote; no
			// entry means there is nothing to restore.
			final SavedViewState savedViewState = states.get(renderCrashSafeWebView.getUrl());
			if (savedViewState != null) {
				// Removing the entry makes restoration happen once, so a later commit of the same
				// URL finds nothing and leaves the scroll alone.
				states.remove(renderCrashSafeWebView.getUrl());
				System.err.println("OreoCompatibleWebViewClient.onRenderProcessRestore - " + view);
				// The stored value is a fraction of content height, not a pixel offset, so it goes
				// through scrollToFraction.
				UiHelper.scrollToFraction(renderCrashSafeWebView, savedViewState.scrollFraction);
				renderCrashSafeWebView.setScaleX(savedViewState.scaleX);
				renderCrashSafeWebView.setScaleY(savedViewState.scaleY);
				// Schedules a second step with the same view and saved state to run 1000 ms after
				// the immediate restore.
				view.postDelayed(new DispatchRunnable5(17, renderCrashSafeWebView, savedViewState), 1000L);
			}
		}
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		if (delegate != null) {
			delegate.onPageFinished(view, url);
		} else {
			super.onPageFinished(view, url);
		}
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		if (delegate != null) {
			delegate.onPageStarted(view, url, favicon);
		} else {
			super.onPageStarted(view, url, favicon);
		}
	}

	@Override
	public final void onReceivedClientCertRequest(WebView webView, ClientCertRequest clientCertRequest) {
		if (delegate != null) {
			delegate.onReceivedClientCertRequest(webView, clientCertRequest);
		} else {
			super.onReceivedClientCertRequest(webView, clientCertRequest);
		}
	}

	@Override
	public final void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
		if (delegate != null) {
			delegate.onReceivedError(view, errorCode, description, failingUrl);
		} else {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}

	@Override
	public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
		if (delegate != null) {
			delegate.onReceivedError(webView, webResourceRequest, webResourceError);
		} else {
			super.onReceivedError(webView, webResourceRequest, webResourceError);
		}
	}

	@Override
	public final void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler httpAuthHandler, String host, String realm) {
		if (delegate != null) {
			delegate.onReceivedHttpAuthRequest(webView, httpAuthHandler, host, realm);
		} else {
			super.onReceivedHttpAuthRequest(webView, httpAuthHandler, host, realm);
		}
	}

	@Override
	public final void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
		if (delegate != null) {
			delegate.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
		} else {
			super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
		}
	}

	@Override
	public final void onReceivedLoginRequest(WebView webView, String realm, String account, String args) {
		if (delegate != null) {
			delegate.onReceivedLoginRequest(webView, realm, account, args);
		} else {
			super.onReceivedLoginRequest(webView, realm, account, args);
		}
	}

	@Override
	public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
		if (delegate != null) {
			delegate.onReceivedSslError(webView, sslErrorHandler, sslError);
		} else {
			super.onReceivedSslError(webView, sslErrorHandler, sslError);
		}
	}

	/**
	 * Returns true on every path, even when handling throws, which tells WebView the crash was
	 * handled so the app process is not killed.
	 */
	@Override
	public final boolean onRenderProcessGone(final WebView view, final RenderProcessGoneDetail detail) {
		// ignore delegate
		try {
			System.err.println("OreoCompatibleWebViewClient.onRenderProcessGone - " + view);

			if (view instanceof RenderCrashSafeWebView) {
				// Remember scroll position and scale so they can be restored once the page is visible again
				final RenderCrashSafeWebView renderCrashSafeWebView = (RenderCrashSafeWebView) view;
				final HashMap<String, SavedViewState> states = ScrollStateCache.states;
				final String url = renderCrashSafeWebView.getUrl();
				// computeScroll runs first so getScrollY reflects the current scroll offset.
				renderCrashSafeWebView.computeScroll();
				final int top = renderCrashSafeWebView.getTop();
				final int contentHeight = renderCrashSafeWebView.getContentHeight();
				// Float division: scrollY 1500, top 100 and contentHeight 2800 give 1400 / 2800 =
				// 0.5. A contentHeight of 0 gives an infinite or NaN value rather than an
				// exception.
				final float scrollFraction = (float) (renderCrashSafeWebView.getScrollY() - top) / contentHeight;
				final float scaleX = renderCrashSafeWebView.getScaleX();
				final float scaleY = renderCrashSafeWebView.getScaleY();
				// An existing entry for the same URL is replaced, so only the latest crash state
				// is kept.
				states.put(url, new SavedViewState(scrollFraction, scaleX, scaleY));
				// The view's next onPageCommitVisible for this URL is where the entry just stored
				// gets consumed.
				UiHelper.reloadSafely(renderCrashSafeWebView);
			} else {
				// A plain WebView gets no recovery and is removed from its parent and destroyed.
				// The cast assumes the parent is a ViewGroup; a failure is caught below.
				final ViewGroup parentView = (ViewGroup) view.getParent();
				parentView.removeView(view);
				view.destroy();
			}
			return true;
		} catch (Throwable e) {
			// Failures are logged and swallowed so the method still reports the crash as handled.
			SpLog.logException(e);
		}

		return true;
	}

	@Override
	public final void onSafeBrowsingHit(WebView webView, WebResourceRequest webResourceRequest, int threatType, SafeBrowsingResponse safeBrowsingResponse) {
		if (delegate != null) {
			delegate.onSafeBrowsingHit(webView, webResourceRequest, threatType, safeBrowsingResponse);
		} else {
			super.onSafeBrowsingHit(webView, webResourceRequest, threatType, safeBrowsingResponse);
		}
	}

	@Override
	public final void onScaleChanged(WebView webView, float oldScale, float newScale) {
		if (delegate != null) {
			delegate.onScaleChanged(webView, oldScale, newScale);
		} else {
			super.onScaleChanged(webView, oldScale, newScale);
		}
	}

	@Override
	public final void onTooManyRedirects(WebView webView, Message cancelMsg, Message continueMsg) {
		if (delegate != null) {
			delegate.onTooManyRedirects(webView, cancelMsg, continueMsg);
		} else {
			super.onTooManyRedirects(webView, cancelMsg, continueMsg);
		}
	}

	@Override
	public final void onUnhandledKeyEvent(WebView webView, KeyEvent ev) {
		if (delegate != null) {
			delegate.onUnhandledKeyEvent(webView, ev);
		} else {
			super.onUnhandledKeyEvent(webView, ev);
		}
	}

	@Override
	public final WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
		if (delegate != null) {
			// The delegate's response, including null, is returned unchanged.
			return delegate.shouldInterceptRequest(webView, url);
		} else {
			return super.shouldInterceptRequest(webView, url);
		}
	}

	@Override
	public final WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
		if (delegate != null) {
			return delegate.shouldInterceptRequest(webView, webResourceRequest);
		} else {
			return super.shouldInterceptRequest(webView, webResourceRequest);
		}
	}

	@Override
	public final boolean shouldOverrideKeyEvent(final WebView webView, final KeyEvent event) {
		if (delegate != null) {
			return delegate.shouldOverrideKeyEvent(webView, event);
		} else {
			return super.shouldOverrideKeyEvent(webView, event);
		}
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
		if (delegate != null) {
			return delegate.shouldOverrideUrlLoading(webView, url);
		} else {
			return super.shouldOverrideUrlLoading(webView, url);
		}
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
		if (delegate != null) {
			return delegate.shouldOverrideUrlLoading(webView, webResourceRequest);
		} else {
			return super.shouldOverrideUrlLoading(webView, webResourceRequest);
		}
	}
}
