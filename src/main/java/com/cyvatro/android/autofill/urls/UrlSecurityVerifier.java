/*
 * Decides whether a URL is dangerous and records the verdict in UrlSecurityCache under the URL's
 * SHA-256 hash. Construction hashes the URL on an IO thread, reads any cached verdict and calls
 * startTask. With no verdict, a SafetyNetImpl URL check runs first: its failure callback
 * blacklists the URL, and its success callback runs verifyURL on the RxJava IO scheduler once a
 * network connection exists. verifyURL fetches a VirusTotal URL report and hands it to a parser
 * that blacklists, whitelists, or submits the URL and retries. Retries go through restartTask,
 * whose delay doubles each time.
 */
package com.cyvatro.android.autofill.urls;

import com.cyvatro.android.autofill.apptools.verifiers.virustotal.tools.multipart.MultipartUtility;
import com.cyvatro.android.autofill.apptools.verifiers.virustotal.tools.multipart.WebServerResponse;
import com.cyvatro.android.autofill.apptools.verifiers.virustotal.tools.vthack.ScanState;
import com.cyvatro.android.autofill.apptools.verifiers.virustotal.tools.vthack.ScanType;
import com.cyvatro.android.autofill.apptools.verifiers.virustotal.tools.vthack.VTResponse;
import com.cyvatro.android.autofill.apptools.verifiers.virustotal.tools.vthack.VTScanTool;
import com.cyvatro.android.autofill.tools.ThreadTasks;
import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.AsyncUtils;
import com.cyvatro.android.misc.Connection;
import com.cyvatro.android.misc.MiscMethods;
import com.cyvatro.android.misc.SafetyNetImpl;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class UrlSecurityVerifier {


    /**
     * Seconds before the next retry; each restartTask doubles it, and the upload request also
     * receives it.
     */
    public int timeout = 10;
    public String sha256Checksum, targetUrl;
    /**
     * Starts true so the first verifyURL pass makes the first-stage query. It is set false once a
     * report arrives and back to true only by onFinish, so later retries go straight to the second
     * query.
     */
    public boolean isFinished = true;
    public Boolean /*null - not evaluated (safe assumption)*/ isDangerous = null;

    /**
     * Holds the verifyURL job built in the SafetyNetImpl success callback, so the network listener
     * can subscribe it later.
     */
    public Completable completable = null;

    public static class UrlHolder {
        public VTResponse vtResponse;
        public String sha256Hash, url;

        private UrlHolder() {}
    }

    public UrlSecurityVerifier(String targetUrl) {
        builderBase(targetUrl);
    }

    private void builderBase(String targetUrl) {
        this.targetUrl = targetUrl;
        // sha256Checksum stays null until this lambda has run, because hashing and the cache
        // lookup happen off the calling thread.
        AsyncUtils.startOnIo(() -> {
            this.sha256Checksum = MiscMethods.getSHA256Hash(targetUrl).toLowerCase();
            this.isDangerous = UrlSecurityCache.INSTANCE.isDanger(this.sha256Checksum);
            startTask();
        });
    }

    public final void onFinish() {
        isFinished = true;
        SpLog.logError("UrlSecurityVerifier: isSafe " + isSafe() + " " + targetUrl);
    }

    public final void whiteListUrl() {
        isDangerous = false;
        UrlSecurityCache.INSTANCE.putUrlHashDanger(sha256Checksum, false);
        SpLog.logError("UrlSecurityVerifier: whiteListUrl " + targetUrl);
        onFinish();
    }

    public final void blackListUrl() {
        isDangerous = true;
        UrlSecurityCache.INSTANCE.putUrlHashDanger(sha256Checksum, true);
        SpLog.logError("UrlSecurityVerifier: blackListUrl " + targetUrl);
        onFinish();
    }

    /*Always true if no check was performed, false if result was flagged as dangerous.*/
    public Boolean isSafe() {
        if (isDangerous == null)
            return true;
        return !isDangerous;
    }

    /**
     * From the starting value of 10, retries come after 10, then 20, then 40 seconds. Doubling
     * happens after scheduling, so each call uses the previous value.
     */
    public final void restartTask() {
        SpLog.logError("UrlSecurityVerifier: " + targetUrl + " schedule restart after " + timeout + " sec");
        ThreadTasks.createTaskWithDelay(this::startTask, TimeUnit.SECONDS.toMillis(timeout));
        timeout *= 2;
    }

    public final void startTask() {
        // A verdict from the cache or from an earlier pass ends the task without any network
        // check.
        if (isDangerous != null) {
            onFinish();
            return;
        }

        SafetyNetImpl.checkUrl(targetUrl, new Runnable() {
            @Override
            public void run() { // successfully checked
                completable = Completable.fromAction(() -> verifyURL()).subscribeOn(Schedulers.io());
                Connection connection = InjectorKt.getLegacyInjector().getConnection();
                // When offline, the listener waits for a change that reports a connection,
                // subscribes once, then unregisters itself so later changes do not start the job
                // again.
                if (connection.isConnection()) {
                    completable.subscribe();
                } else {
                    connection.addNetworkListener(new Connection.NetworkListener() {
                        @Override
                        public void networkChanged(boolean hasConnection) {
                            if (connection.isConnection()) {
                                completable.subscribe();
                                connection.removeNetworkListener(this);
                            }
                        }
                    });
                }
            }
        }, new Runnable() {
            @Override
            public void run() { // unsuccessfully checked
                blackListUrl();
            }
        });

    }

    public final void verifyURL() {
        try {
            SpLog.log("UrlSecurityVerifier: start verification for - " + targetUrl + " - " + sha256Checksum);

            VTResponse vtResponse;
            UrlHolder holder = new UrlHolder();

            if (isFinished) {
                vtResponse = VTScanTool.INSTANCE.getResult(ScanType.URL, sha256Checksum);
                if (vtResponse != null) {
                    isFinished = false;
                    holder.url = targetUrl;
                    holder.sha256Hash = sha256Checksum;
                    holder.vtResponse = vtResponse;

                    // A true return means a verdict was recorded. False, meaning the report was
                    // not ready or parsing threw, falls through to the second query.
                    if (parseResponseForURLOnly(holder))
                        return;
                }
            }

            if (holder.url == null) {
                holder.url = targetUrl;
                holder.sha256Hash = sha256Checksum;
            }

            // This query runs on every pass that did not end above, including retries where
            // isFinished is already false. A null report schedules another retry.
            vtResponse = VTScanTool.INSTANCE.getResult(ScanType.URL, holder.sha256Hash);
            if (vtResponse != null) {
                holder.vtResponse = vtResponse;
                parseResponseForUrlHolders(holder);
            } else {
                restartTask();
            }
        } catch (Throwable throwable) {
            SpLog.logException("UrlSecurityVerifier: " + targetUrl, throwable);
        }
    }

    /**
     * Only a READY report yields a verdict here: unsafe blacklists and safe whitelists. Any other
     * state, or an exception, returns false without recording anything.
     */
    public final boolean parseResponseForURLOnly(UrlHolder holder) {
        try {
            VTResponse vtResponse = holder.vtResponse;
            SpLog.logError("UrlSecurityVerifier: " + targetUrl + " VTResponse - " + vtResponse);
            if (vtResponse.getState() != ScanState.READY) {
                return false;
            }
            if (!vtResponse.isSafe()) {
                blackListUrl();
                return true;
            }
        } catch (Throwable throwable) {
            SpLog.logException("UrlSecurityVerifier: " + targetUrl, throwable);
            return false;
        }
        whiteListUrl();
        return true;
    }

    public final void parseResponseForUrlHolders(UrlHolder holder) {
        // A safe ready result leaves this false, so it ends in the
        // whitelist below.
        boolean shouldRetry = false;
        try {
            VTResponse vtResponse = holder.vtResponse;
            SpLog.logError("UrlSecurityVerifier: " + targetUrl + " VTResponse - " + vtResponse);
            // A READY unsafe report blacklists at once, and a READY safe one leaves shouldRetry
            // false. NOT_EXISTS submits the URL and retries whether or not the upload worked, and
            // IN_PROGRESS retries. Any other state returns with neither verdict nor retry.
            if (vtResponse.getState() == ScanState.READY) {
                if (!vtResponse.isSafe()) {
                    blackListUrl();
                    return;
                }
            } else if (vtResponse.getState() == ScanState.NOT_EXISTS){
                if (!uploadFile(holder.url)) {
                    shouldRetry = true;
                    SpLog.log("UrlSecurityVerifier: " + holder.url + " url upload failed");
                } else {
                    shouldRetry = true;
                    SpLog.log("UrlSecurityVerifier: " + holder.url + " url uploaded");
                }
            } else if (vtResponse.getState() == ScanState.IN_PROGRESS){
                shouldRetry = true;
                SpLog.logError("UrlSecurityVerifier: " + targetUrl + " scan in progress");
            } else {
                return;
            }
        } catch (Throwable throwable) {
            SpLog.logException("UrlSecurityVerifier: " + targetUrl, throwable);
            // An exception while reading the report is treated as transient and schedules a retry.
            shouldRetry = true;
        }

        if (shouldRetry) {
            restartTask();
        } else {
            whiteListUrl();
        }
    }

    /**
     * Returns true for a 2xx status and also for 404; a null response or any exception gives
     * false.
     */
    public final boolean uploadFile(String url) {
        MultipartUtility multipartUtility = null;
        try {
            multipartUtility = new MultipartUtility("POST", "https://www.virustotal.com/api/v3/urls", true, timeout);
            multipartUtility.addFormField("url", url);
            WebServerResponse response = multipartUtility.response();
            SpLog.logError("UrlSecurityVerifier: MultipartUtility response - `" + response + "`");
            if (response != null) {
                return response.getStatus() == 404 || (response.getStatus() >= 200 && response.getStatus() < 300);
            }
        } catch (Throwable throwable) {
            SpLog.logException("UrlSecurityVerifier: " + url, throwable);
        }
        return false;
    }
}
