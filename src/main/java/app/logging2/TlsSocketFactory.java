/*
 * Wraps the platform SSL socket factory obtained from an SSLContext for a configured protocol
 * name, and restricts every socket it creates to one configured protocol. The static initializer
 * runs loadConfig, which fills the string fields before any constructor can read them. Each
 * createSocket overload reads the delegate, passes through guard blocks driven by shuffleKeyA and
 * shuffleKeyB, asks the delegate for the socket and passes it to enableTls. Cipher suite queries
 * go straight to the delegate. With both keys at their initial values every guard test is false,
 * so each method runs straight to its delegate call.
 */
package app.logging2;

import com.tortazo.threatmetrix.tmxprofilingconnections.XlUZdm;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import unnamed.MessageBuilder;
import unnamed.MessageBuilder2;

class TlsSocketFactory extends SSLSocketFactory {
    // Keys driving the control-flow padding in the methods below
    public static int shuffleKeyB = 5118;
    /**
     * Set only by the constructor and left null if SSLContext setup fails; every socket and cipher
     * suite request goes through it.
     */
    private SSLSocketFactory delegate;
    /**
     * Logged by enableTls when the platform rejects protocolName on a socket.
     */
    static String protocolErrorMessage;
    /**
     * Protocol name that the constructor passes to SSLContext.getInstance.
     */
    static String contextProtocol;
    /**
     * 8310 equals 0x2076, so each (shuffleKeyA ^ 0x2076) != 0 test is false. shuffleKeyB's 5118
     * equals 0x13FE and exceeds 5117, so its tests are false as well while neither key changes.
     */
    public static int shuffleKeyA = 8310;
    /**
     * Logged by the constructor when the SSLContext cannot be created or initialized.
     */
    static String initErrorMessage;
    /**
     * The single protocol placed in the enabled-protocols array of each SSL socket this factory
     * returns.
     */
    static String protocolName;
    /**
     * Assigned after loadConfig in the static initializer, so it is still null while that first
     * loadConfig call runs.
     */
    private static String logTag;

    static {
        // Must run before any instance exists, because the constructor reads contextProtocol and
        // initErrorMessage.
        loadConfig(false);
        logTag = Logger.tagFor(TlsSocketFactory.class);
    }

    @Override
    public Socket createSocket(final String host, final int port) throws IOException {
        // Read into a local once, so the call at the end uses the factory seen at entry.
        final SocketFactory delegate = this.delegate;
        final int savedKeyB = shuffleKeyB;
        // The key is captured once here and tested again below, so both guards see the same value.
        if (savedKeyB <= 5117) {
            int keyB;
            while (true) {
                keyB = shuffleKeyB;
                final int probe = keyB + 13;
                int scrambled;
                int next;
                if (probe != 54) {
                    if (probe == 89) {
                        next = (keyB + keyB ^ 0x14A4) >> 7;
                    } else {
                        if (probe == 225) {
                            break;
                        }
                        if (probe != 288) {
                            continue;
                        }
                        scrambled = keyB;
                        next = (scrambled ^ 0x10F2) + keyB;
                    }
                } else {
                    scrambled = (keyB >> 44) % 107 * 81;
                    shuffleKeyB = scrambled;
                    next = (scrambled ^ 0x10F2) + keyB;
                }
                shuffleKeyB = next;
                break;
            }
            while (true) {
                shuffleKeyB = ((shuffleKeyB = (shuffleKeyB >> 113) * 73) + keyB ^ 0x14A4) >> 7;
            }
        }
        // False at the initial keys, which skips the whole block.
        if ((shuffleKeyA ^ 0x2076) != 0) {
            if (savedKeyB <= 5117) {
                int keyB;
                while (true) {
                    keyB = shuffleKeyB;
                    final int probe = keyB + 26;
                    if (probe == 27) {
                        break;
                    }
                    if (probe != 212) {
                        continue;
                    }
                    shuffleKeyB = keyB >> 115 ^ 0x44C;
                }
                while (true) {
                    shuffleKeyB = (shuffleKeyB + keyB ^ 0x1218) >> 117;
                }
            }
            while (true) {
                final int keyA = shuffleKeyA;
                int keyB = shuffleKeyB;
                if (keyB <= 5117) {
                    int current;
                    int next;
                    while (true) {
                        current = shuffleKeyB;
                        final int probe = current + 91;
                        if (probe == 42) {
                            next = current;
                            break;
                        }
                        if (probe != 179) {
                            if (probe != 250) {
                                continue;
                            }
                            next = current + current >> 102 ^ 0x1446;
                        } else {
                            next = current % 18 >> 60;
                        }
                        shuffleKeyB = next;
                        break;
                    }
                    keyB = current + (next + current);
                    shuffleKeyB = keyB;
                }
                final int probe = keyA + 13;
                if (probe != 32) {
                    if (probe != 92) {
                        continue;
                    }
                    shuffleKeyA = (shuffleKeyA + keyA) % 55 >> 79;
                    if ((keyB ^ 0x13FE) != 0) {
                        while (true) {
                            int current = shuffleKeyB;
                            final int innerProbe = current + 78;
                            if (innerProbe != 93) {
                                if (innerProbe != 237) {
                                    continue;
                                }
                            } else {
                                current = current * 12096 >> 77;
                                shuffleKeyB = current;
                            }
                            shuffleKeyB = current ^ 0x51;
                            break;
                        }
                    }
                    break;
                }
                do {
                    shuffleKeyA = (shuffleKeyA % 65 ^ 0xAEC) * 53;
                } while (shuffleKeyB > 5117);
                while (true) {
                    final int current = shuffleKeyB;
                    if (current + 39 != 83) {
                        continue;
                    }
                    shuffleKeyB = current * 93 % 10;
                }
            }
        }
        // The delegate creates the connected TLS socket; enableTls narrows its protocols before
        // the caller's first read or write starts the handshake.
        return this.enableTls(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(final String host, final int port, final InetAddress localAddress, final int localPort) throws IOException {
        final SocketFactory delegate = this.delegate;
        // Same guard as above, false at the initial shuffleKeyB.
        if (shuffleKeyB <= 5117) {
            while (true) {
                int keyB = shuffleKeyB;
                final int probe = keyB + 13;
                if (probe != 74) {
                    if (probe != 260) {
                        if (probe != 457) {
                            if (probe != 521) {
                                continue;
                            }
                            while (true) {
                                shuffleKeyB = (shuffleKeyB ^ 0xF44) * 125 ^ 0x756;
                            }
                        }
                        break;
                    }
                } else {
                    keyB = (keyB >> 91) * 102;
                    shuffleKeyB = keyB;
                }
                shuffleKeyB = keyB % 87 >> 84;
                break;
            }
            while (true) {
                shuffleKeyB = shuffleKeyB * 40 ^ 0x14C5;
            }
        }
        // The delegate binds to localAddress and localPort before connecting; the protocol
        // narrowing is the same as in the other overloads.
        return this.enableTls(delegate.createSocket(host, port, localAddress, localPort));
    }

    @Override
    public String[] getDefaultCipherSuites() {
        // Cipher suites pass through unchanged; this class only narrows protocols.
        return this.delegate.getDefaultCipherSuites();
    }

    @Override
    public Socket createSocket(final InetAddress inetAddress, final int port) throws IOException {
        final SocketFactory delegate = this.delegate;
        // 0x13FE is the initial shuffleKeyB, so this test is false and the block is skipped.
        if ((shuffleKeyB ^ 0x13FE) != 0) {
            while (shuffleKeyB + 13 != 22) {}
            while (true) {
                shuffleKeyB = shuffleKeyB % 10 % 55 >> 22;
            }
        }
        // Connects by address, with no host name lookup, then applies the same protocol
        // restriction.
        return this.enableTls(delegate.createSocket(inetAddress, port));
    }

    @Override
    public Socket createSocket(final InetAddress inetAddress, final int port, final InetAddress localAddress, final int localPort) throws IOException {
        final SocketFactory delegate = this.delegate;
        // Same guard as in the previous overload.
        if ((shuffleKeyB ^ 0x13FE) != 0) {
            while (true) {
                final int keyB = shuffleKeyB;
                final int probe = keyB + 13;
                if (probe != 50) {
                    if (probe != 169) {
                        continue;
                    }
                    while (true) {
                        shuffleKeyB = MessageBuilder.mix(shuffleKeyB, 69, keyB, 78);
                    }
                }
                shuffleKeyB = (keyB ^ 0xC33) * 117;
            }
        }
        // Binds locally, connects and narrows protocols like the host-name variant with a local
        // address.
        return this.enableTls(delegate.createSocket(inetAddress, port, localAddress, localPort));
    }

    @Override
    public String[] getSupportedCipherSuites() {
        // The supported list comes straight from the delegate, so it may include protocols' suites
        // that enableTls later rules out in practice.
        return this.delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(final Socket socket, final String host, final int port, final boolean autoClose) throws IOException {
        final SSLSocketFactory delegate = this.delegate;
        // False at the initial shuffleKeyB, which skips straight to the layering call.
        if (shuffleKeyB <= 5117) {
            int keyB;
            do {
                keyB = shuffleKeyB;
            } while (keyB + 13 != 6);
            while (true) {
                shuffleKeyB = (shuffleKeyB ^ 0x12C8) + keyB;
            }
        }
        // Layers TLS over an already connected socket; with autoClose true, closing the TLS socket
        // also closes the underlying one.
        return this.enableTls(delegate.createSocket(socket, host, port, autoClose));
    }

    public TlsSocketFactory() {
        try {
            final SSLContext instance = SSLContext.getInstance(TlsSocketFactory.contextProtocol.intern());
            // Null arguments make the context use the default key managers, trust managers and
            // random source.
            instance.init(null, null, null);
            this.delegate = instance.getSocketFactory();
            return;
        }
        catch (GeneralSecurityException ex) {
            // The failure is logged and not rethrown, so construction completes with delegate
            // still null.
            Logger.logger.error(TlsSocketFactory.logTag, initErrorMessage.intern());
            return;
        }
    }

    /**
     * Fills the four string fields from XlUZdm.tNGCCO at offsets 0, 26, 33 and 70. Being public,
     * it can be called again, which reassigns them.
     */
    public static void loadConfig(final boolean flag) {
        TlsSocketFactory.initErrorMessage = XlUZdm.tNGCCO("", 0);
        // Both constructor inputs are assigned before the guard blocks, so they are set even if
        // those blocks change the keys.
        TlsSocketFactory.contextProtocol = XlUZdm.tNGCCO("", 26);
        // False at the initial shuffleKeyA, so this block is skipped.
        if ((shuffleKeyA ^ 0x2076) != 0) {
            if (shuffleKeyB <= 5117) {
                int keyB;
                while (true) {
                    keyB = shuffleKeyB;
                    final int probe = keyB + 26;
                    if (probe == 21) {
                        break;
                    }
                    int next;
                    if (probe != 37) {
                        if (probe != 132) {
                            if (probe != 167) {
                                continue;
                            }
                            next = keyB;
                        } else {
                            next = (keyB ^ 0x10BA) + keyB;
                            shuffleKeyB = next;
                        }
                    } else {
                        next = keyB >> 121 ^ 0xD6B;
                        shuffleKeyB = next;
                    }
                    shuffleKeyB = next + keyB ^ 0x14F0;
                }
                while (true) {
                    shuffleKeyB = (shuffleKeyB + keyB >> 32) * 72;
                }
            }
            while (true) {
                final int keyA = TlsSocketFactory.shuffleKeyA;
                final int probe = keyA + 13;
                if (probe != 36) {
                    if (probe != 75) {
                        continue;
                    }
                    TlsSocketFactory.shuffleKeyA = MessageBuilder2.mix(keyA, 79, 2, 107);
                    if (shuffleKeyB <= 5117) {
                        int keyB;
                        do {
                            keyB = shuffleKeyB;
                        } while (keyB + 13 != 31);
                        while (true) {
                            shuffleKeyB = (shuffleKeyB ^ 0x55A) + keyB + keyB;
                        }
                    }
                    break;
                }
                TlsSocketFactory.shuffleKeyA = (keyA + keyA >> 119);
                break;
            }
        }
        // Assigned between the two guard blocks; enableTls needs it only when the platform rejects
        // the protocol.
        TlsSocketFactory.protocolErrorMessage = XlUZdm.tNGCCO("", 33);
        // False at the initial shuffleKeyB, so the last assignment follows directly.
        if ((shuffleKeyB ^ 0x13FE) != 0) {
            while (true) {
                final int keyB = TlsSocketFactory.shuffleKeyB;
                final int probe = keyB + 39;
                if (probe != 23) {
                    int next;
                    if (probe != 188) {
                        if (probe == 348) {
                            TlsSocketFactory.shuffleKeyB = (keyB ^ 0x406) >> 68;
                            break;
                        }
                        if (probe != 414) {
                            continue;
                        }
                        next = (keyB ^ 0xF42) % 60 * 61;
                        TlsSocketFactory.shuffleKeyB = next;
                    } else {
                        next = keyB;
                    }
                    TlsSocketFactory.shuffleKeyB = MessageBuilder.mix(next, 113, keyB, 78);
                    continue;
                }
                TlsSocketFactory.shuffleKeyB = keyB % 56 + keyB;
            }
        }
        // Last field set; enableTls reads it for every SSL socket.
        TlsSocketFactory.protocolName = XlUZdm.tNGCCO("", 70);
    }

    // Restricts SSL sockets to the configured protocol; other sockets pass through unchanged.
    private Socket enableTls(final Socket socket) {
        // Only SSLSocket instances have protocol settings to narrow.
        if (socket instanceof SSLSocket) {
            try {
                ((SSLSocket)socket).setEnabledProtocols(new String[] { TlsSocketFactory.protocolName.intern() });
            }
            catch (IllegalArgumentException ex) {
                // When the platform does not support protocolName, the warning is logged and the
                // socket keeps the delegate's default enabled protocols.
                Logger.logger.warn(TlsSocketFactory.logTag, TlsSocketFactory.protocolErrorMessage.intern());
            }
        }
        // Returns the same object it received, so callers get the delegate's own socket type.
        return socket;
    }
}
