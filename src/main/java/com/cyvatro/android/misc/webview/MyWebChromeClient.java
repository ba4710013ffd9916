/*
 * Shows a page's full-screen custom view in one of two ways. A FrameLayout is swapped into the
 * activity's video container; any other view goes into a dialog. On the full-screen path, the
 * non-video view is hidden, the frame is added and shown, and the optional fullscreen callback is
 * told. Fields keep the frame and the WebView's callback until onHideCustomView undoes these
 * steps. The end of a video is caught either through VideoView listeners or, for a SurfaceView
 * with JavaScript on, by a page script that calls _MyWebView.notifyVideoEnd() on 'ended'. Back
 * presses and playback completion both lead to onHideCustomView.
 */
package com.cyvatro.android.misc.webview;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

import com.cyvatro.android.R;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.SPDialog;

public class MyWebChromeClient extends WebChromeClient implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {

    public final String TAG = "MyWebChromeClient";
    /**
     * Set INVISIBLE, so it keeps its layout space, while a video is full screen, and shown again
     * on hide.
     */
    public View activityNonVideoView;
    /**
     * Parent the custom view is added to, MATCH_PARENT in both directions. Its context also builds
     * the dialog on the non-FrameLayout path.
     */
    public ViewGroup activityVideoView;
    /**
     * Returned as the video loading view and hidden when a VideoView reports prepared. When null,
     * the default loading view is used.
     */
    public View loadingView;
    public MyWebView webView;
    public boolean isVideoFullscreen; // Indicates if the video is being displayed using a custom view (typically full-screen)
    /**
     * This and videoViewCallback are set only while isVideoFullscreen is true and are nulled on
     * hide. The container is what gets removed from activityVideoView.
     */
    public FrameLayout videoViewContainer;
    public CustomViewCallback videoViewCallback;
    public ToggledFullscreenCallback toggledFullscreenCallback;

    /** Told whenever the page's video enters or leaves full screen. */
    public interface ToggledFullscreenCallback {
        void toggledFullscreen(boolean fullscreen);
    }

    public MyWebChromeClient(View activityNonVideoView, ViewGroup activityVideoView, View loadingView, MyWebView webView) {
        this.activityNonVideoView = activityNonVideoView;
        this.activityVideoView = activityVideoView;
        this.loadingView = loadingView;
        this.webView = webView;
    }

    public void setOnToggledFullscreen(ToggledFullscreenCallback callback) {
        this.toggledFullscreenCallback = callback;
    }

    /**
     * Back leaves a full-screen video first: true when it did, so the caller does not navigate.
     */
    public boolean onBackPressed() {
        if (isVideoFullscreen) {
            onHideCustomView();
            return true;
        }
        return false;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        Log.e(TAG, "onShowCustomView");
        try {

            if (view instanceof FrameLayout) {

                FrameLayout frameLayout = (FrameLayout) view;
                // Read before the frame is moved under activityVideoView. Its type decides how the
                // end of a video is detected.
                View focusedChild = frameLayout.getFocusedChild();

                // Save video related variables
                isVideoFullscreen = true;
                videoViewContainer = frameLayout;
                videoViewCallback = callback;

                // Hide the non-video view, add the video view, and show it
                activityNonVideoView.setVisibility(View.INVISIBLE);
                activityVideoView.addView(videoViewContainer, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                activityVideoView.setVisibility(View.VISIBLE);
                if (toggledFullscreenCallback != null) {
                    toggledFullscreenCallback.toggledFullscreen(true);
                }

                // The VideoView then reports prepare, completion and error to this class, so
                // completion leaves full screen.
                if (focusedChild instanceof android.widget.VideoView) {

                    android.widget.VideoView videoView = (android.widget.VideoView) focusedChild;

                    // Handle all the required events
                    videoView.setOnPreparedListener(this);
                    videoView.setOnCompletionListener(this);
                    videoView.setOnErrorListener(this);

                } else {
                    // The script path needs JavaScript enabled. With it off, or with any other
                    // child type, full screen lasts until back is pressed or the WebView hides the
                    // view.
                    if (webView != null && webView.getSettings().getJavaScriptEnabled()) {
                        if (focusedChild instanceof SurfaceView) {
                            // Shows a fullscreen surfaceView which contains HTML5 video. Use Javascript way to detect video end
                            String funcName = "_ytrp_html5_video_ended";
                            // Only the first video element is watched. A page variable remembers
                            // the last video hooked, so entering full screen again on the same
                            // video adds no second listener.
                            String js = "javascript:"
                                    + "var _ytrp_html5_video_last;"
                                    + "var _ytrp_html5_video = document.getElementsByTagName('video')[0];"
                                    + "if (_ytrp_html5_video != undefined && _ytrp_html5_video != _ytrp_html5_video_last) {"
                                    + "_ytrp_html5_video_last = _ytrp_html5_video;"
                                    + "function " + funcName + "() {"
                                    + "_MyWebView.notifyVideoEnd();"
                                    + "}"
                                    + "_ytrp_html5_video.addEventListener('ended', " + funcName + ");"
                                    + "}";


                            // The javascript: prefix is stripped because evaluateJavascript takes
                            // plain script; the null callback ignores the result.
                            webView.evaluateJavascript(js.replace("javascript:", ""), null);

                        }
                    }
                }
            } else {
                // A custom view that is not a FrameLayout is shown in a dialog titled with the
                // page title, and isVideoFullscreen stays false. However the dialog is dismissed,
                // the WebView's callback is told the view is hidden.
                SPDialog dialog = new SPDialog(activityVideoView.getContext());
                dialog.setUseSPIcon(true);
                dialog.setStyle(0);

                dialog.setTitle(webView.getTitle());
                dialog.setView(view);
                dialog.setNeutralButton(activityVideoView.getContext().getString(R.string.close), new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (callback != null)
                            callback.onCustomViewHidden();
                    }
                });

                dialog.show();
            }
        } catch (Throwable t) {
            // Any failure is logged rather than thrown back into the WebView callback.
            SpLog.logException(t);
        }
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        // The requested orientation is ignored; both entry points share one path.
        onShowCustomView(view, callback);
    }

    @Override
    public void onHideCustomView() {
        Log.e(TAG, "onHideCustomView");
        try {
            // The guard makes every hide after the first a no-op, for example when completion and
            // the WebView both hide.
            if (isVideoFullscreen) {
                // Hide the video view, remove it, and show the non-video view
                activityVideoView.setVisibility(View.INVISIBLE);
                activityVideoView.removeView(videoViewContainer);
                activityNonVideoView.setVisibility(View.VISIBLE);

                // Call back, except for chromium callbacks
                if (videoViewCallback != null && !videoViewCallback.getClass().getName().contains(".chromium.")) {
                    videoViewCallback.onCustomViewHidden();
                }

                // Reset video related variables
                isVideoFullscreen = false;
                videoViewContainer = null;
                videoViewCallback = null;
                if (toggledFullscreenCallback != null) {
                    toggledFullscreenCallback.toggledFullscreen(false);
                }
            }
        } catch (Throwable t) {
            SpLog.logException(t);
        }
    }

    @Override
    public View getVideoLoadingProgressView() {
        Log.e(TAG, "getVideoLoadingProgressView");
        // The same view is reused for each request, and it is made visible every time it is handed
        // out.
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            return loadingView;
        } else {
            return super.getVideoLoadingProgressView();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        onHideCustomView();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false marks the error as unhandled and leaves it to the player's default
        // handling.
        return false;
    }

}
