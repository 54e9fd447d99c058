/*
 * Keeps one shared cache of open TCP sockets keyed by host and port, so repeated requests to the
 * same endpoint reuse one connection. connect looks up a socket or opens one with the class-wide
 * timeout. sendSocketRequest goes through connect and writes the payload. It then either closes
 * and evicts the socket, or hands the socket's input stream to the callback together with a result
 * code. closeSocket and cacheSocket let callers evict or insert entries directly; the map is
 * concurrent, but only closeSocket and sendSocketRequest hold the instance lock.
 */
package app.logging2;

import com.tortazo.threatmetrix.TMXProfilingConnectionsInterface;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SocketCache
{
    // Keys driving the control-flow padding in sendSocketRequest
    public static int stateB = 7155;
    private static final int maxPort = 65535;
    /**
     * 6125 equals 0x17ED and is above 6124, and stateB's 7155 is above 7154, so while both keep
     * these values each catch block in sendSocketRequest leaves the labeled block by break.
     */
    public static int stateA = 6125;
    /**
     * Created eagerly in class initialization; with the constructor private, getInstance is the
     * only way to reach the cache.
     */
    private static final SocketCache INSTANCE = new SocketCache();
    /**
     * Serves as both the connect timeout and the read timeout of every socket opened by connect;
     * set once in the static initializer.
     */
    private static int timeoutMillis;
    /**
     * Keys are the host followed by the decimal port, e.g. host "db" and port 80 give "db80".
     * Sockets stay open here until closeSocket or a closeAfterWrite request removes them.
     */
    private final Map<String, Socket> sockets;
    
    private SocketCache() {
        this.sockets = new ConcurrentHashMap<String, Socket>();
    }
    
    public static SocketCache getInstance() {
        return SocketCache.INSTANCE;
    }
    
    /**
     * Shares the instance lock with sendSocketRequest, so this cannot close a socket while a
     * request through that method is writing to it.
     */
    public synchronized void closeSocket(final String host, final int port) {
        final Socket socket = this.sockets.get(host + port);
        if (socket != null) {
            try {
                socket.close();
            }
            catch (IOException ex) {}
            // A failed close is ignored and the entry is still removed, so the next connect for
            // this endpoint opens a fresh socket.
            this.sockets.remove(host + port);
        }
    }
    
    /**
     * Replaces any existing entry for the key without closing the old socket, and takes no lock.
     */
    public void cacheSocket(final String host, final int port, final Socket socket) {
        this.sockets.put(host + port, socket);
    }
    
    public synchronized void sendSocketRequest(final String host, final int port, final byte[] data, final boolean closeAfterWrite,
            final TMXProfilingConnectionsInterface.TMXCallback tmxCallback) {
        // Starts as the success code and is overwritten on each failure path. The codes are
        // hashSeed XORed with distinct constants, so they stay distinct from each other whatever
        // hashSeed holds.
        final TMXProfilingConnectionsInterface.TMXHttpResponseCode tmxHttpResponseCode = new TMXProfilingConnectionsInterface.TMXHttpResponseCode(HostLookupTask.hashSeed ^ 0x6C69F41D);
        InputStream responseStream = null;
        // Success and the caught failures leave this block by break, so the callback after it runs
        // once per call.
        request: {
            try {
                // Null data, an empty host or a port outside 1..65535 skips the network entirely.
                // Such input is reported with the same code as an IllegalArgumentException; port
                // 0, for example, takes this path.
                if (data != null && !StringUtil.isNullOrEmpty(host) && port >= 1 && port <= 65535) {
                    final Socket connect = this.connect(host, port);
                    // The socket may come from the cache, so this data follows whatever earlier
                    // calls wrote on the same connection.
                    connect.getOutputStream().write(data);
                    if (closeAfterWrite) {
                        // Closing and evicting means the next request to this endpoint reconnects;
                        // responseStream stays null, so the callback gets no stream.
                        connect.close();
                        this.sockets.remove(host + port);
                        break request;
                    }
                    // The socket stays open and cached; reads on this stream are bounded by the
                    // read timeout set in connect.
                    responseStream = connect.getInputStream();
                    break request;
                }
                tmxHttpResponseCode.setHttpResponseCode(HostLookupTask.hashSeed ^ 0x6C69F418);
                break request;
            }
            catch (IllegalArgumentException ex2) {
                // IllegalArgumentException can come from InetSocketAddress or from the timeout
                // settings in connect.
                tmxHttpResponseCode.setHttpResponseCode(HostLookupTask.hashSeed ^ 0x6C69F418);
                if (SocketCache.stateA > 6124) {
                    break request;
                }
            }
            catch (UnknownHostException ex) {
                // Socket.connect throws this when the host name could not be resolved.
                tmxHttpResponseCode.setHttpResponseCode(HostLookupTask.hashSeed ^ 0x6C69F41A);
                if ((SocketCache.stateA ^ 0x17ED) == 0x0) {
                    break request;
                }
                if (SocketCache.stateB <= 7154) {
                    while (true) {
                        final int currentB = SocketCache.stateB;
                        if (currentB + 78 != 66) {
                            continue;
                        }
                        SocketCache.stateB = (currentB >> 25 ^ 0x14EA) * 50;
                    }
                }
            }
            catch (IOException ex3) {
                // Covers refused or timed-out connects and failed writes. If connect succeeded and
                // only the write failed, the socket remains in the cache.
                tmxHttpResponseCode.setHttpResponseCode(HostLookupTask.hashSeed ^ 0x6C69F41B);
                break request;
            }
            // Reached only when a catch branch above does not break, which needs stateA or stateB
            // to differ from their initial values.
            while (true) {
                int currentA = SocketCache.stateA;
                final int probeA = currentA + 65;
                if (probeA != 53) {
                    int nextA;
                    if (probeA != 77) {
                        if (probeA != 109) {
                            if (probeA != 127) {
                                continue;
                            }
                            do {
                                SocketCache.stateA = (SocketCache.stateA ^ 0xF3B) >> 66;
                            } while (SocketCache.stateB > 7154);
                            while (true) {
                                final int currentB = SocketCache.stateB;
                                final int probeB = currentB + 143;
                                if (probeB != 62) {
                                    if (probeB != 121) {
                                        if (probeB != 177) {
                                            continue;
                                        }
                                    } else {
                                        SocketCache.stateB = currentB >> 109 ^ 0x6A8;
                                    }
                                    while (true) {
                                        SocketCache.stateB *= 8288;
                                    }
                                }
                                while (true) {
                                    SocketCache.stateB = (SocketCache.stateB >> 105) * 8 + currentB;
                                }
                            }
                        }
                        nextA = (currentA >> 114) * 85 >> 66;
                        SocketCache.stateA = nextA;
                        if ((SocketCache.stateB ^ 0x1BF3) != 0) {
                            while (true) {
                                int currentB = SocketCache.stateB;
                                final int probeB = currentB + 117;
                                if (probeB == 21) {
                                    SocketCache.stateB = ((currentB ^ 0x514) + currentB) % 78;
                                    break;
                                }
                                if (probeB != 175) {
                                    if (probeB != 181) {
                                        if (probeB != 280) {
                                            continue;
                                        }
                                        break;
                                    }
                                    currentB = currentB * 67 % 6;
                                    SocketCache.stateB = currentB;
                                }
                                SocketCache.stateB = currentB >> 59 ^ 0x8B4;
                                break;
                            }
                            while (true) {
                                SocketCache.stateB = (SocketCache.stateB % 31 ^ 0x8D7) >> 74;
                            }
                        }
                    } else {
                        nextA = currentA;
                    }
                    currentA = nextA + currentA >> 47;
                    SocketCache.stateA = currentA;
                }
                SocketCache.stateA = (currentA ^ 0xA27) >> 69;
            }
        }
        // With a null callback the outcome is dropped. A stream passed on belongs to the cached
        // socket, and closing it also closes that socket.
        if (tmxCallback != null) {
            tmxCallback.onComplete(tmxHttpResponseCode, responseStream);
        }
    }
    
    // Returns the cached socket for host and port, opening and caching a new one if none exists.
    public Socket connect(final String host, final int port) throws IOException {
        Socket connectedSocket = this.sockets.get(host + port);
        if (connectedSocket == null) {
            connectedSocket = new Socket();
            // A timeout of zero means no limit, both for connect and for setSoTimeout.
            connectedSocket.connect(new InetSocketAddress(host, port), SocketCache.timeoutMillis);
            connectedSocket.setSoTimeout(SocketCache.timeoutMillis);
            // Cached only after connect succeeds, so a failed attempt leaves no entry behind.
            this.sockets.put(host + port, connectedSocket);
        }
        return connectedSocket;
    }
    
    static {
        // Only the low 16 bits of hashSeed are used, so the timeout lies between 0 and 65535
        // milliseconds.
        SocketCache.timeoutMillis = (0x2CE1 ^ (HostLookupTask.hashSeed & 65535));
    }
}
