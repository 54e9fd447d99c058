package unnamed;

import java.util.Collections;

import javax.net.ssl.SSLPeerUnverifiedException;

import kotlin.jvm.functions.Function0;

/**
 * The body of okhttp3.Handshake's lazy peerCertificates (private to OkHttp): the certificates the
 * given function reads, or an empty list when the peer is not verified.
 */
public final class HandshakeCertificates {
    private HandshakeCertificates() {
    }

    public static Object peerCertificates(Function0 certificates) {
        try {
            return certificates.invoke();
        } catch (Exception e) {
            // Kotlin throws checked exceptions undeclared; only an unverified peer becomes empty.
            if (e instanceof SSLPeerUnverifiedException) {
                return Collections.emptyList();
            }
            throw e;
        }
    }
}
