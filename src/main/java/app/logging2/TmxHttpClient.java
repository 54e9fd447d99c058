/*
 * Sends one HTTPS GET or POST at a time, trying in order each proxy that the default ProxySelector
 * offers. It can also require the server's own certificate to match one of two lists of digests.
 * requestGet and requestPost both go through openConnection, which parses the URL, opens and
 * configures a connection, connects, runs checkServerCertificates, writes any POST body and only
 * then returns the connection. The caller then reads the status code. lastResponse holds the
 * latest status or error code across calls, while currentConnection and currentUrl serve
 * getInputStream, getHost and getUrlText until disconnect. Headers must be added before the
 * request they should go with, and the body stream is read between the request and disconnect.
 */
package app.logging2;

import android.os.Build;

import com.tortazo.threatmetrix.TMXProfilingConnectionsInterface;
import com.tortazo.threatmetrix.tmxprofilingconnections.TMXProfilingConnections;
import com.tortazo.threatmetrix.tmxprofilingconnections.XlUZdm;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.security.cert.CRLException;
import java.security.cert.CertPathBuilderException;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertStoreException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;

public class TmxHttpClient {
    public static int guardValue = 8517;

    static String hostMismatchPrefix;

    /**
     * Computed once in the static block; when false, constructors leave sslSocketFactory null and
     * connections keep the platform's default socket factory.
     */
    private static final boolean sslPinningEnabled;
    static final int KEY_HASH_LENGTH = 64;
    private static String logTag;
    public static int stateFlag = 1407;
    static String pinFailPrefix;
    static String illegalArgPrefix;
    static String defaultSchemePrefix;

    /**
     * Final and reused across requests: it starts at -2, each request overwrites it, and
     * getResponse hands out this same object, so a caller holding it sees later updates.
     */
    private final TMXProfilingConnectionsInterface.TMXHttpResponseCode lastResponse;
    static String ioErrorSuffix;
    /**
     * Filled by addRequestHeaders and copied onto every connection opened afterwards; nothing
     * removes entries.
     */
    private final Map<String, String> requestHeaders;
    /**
     * Set only when openConnection returned a connection whose certificate check passed;
     * disconnect leaves it in place, so getHost and getUrlText still describe the last accepted
     * request.
     */
    private URL currentUrl;
    static String malformedUrlTag;
    static String getMethodName;
    static String nullKeyMsg;
    static String certEncodingMsg;
    static String nullConnMsg;
    static String proxyFailMsg;
    private HttpsURLConnection currentConnection;
    private final int timeoutMillis;
    static String connectionSuffix;
    static String hostMismatchSuffix;
    private final TlsSocketFactory sslSocketFactory;
    static String urlErrorPrefix;
    static String securityErrorTag;
    static String schemePrefix;
    static String peerUnverifiedMsg;
    static String notHttpsPrefix;
    static String certFailGetMsg;
    static String postMethodName;
    static String proxyLabel;
    static String postErrorMsg;
    static String keyHashPrefix;
    static String connectFailedPrefix;
    static String noProxySelectorMsg;
    static String noCertsMsg;
    static String noProxyText;

    /**
     * Compared against a digest of the leaf certificate's whole encoding in checkCertificatePin;
     * null disables that check.
     */
    private byte[][] primaryPins;
    /**
     * Compared against a digest of the leaf certificate's encoded public key in checkPublicKeyPin;
     * if both lists are null, no certificate check is done.
     */
    private byte[][] secondaryPins;

    static {
        // The message fields are filled first because every method, including logging in the later
        // steps, reads them.
        initStrings(false);
        logTag = app.logging2.Logger.tagFor(TmxHttpClient.class);
        // The custom socket factory is only installed up to an SDK level derived from the shared seed.
        sslPinningEnabled = Build.VERSION.SDK_INT <= (HostLookupTask.hashSeed >>> 24 & 0xff ^ 0x80);
    }

    /**
     * Returns the HTTP status on success; on failure it returns whatever openConnection or
     * handleRequestError left in lastResponse, such as -1 for text that does not parse as a URL or
     * -4 after a read timeout.
     */
    public int requestGet(String url) {
        HttpsURLConnection connection = openConnection(url, null, false);
        if (connection == null) {
            app.logging2.Logger.error(logTag, nullConnMsg.intern() + url);
            // When every proxy gave a non-HTTPS connection nothing new was stored, so this can be
            // the previous request's code, or -2 on a fresh client.
            return lastResponse.getHttpResponseCode();
        }
        // Only a connection that passed the certificate check gets here, so a rejected server
        // never becomes currentConnection.
        currentUrl = connection.getURL();
        currentConnection = connection;
        try {
            // The connection is already connected, so this reads the status line; an IOException
            // is turned into an error code by handleRequestError.
            int responseCode = connection.getResponseCode();
            lastResponse.setHttpResponseCode(responseCode);
            return responseCode;
        } catch (IOException e) {
            app.logging2.Logger.error(logTag, urlErrorPrefix + url +
                    ioErrorSuffix.intern(), e);
            handleRequestError(e);
            return lastResponse.getHttpResponseCode();
        }
    }

    /**
     * The pin arrays are kept by reference, and timeoutMillis serves as both connect and read
     * timeout, where 0 means no limit under HttpURLConnection rules.
     */
    public TmxHttpClient(byte[][] primaryPins, byte[][] secondaryPins, int timeoutMillis) {
        this.requestHeaders = new HashMap<>();
        this.lastResponse = new TMXProfilingConnectionsInterface.TMXHttpResponseCode(-2);
        this.primaryPins = primaryPins;
        this.secondaryPins = secondaryPins;
        this.timeoutMillis = timeoutMillis;
        this.currentUrl = null;
        this.currentConnection = null;
        if (sslPinningEnabled) {
            this.sslSocketFactory = new TlsSocketFactory();
        } else {
            this.sslSocketFactory = null;
        }
    }

    /**
     * Null before the first accepted request and after disconnect; otherwise the response body of
     * the last accepted connection.
     */
    public InputStream getInputStream() throws IOException {
        if (currentConnection == null) {
            return null;
        }
        return currentConnection.getInputStream();
    }

    public String getHost() {
        if (currentUrl == null) {
            return null;
        }
        return currentUrl.getHost();
    }

    /**
     * Same contract as requestGet, except that openConnection writes the body only after the
     * certificate check passed, so a server that fails the check never receives content.
     */
    public int requestPost(String url, byte[] content) {
        HttpsURLConnection connection = openConnection(url, content, true);
        if (connection != null) {
            currentUrl = connection.getURL();
            currentConnection = connection;
            try {
                int responseCode = connection.getResponseCode();
                lastResponse.setHttpResponseCode(responseCode);
                return responseCode;
            } catch (IOException e) {
                app.logging2.Logger.error(logTag, postErrorMsg.intern(), e);
                handleRequestError(e);
            }
        }
        return lastResponse.getHttpResponseCode();
    }

    public TMXProfilingConnectionsInterface.TMXHttpResponseCode getResponse() {
        return lastResponse;
    }

    public String getUrlText() {
        if (currentUrl == null) {
            return null;
        }
        return currentUrl.toString();
    }

    /**
     * Entries merge into the shared map, a repeated key replaces the earlier value, and the change
     * affects only requests made afterwards.
     */
    public void addRequestHeaders(Map<String, String> headers) {
        requestHeaders.putAll(headers);
    }

    /**
     * Clearing the field makes a second call do nothing and makes getInputStream return null.
     */
    public void disconnect() {
        if (currentConnection != null) {
            currentConnection.disconnect();
            currentConnection = null;
        }
    }

    /**
     * Compares contents with Arrays.equals, so a pin matches only with the same length and bytes;
     * a null digest or a null list gives false, and an empty list never matches.
     */
    private static boolean containsPin(byte[][] someHashes, byte[] hashedKey) {
        if (hashedKey != null && someHashes != null) {
            for (byte[] hash : someHashes) {
                if (Arrays.equals(hashedKey, hash)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns a connected connection that passed the certificate check, or null; the outcome is
     * left in lastResponse for the caller.
     */
    private HttpsURLConnection openConnection(String urlText, byte[] requestData, boolean isPost) {
        String normalizedUrlText = urlText;
        URL url;
        List<Proxy> proxies;
        try {
            // Text lacking schemePrefix gets defaultSchemePrefix put in front before parsing.
            if (HexCodec.isNotEmpty(urlText) && !urlText.startsWith(schemePrefix.intern())) {
                normalizedUrlText = defaultSchemePrefix.intern() + urlText;
            }
            url = new URL(normalizedUrlText);
            // Without a default selector a single direct attempt is made; otherwise the selector's
            // list is tried in order.
            ProxySelector defaultProxySelector = ProxySelector.getDefault();
            if (defaultProxySelector == null) {
                app.logging2.Logger.NoOpLogger.debug(logTag, noProxySelectorMsg.intern());
                proxies = new ArrayList<>(1);
                proxies.add(Proxy.NO_PROXY);
            } else {
                // If the selector returns an empty list, the loop below never runs and null comes
                // back without lastResponse changing.
                proxies = defaultProxySelector.select(new URI(normalizedUrlText));
            }
        } catch (MalformedURLException | URISyntaxException e6) {
            app.logging2.Logger.error(logTag, malformedUrlTag.intern(), e6);
            this.lastResponse.setHttpResponseCode(-1);
            return null;
        } catch (SecurityException e7) {
            app.logging2.Logger.error(logTag, securityErrorTag.intern(), e7);
            this.lastResponse.setHttpResponseCode(-1);
            return null;
        }

        Exception firstFailure = null;
        // The first proxy that yields an HTTPS connection passing the certificate check wins;
        // ordinary failures are remembered and the next proxy is tried.
        for (Proxy proxy : proxies) {
            // Only set once connect() succeeded; failures disconnect it from then on.
            HttpsURLConnection connection = null;
            try {
                try {
                    URLConnection urlConnection = url.openConnection(proxy);
                    // A URL with another scheme yields a connection of another type here and is
                    // skipped for every proxy, so no request is made.
                    if (!(urlConnection instanceof HttpsURLConnection)) {
                        app.logging2.Logger.NoOpLogger.info(logTag, notHttpsPrefix.intern()
                                + urlConnection.getClass().getName() + connectionSuffix.intern());
                        continue;
                    }
                    // Installed before connect so that the handshake uses this factory.
                    if (this.sslSocketFactory != null) {
                        ((HttpsURLConnection) urlConnection).setSSLSocketFactory(this.sslSocketFactory);
                    }
                    HttpsURLConnection httpsConnection = (HttpsURLConnection) urlConnection;
                    httpsConnection.setConnectTimeout(this.timeoutMillis);
                    httpsConnection.setReadTimeout(this.timeoutMillis);
                    httpsConnection.setInstanceFollowRedirects(true);
                    httpsConnection.setUseCaches(false);
                    httpsConnection.setDoInput(true);
                    if (isPost) {
                        httpsConnection.setRequestMethod(postMethodName.intern());
                        httpsConnection.setDoOutput(true);
                    } else {
                        httpsConnection.setRequestMethod(getMethodName);
                        httpsConnection.setDoOutput(false);
                    }
                    // Headers must be set before connect, after which setRequestProperty throws
                    // IllegalStateException.
                    for (Map.Entry<String, String> entry : this.requestHeaders.entrySet()) {
                        httpsConnection.setRequestProperty(entry.getKey(), entry.getValue());
                    }
                    httpsConnection.connect();
                    connection = httpsConnection;
                    // Server certificates exist only after connect has finished the handshake,
                    // which is why the check follows connect and why connection is recorded first
                    // for cleanup.
                    List<Certificate> certificates = Arrays.asList(httpsConnection.getServerCertificates());
                    this.lastResponse.setHttpResponseCode(checkServerCertificates(certificates != null,
                            certificates, httpsConnection.getURL()));
                    // Only a 200 from checkServerCertificates lets the body be sent and the
                    // connection be returned.
                    if (this.lastResponse.getHttpResponseCode() == 200) {
                        if (isPost && requestData != null) {
                            OutputStream outputStream = httpsConnection.getOutputStream();
                            outputStream.write(requestData);
                            outputStream.flush();
                            outputStream.close();
                        }
                        return httpsConnection;
                    }
                    // A rejected server is dropped and the next proxy tried; firstFailure stays
                    // unset, so the check's failure code is what the caller sees unless a later
                    // attempt changes it.
                    httpsConnection.disconnect();
                } catch (SSLPeerUnverifiedException e) {
                    app.logging2.Logger.error(logTag, peerUnverifiedMsg, e);
                    handleRequestError(e);
                    if (connection != null) {
                        connection.disconnect();
                    }
                    return null;
                } catch (IOException e2) {
                    // Only the first failure is kept for classification; later ones are dropped
                    // after their connection is released.
                    if (firstFailure == null) {
                        firstFailure = e2;
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                } catch (SecurityException e3) {
                    app.logging2.Logger.NoOpLogger.info(logTag, proxyFailMsg + proxy.toString());
                    if (firstFailure == null) {
                        firstFailure = e3;
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                } catch (IllegalArgumentException e4) {
                    app.logging2.Logger.NoOpLogger.info(logTag, illegalArgPrefix
                            + (proxy != null ? proxyLabel + proxy.toString() : noProxyText));
                    if (firstFailure == null) {
                        firstFailure = e4;
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            } catch (RuntimeException | Error e5) {
                // Release an established connection before propagating unexpected failures.
                if (connection != null) {
                    connection.disconnect();
                }
                throw e5;
            }
        }
        // When no proxy produced a usable connection but at least one threw, that first exception
        // decides the error code.
        if (firstFailure != null) {
            app.logging2.Logger.error(logTag, connectFailedPrefix + urlText, firstFailure);
            handleRequestError(firstFailure);
        }
        return null;
    }

    /**
     * Tests the class of the direct cause first, then the exception's own class, giving
     * seed-derived codes for most certificate and host cases and -8 or -4 for encoding failures
     * and timeouts. Anything else sets -1 only while the code is still the initial -2, so a more
     * specific code from an earlier step stays.
     */
    private void handleRequestError(Exception ex) {
        if (ex.getCause() instanceof CertificateException) {
            // For example, an IOException caused by a CertificateException that itself wraps a
            // CertificateNotYetValidException takes this branch, because the search starts below
            // the CertificateException.
            if (hasCauseOfType(ex.getCause(), CertificateNotYetValidException.class)) {
                lastResponse.setHttpResponseCode(HostLookupTask.hashSeed ^ 0x6c69f407);
            } else if (hasCauseOfType(ex.getCause(), CertificateExpiredException.class)) {
                lastResponse.setHttpResponseCode(HostLookupTask.hashSeed ^ 0x6c69f406);
            } else if (hasCauseOfType(ex.getCause(), CertificateEncodingException.class)) {
                lastResponse.setHttpResponseCode(-8);
            } else {
                lastResponse.setHttpResponseCode(HostLookupTask.hashSeed ^ 0x6c69f408);
            }
        } else if (ex.getCause() instanceof CertPathBuilderException) {
            lastResponse.setHttpResponseCode(HostLookupTask.hashSeed ^ 0x6c69f405);
        } else if (ex.getCause() instanceof CertPathValidatorException) {
            lastResponse.setHttpResponseCode(HostLookupTask.hashSeed ^ 0x6c69f402);
        } else if (ex.getCause() instanceof CertStoreException) {
            lastResponse.setHttpResponseCode(HostLookupTask.hashSeed ^ 0x6c69f403);
        } else if (ex.getCause() instanceof CRLException) {
            lastResponse.setHttpResponseCode(HostLookupTask.hashSeed ^ 0x6c69f400);
        } else if (ex instanceof SSLPeerUnverifiedException) {
            lastResponse.setHttpResponseCode(HostLookupTask.hashSeed ^ 0x6c69f40a);
        } else if (ex instanceof UnknownHostException) {
            lastResponse.setHttpResponseCode(HostLookupTask.hashSeed ^ 0x6c69f40c);
        } else if (ex instanceof SocketTimeoutException) {
            lastResponse.setHttpResponseCode(-4);
        } else {
            int httpResponseCode = lastResponse.getHttpResponseCode();
            if (httpResponseCode == -2) {
                lastResponse.setHttpResponseCode(-1);
            }
        }
    }

    /**
     * The search starts at the given throwable's cause and walks down the chain, so the throwable
     * itself is not tested; it stops at the first null cause.
     */
    private static boolean hasCauseOfType(Throwable certEx, Class<?> causeClass) {
        Throwable exCause = certEx.getCause();
        while (exCause != null) {
            if (causeClass.isInstance(exCause)) {
                return true;
            }
            exCause = exCause.getCause();
        }
        return false;
    }

    /**
     * Returns 200 to accept the server or an error code that openConnection stores in
     * lastResponse; only the first certificate, the server's own, is checked.
     */
    private int checkServerCertificates(boolean chainCorrectlyEstablished, List<Certificate> chain, URL url) {
        // With no pins configured, every server passes.
        if (this.primaryPins == null && this.secondaryPins == null) {
            return HttpURLConnection.HTTP_OK;
        }
        if (!chainCorrectlyEstablished) {
            app.logging2.Logger.error(logTag, certFailGetMsg);
            return HostLookupTask.hashSeed ^ 0x6c69f40b;
        }
        if (chain == null || chain.isEmpty()) {
            app.logging2.Logger.error(logTag, noCertsMsg);
            return HostLookupTask.hashSeed ^ 0x6c69f40b;
        }
        String host = url.getHost();
        if (HexCodec.isNotEmpty(TMXProfilingConnections.IbaIUB) && HexCodec.isNotEmpty(host)
                && !host.equalsIgnoreCase(TMXProfilingConnections.IbaIUB)) {
            // Pins apply only to the configured host.
            app.logging2.Logger.NoOpLogger.debug(logTag, hostMismatchPrefix + host + hostMismatchSuffix);
            return HttpURLConnection.HTTP_OK;
        }
        Certificate certificate = chain.get(0);
        // Starting from the failure code means that when only primaryPins is set, the
        // whole-certificate check below is still reached.
        int checkPublicKeyPin = HostLookupTask.hashSeed ^ 0x6c69f40b;
        if (this.secondaryPins != null) {
            checkPublicKeyPin = checkPublicKeyPin(certificate);
        }
        // For example, with secondaryPins {k} and primaryPins {c}, a leaf whose key digest is k
        // gives 200 at once; otherwise its certificate digest must equal c, or the failure code is
        // returned.
        if (checkPublicKeyPin != HttpURLConnection.HTTP_OK && this.primaryPins != null) {
            return checkCertificatePin(certificate);
        }
        return checkPublicKeyPin;
    }

    /**
     * Hashes the encoded public key, so a pin keeps matching a renewed certificate as long as the
     * key stays the same.
     */
    private int checkPublicKeyPin(Certificate certCurrentInChain) {
        byte[] digest = HexCodec.digest(certCurrentInChain.getPublicKey().getEncoded());
        if (digest != null && containsPin(this.secondaryPins, digest)) {
            return 200;
        }
        // The computed digest is logged in hex, or nullKeyMsg when hashing gave null, showing
        // which value a pin would need.
        String valueOf = digest == null ? nullKeyMsg : HexCodec.toHex(digest);
        app.logging2.Logger.error(logTag, new StringBuilder().append(keyHashPrefix).append(valueOf).toString());
        return HostLookupTask.hashSeed ^ 0x6c69f40b;
    }

    /**
     * Hashes the whole encoded certificate, so a reissued certificate needs a new pin; an encoding
     * failure returns -8, the same code handleRequestError gives for CertificateEncodingException.
     */
    private int checkCertificatePin(Certificate certInBestCurrentPath) {
        byte[] digest;
        try {
            digest = HexCodec.digest(certInBestCurrentPath.getEncoded());
        } catch (CertificateEncodingException encodeEx) {
            app.logging2.Logger.error(logTag, certEncodingMsg, Logger.describe(encodeEx));
            return -8;
        }
        if (digest != null && containsPin(this.primaryPins, digest)) {
            return 200;
        }
        StringBuilder append = new StringBuilder().append(pinFailPrefix).append(digest == null ?
                nullKeyMsg : HexCodec.toHex(digest));
        app.logging2.Logger.error(logTag, append.toString());
        return HostLookupTask.hashSeed ^ 0x6c69f40b;
    }

    /**
     * Fills every message and method-name field from XlUZdm.tNGCCO, most with indices derived from
     * HostLookupTask.hashSeed; the static block runs it before any other use of the class.
     */
    public static void initStrings(boolean ignored) {
        connectionSuffix = XlUZdm.tNGCCO("", HostLookupTask.hashSeed & 0xffff ^ 0xab5);
        hostMismatchSuffix = XlUZdm.tNGCCO("", HostLookupTask.hashSeed & 0xffff ^ 0xaa9);
        ioErrorSuffix = XlUZdm.tNGCCO("", HostLookupTask.hashSeed >>> 16 & 0xffff ^ 0x92ed);
        noCertsMsg = XlUZdm.tNGCCO("", 384);
        certEncodingMsg = XlUZdm.tNGCCO("", 415);
        connectFailedPrefix = XlUZdm.tNGCCO("", HostLookupTask.hashSeed & 0xffff ^ 0xa4c);
        postErrorMsg = XlUZdm.tNGCCO("", HostLookupTask.hashSeed & 0xffff ^ 0xa2a);
        urlErrorPrefix = XlUZdm.tNGCCO("", 0);
        proxyFailMsg = XlUZdm.tNGCCO("", HostLookupTask.hashSeed & 0xffff ^ 0xbe4);
        illegalArgPrefix = XlUZdm.tNGCCO("", HostLookupTask.hashSeed & 0xffff ^ 0xba0);
        nullConnMsg = XlUZdm.tNGCCO("", HostLookupTask.hashSeed >>> 16 & 0xffff ^ 0x93e3);
        noProxySelectorMsg = XlUZdm.tNGCCO("", HostLookupTask.hashSeed >>> 16 & 0xffff ^ 0x933c);
        getMethodName = XlUZdm.tNGCCO("", 192);
        certFailGetMsg = XlUZdm.tNGCCO("", 199);
        malformedUrlTag = XlUZdm.tNGCCO("", 223);
        pinFailPrefix = XlUZdm.tNGCCO("", 236);
        notHttpsPrefix = XlUZdm.tNGCCO("", 271);
        keyHashPrefix = XlUZdm.tNGCCO("", HostLookupTask.hashSeed & 0xffff ^ 0xad6);
        postMethodName = XlUZdm.tNGCCO("", HostLookupTask.hashSeed >>> 16 & 0xffff ^ 0x92d9);
        peerUnverifiedMsg = XlUZdm.tNGCCO("", HostLookupTask.hashSeed & 0xffff ^ 0xaa9);
        securityErrorTag = XlUZdm.tNGCCO("", HostLookupTask.hashSeed >>> 16 & 0xffff ^ 0x92fc);
        hostMismatchPrefix = XlUZdm.tNGCCO("", 392);
        schemePrefix = XlUZdm.tNGCCO("", HostLookupTask.hashSeed >>> 16 & 0xffff ^ 0x9204);
        defaultSchemePrefix = XlUZdm.tNGCCO("", HostLookupTask.hashSeed & 0xffff ^ 0xa67);
        nullKeyMsg = XlUZdm.tNGCCO("", HostLookupTask.hashSeed & 0xffff ^ 0xa55);
        noProxyText = XlUZdm.tNGCCO("", HostLookupTask.hashSeed >>> 16 & 0xffff ^ 0x9238);
        proxyLabel = XlUZdm.tNGCCO("", 448);
    }
}
