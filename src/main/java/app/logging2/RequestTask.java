/*
 * Runs one HTTP request on a worker thread, retrying until the client reports success, a stopping
 * response code arrives or the retry budget is spent, then hands the final response to the
 * callback. The constructor puts any headers on the shared client. run drives the loop and calls
 * sendRequest for each send, which times the call and logs how it went. Log text is built from
 * static fragments that initStrings fills before the log tag is set. The client is disconnected
 * after the callback returns, so a response stream can only be read inside onComplete.
 */
package app.logging2;

import com.tortazo.threatmetrix.TMXProfilingConnectionsInterface.HttpMethod;
import com.tortazo.threatmetrix.TMXProfilingConnectionsInterface.TMXCallback;
import com.tortazo.threatmetrix.TMXProfilingConnectionsInterface.TMXHttpResponseCode;
import com.tortazo.threatmetrix.tmxprofilingconnections.XlUZdm;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class RequestTask implements Runnable {

    private static String logTag;
    
    static String timingSeparator;
    static String connectionSeparator;
    static String codeSeparator;
    static String ioErrorPrefix;
    static String failurePrefix;
    static String errorPrefix;
    static String timingSuffix;
    static String successPrefix;
    static String retryPrefix;
    static String attemptTag;
    static String requestPrefix;
    
    static {
        // Runs when the class loads, so the fragments are set before any instance logs; calling
        // initStrings again overwrites them.
        initStrings(false);
        logTag = ErrorLog.tagFor(RequestTask.class);
    }
    
    private final TmxHttpClient connection;
    private final HttpMethod method;
    private final byte[] body;
    private final TMXCallback callback;
    /**
     * Never negative because the constructor clamps it, so a value of zero still allows one send.
     */
    private final int maxRetries;
    private String url;

    // Decodes the log message fragments; the argument is not used.
    public static void initStrings(boolean ignored) {
        timingSeparator = XlUZdm.tNGCCO("", 160);
        connectionSeparator = XlUZdm.tNGCCO("", CipherSeed.value & 0xffff ^ 0xb5b);
        codeSeparator = XlUZdm.tNGCCO("", CipherSeed.value >>> 16 & 0xffff ^ 0x9320);
        ioErrorPrefix = XlUZdm.tNGCCO("", CipherSeed.value >>> 16 & 0xffff ^ 0x9345);
        failurePrefix = XlUZdm.tNGCCO("", 225);
        errorPrefix = XlUZdm.tNGCCO("", 236);
        timingSuffix = XlUZdm.tNGCCO("", 262);
        successPrefix = XlUZdm.tNGCCO("", CipherSeed.value >>> 16 & 0xffff ^ 0x929b);
        retryPrefix = XlUZdm.tNGCCO("", CipherSeed.value >>> 16 & 0xffff ^ 0x928c);
        attemptTag = XlUZdm.tNGCCO("", CipherSeed.value >>> 16 & 0xffff ^ 0x92bf);
        requestPrefix = XlUZdm.tNGCCO("", CipherSeed.value >>> 16 & 0xffff ^ 0x92a5);
    }
    
    public RequestTask(TmxHttpClient connection,
                HttpMethod method,
                String url,
                Map<String, String> requestHeaders,
                byte[] body,
                int retries,
                TMXCallback callback) {
        this.connection = connection;
        // Headers go onto the client here rather than at send time, so every send and retry of
        // this task carries them; null or empty maps are skipped.
        if (requestHeaders != null && !requestHeaders.isEmpty()) {
            connection.addHeaders(requestHeaders);
        }
        this.method = method;
        this.body = body;
        this.callback = callback;
        this.url = url;
        this.maxRetries = Math.max(retries, 0);
    }
    
    @Override
    public void run() {
        // The state is read before any send, so if it already reports success the loop body never
        // runs and the callback receives it unchanged.
        TMXHttpResponseCode response = connection.getResponse();
        int retryCount = 0;
        // Allows up to maxRetries + 1 sends. With maxRetries 2, retryCount goes 0, 1, 2, and a
        // third failed send ends the loop.
        while (retryCount <= maxRetries && !response.succeeded()) {
            // These response codes end the retries
            if (response.getHttpResponseCode() == (CipherSeed.value ^ 0x6c69f40b)
                    || response.getHttpResponseCode() == (CipherSeed.value ^ 0x6c69f40a))
                break;
            // Only the first send, while the count is still 0, is logged as an attempt; later
            // sends are logged as retries.
            boolean isRetry = retryCount++ != 0;
            sendRequest(isRetry);
            response = connection.getResponse();
            if (!response.succeeded()) {
                ErrorLog.warn(logTag,
                        failurePrefix.intern()
                                + response.getHttpResponseCode() + codeSeparator.intern()
                                + url);
            }
        }
        try {
            if (callback != null) {
                InputStream responseStream = null;
                int code = response.getHttpResponseCode();
                // Only a 200 gets the body stream; any other code, including other successful
                // ones, passes null.
                if (code == 200) {
                    responseStream = connection.getInputStream();
                }
                callback.onComplete(response, responseStream);
            }
        } catch (IOException ex) {
            ErrorLog.error(logTag,
                    ioErrorPrefix.intern()
                            + response.toString() + codeSeparator.intern()
                            + connection.getRequestUrl());
        } finally {
            // Runs even when the callback throws, so the stream is closed with the connection once
            // onComplete returns.
            connection.disconnect();
        }
    }

    private void sendRequest(boolean isRetry) {
        long time = System.nanoTime();
        ErrorLog.Verbose.debug(logTag,
                requestPrefix.intern()
                        + this.url,
                isRetry ? retryPrefix.intern() : attemptTag.intern());
        int code = -1;
        // Any method other than GET or POST sends nothing and keeps -1, so it is logged as a
        // failure below.
        if (method == HttpMethod.GET)
            code = connection.requestGet(this.url);
        else if (method == HttpMethod.POST)
            code = connection.requestPost(this.url, this.body);
        time = System.nanoTime() - time;
        // Integer division truncates, so 2,700,000 ns is logged as 2 ms.
        long elapsedTime = time / 1000000L;
        
        if (code < 0) {
            ErrorLog.warn(logTag,
                    errorPrefix.intern()
                            + this.url
                            + connectionSeparator.intern()
                            + connection.getResponse().toString()
                            + timingSeparator.intern()
                            + elapsedTime + timingSuffix.intern());
        } else {
            ErrorLog.Verbose.debug(logTag, successPrefix.intern()
                    + connection.getHost()
                    + timingSeparator.intern()
                    + elapsedTime + timingSuffix.intern());
        }
    }
}
