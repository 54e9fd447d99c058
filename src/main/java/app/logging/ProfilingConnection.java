/*
 * Builds binary messages made of a header followed by type/length/value fields, sends them over a
 * socket owned by a TMXProfilingConnectionsInterface, and handles the reply. doTurnConnection
 * stores the session, socket and profile arguments on the instance, sends the unsigned message
 * from buildRequest, and registers a ProfilingCallback. That callback's onComplete reads the reply
 * and lets validateResponse copy a request id and session token from it into the same instance. It
 * then sends the MAC-signed message from buildSignedRequest, or closes the socket after a bad
 * status, a short reply or a missing signed message. Each message starts with bytes 0-19 from
 * writeHeader, its running field length is kept big-endian in bytes 2-3, and the static pollState
 * and flowState words gate the loops placed throughout the methods.
 */
package app.logging;

import com.tortazo.threatmetrix.PktVZm;
import com.tortazo.threatmetrix.TMXProfilingConnectionsInterface;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import unnamed.MessageBuilder;
import unnamed.MessageBuilder2;

// Builds the binary socket messages sent by doTurnConnection and handles the reply.
class ProfilingConnection
{
    /**
     * Message type that both buildRequest and buildSignedRequest pass to writeHeader, so it lands
     * big-endian in bytes 0-1 of every message built here; readType reads it back as 3 from bytes
     * 0x00, 0x03.
     */
    static final short TURN_REQUEST_TYPE = 3;
    static final short HEADER_OFFSET_A = 4;
    static final short MAX_PAYLOAD_SIZE = 272;
    static final int HEADER_MAGIC = 554869826;
    /**
     * Field type of the zero-filled integrity field that appendHmac appends. findField treats a
     * search for this type specially: it looks only at the first field and gives up if that one
     * does not match.
     */
    static final short ANY_TYPE = 8;
    static final int SIGNATURE_LENGTH = 20;
    /**
     * Capacity of every build buffer and the read limit that onComplete passes to readResponse.
     * Built messages are cut down to their stored length with Arrays.copyOfRange before sending,
     * so the unused tail of the buffer is never sent.
     */
    static final int BUFFER_SIZE = 1024;
    static final int HASH_LENGTH = 20;
    static final short HEADER_OFFSET_B = 20;
    static final short FIELD_TYPE_A = 9;
    static final short FIELD_TYPE_B = 21;
    /**
     * Count of random bytes writeHeader copies to offset HEADER_OFFSET_A + 4, that is bytes 8
     * through 19, which completes the bytes 0-19 the header covers.
     */
    static final int NONCE_LENGTH = 12;
    static final short FIELD_TYPE_C = 25;
    /**
     * Field type under which buildSignedRequest stores the UTF-8 connection parameter string.
     */
    static final short TYPE_PROFILE_PARAM = 6;

    /**
     * Per-instance source of the header's random bytes; each writeHeader call draws new ones, so
     * two messages built with identical fields still differ in bytes 8-19.
     */
    private final SecureRandom random = new SecureRandom();

    /**
     * Connection and identifiers captured by doTurnConnection before the first send. The inner
     * ProfilingCallback reads them later to build and send the signed message or to close the
     * socket, so a later doTurnConnection on the same object changes what a pending callback uses.
     */
    TMXProfilingConnectionsInterface connection = null;
    String sessionId;
    String orgId;
    String extraParam;
    String profileId;
    int socketId;

    /**
     * Written by ProfilingCallback.validateResponse from fields of the reply and then passed into
     * buildSignedRequest. A value is only overwritten when the reply carries a non-empty field of
     * that type, so otherwise the value from an earlier reply on this instance stays in place.
     */
    String sessionToken;
    String requestId;

    /**
     * Assigned in the static initializer after initConstants has run, so it is still null while
     * initConstants executes.
     */
    static String logTag;

    /**
     * Text values filled by initConstants when the class loads: baseUrl starts the parameter
     * string in buildSignedRequest, macAlgorithm names the MAC in appendHmac, and the message
     * strings are logged by readResponse and doTurnConnection.
     */
    static String baseUrl;
    static String eofMessage;
    static String macAlgorithm;
    static String invalidArgsMessage;
    static String startMessage;
    static String emptyRequestMessage;
    // State words for the guard loops below; those loops only run once these differ from their initial values.
    public static int pollState = 0x785;
    /**
     * Guards written as pollState <= 1924 or flowState <= 8567 sit exactly one below these
     * starting values (0x785 is 1925, and 0x1100 ^ 0x3078 is 0x2178, which is 8568), so those
     * guards are also false until the value drops.
     */
    public static int flowState = 0x1100 ^ 0x3078;

    static {
        // Fills the static text values when the class loads, so they are present before any
        // instance logs or signs a message.
        initConstants(false);
        logTag = AppLog.tagFor(ProfilingConnection.class);
    }

    /**
     * Derives each static text value by passing a key to one of the PktVZm helpers. Most keys mix
     * a CellConstants field with a fixed mask, so the results depend on CellConstants already
     * holding its values when this class initializes.
     */
    public static void initConstants(boolean save)
    {
        // Java gives & higher precedence than ^, so this is (asuKeyMask & 0xffff) ^ 0x39f6: the
        // low 16 bits of the constant, then XORed with the mask. The same reading applies to every
        // masked key and offset expression below.
        int key = CellConstants.asuKeyMask & 0xffff ^ 0x39f6;
        if ((pollState ^ 0x785) != 0) {
            int poll;
            while (true) {
                poll = pollState;
                int probe = poll + 91;
                if (probe == 57) {
                    break;
                }
                int next;
                if (probe != 160) {
                    if (probe == 221) {
                        next = (poll ^ 0x1399) >> 26;
                    } else {
                        if (probe != 372) {
                            continue;
                        }
                        next = MessageBuilder2.scramble(poll, 77, 28, 44);
                    }
                } else {
                    poll = poll % 94 >> 86;
                    pollState = poll;
                    next = MessageBuilder2.scramble(poll, 77, 28, 44);
                }
                pollState = next;
            }
            while (true) {
                pollState = (pollState ^ 0xdc6) % 26 + poll;
            }
        }
        baseUrl = PktVZm.PTaTDm(
            "",
            key
        );
        eofMessage = PktVZm.PrezZG(
            "",
            78
        );
        // The same name is used for SecretKeySpec and Mac.getInstance in appendHmac; if the
        // platform has no such MAC, Mac.getInstance throws NoSuchAlgorithmException, which
        // buildSignedRequest catches.
        macAlgorithm = PktVZm.AUnmdQ(
            "",
            460
        );
        int argsKey = CellConstants.invalidArgsKey;
        if ((flowState ^ 0x2178) != 0) {
            while (true) {
                int flow = flowState;
                int probe = flow + 13;
                if (probe != 68) {
                    if (probe != 110) {
                        if (probe != 278) {
                            continue;
                        }
                        flowState = (flow ^ 0x234) % 25;
                        if ((pollState ^ 0x785) != 0) {
                            while (pollState + 26 != 12) {}
                            while (true) {
                                pollState = (pollState ^ 0x5aa) >> 34;
                            }
                        }
                        continue;
                    }
                    while (true) {
                        flowState = (flowState >> 39) % 98;
                    }
                }
                while (true) {
                    flowState = flowState * 91 + flow;
                    if ((pollState ^ 0x785) != 0) {
                        while (true) {
                            int poll = pollState;
                            int probe2 = poll + 39;
                            int next;
                            if (probe2 != 22) {
                                if (probe2 == 101) {
                                    while (true) {
                                        pollState = (pollState >> 4) + poll + poll;
                                    }
                                }
                                int next2;
                                if (probe2 != 151) {
                                    if (probe2 != 194) {
                                        continue;
                                    }
                                    next2 = poll % 90 % 77 >> 114;
                                    pollState = next2;
                                } else {
                                    next2 = poll;
                                }
                                next = (next2 + poll) % 22;
                                pollState = next;
                            } else {
                                next = poll;
                            }
                            pollState = next * 660 + poll;
                            break;
                        }
                    }
                }
            }
        }
        // The key comes from argsKey, which was read from CellConstants.invalidArgsKey before the
        // flowState block above.
        invalidArgsMessage = PktVZm.ZUFfjx(
            "",
            argsKey & 0xffff ^ 0x4454
        );
        startMessage = PktVZm.PTaTDm(
            "",
            CellConstants.seedW & 0xffff ^ 0xb47
        );
        emptyRequestMessage = PktVZm.PrezZG(
            "",
            98
        );
    }

    /**
     * Every instance field starts as null or zero; doTurnConnection fills them before anything is
     * sent.
     */
    public ProfilingConnection()
    {
    }

    /**
     * Performs one InputStream.read of up to len bytes into buf from index 0 and returns its count
     * unchanged: -1 at end of stream, otherwise the bytes read, which can be fewer than the peer
     * sent because a single read is not required to fill the buffer. Callers must compare the
     * count themselves.
     */
    public int readResponse(InputStream in, byte[] buf, int len) throws IOException
    {
        if ((pollState ^ 0x785) != 0) {
            int poll;
            while (true) {
                poll = pollState;
                int probe = poll + 13;
                if (probe == 20) {
                    break;
                }
                if (probe != 54) {
                    continue;
                }
                pollState = (poll * 14 >> 16) % 107;
            }
            while (true) {
                pollState = pollState + poll ^ 0xa48;
            }
        }
        int rc = in.read(buf, 0, len);
        if ((pollState ^ 0x785) != 0) {
            while (true) {
                int poll = pollState;
                int probe = poll + 39;
                int next;
                int scaled;
                if (probe != 99) {
                    if (probe != 270) {
                        if (probe != 332) {
                            continue;
                        }
                        next = poll;
                    } else {
                        scaled = poll;
                        next = (scaled * 43 >> 91) % 80;
                        pollState = next;
                    }
                } else {
                    scaled = (poll + poll) * 6077;
                    pollState = scaled;
                    next = (scaled * 43 >> 91) % 80;
                    pollState = next;
                }
                pollState = MessageBuilder2.shuffle(next, poll, poll, poll);
            }
        }
        // The switch has only case 0 and no default, so only a zero count is logged; -1 and
        // positive counts pass straight to the return.
        switch (rc) {
            case 0:
                AppLog.NoOpLog.debug(logTag, eofMessage.intern());
        }
        return rc;
    }

    // Stores the message length in bytes 2-3.
    public boolean writeCommand(byte[] commands, short cmd)
    {
        // Used for the minimum-size test below; an array shorter than that limit is rejected
        // before any byte is written.
        int len = commands.length;
        int key = CellConstants.seedQ >>> 8;
        if ((pollState ^ 0x785) != 0) {
            while (true) {
                int poll = pollState;
                int probe = poll + 13;
                if (probe != 3) {
                    if (probe != 153) {
                        if (probe != 219) {
                            if (probe != 286) {
                                continue;
                            }
                            pollState = (poll >> 12) % 68;
                        }
                        while (true) {
                            pollState = (pollState ^ 0xd52) * 43 >> 60;
                        }
                    }
                    pollState = (poll ^ 0x41f) % 27 + poll;
                    continue;
                }
                pollState = poll * 27 >> 60 ^ 0x1378;
            }
        }
        if ((flowState ^ 0x2178) != 0) {
            int flow;
            while (true) {
                flow = flowState;
                int probe = flow + 26;
                if (probe == 31) {
                    break;
                }
                if (probe != 120) {
                    if (probe == 126) {
                        while (true) {
                            flowState = flowState * 51 + flow;
                        }
                    }
                    if (probe != 285) {
                        continue;
                    }
                } else {
                    flow = flow % 9 * 91;
                    flowState = flow;
                }
                flowState = (flow ^ 0xcd4) >> 125;
                if (pollState <= 1924) {
                    int poll;
                    do {
                        poll = pollState;
                    } while (poll + 78 != 83);
                    pollState = poll >> 29;
                }
            }
            int poll = pollState;
            if ((poll ^ 0x785) != 0) {
                while (true) {
                    int poll2 = pollState;
                    int probe = poll2 + 221;
                    if (probe != 33) {
                        if (probe != 141) {
                            if (probe != 217) {
                                continue;
                            }
                            poll = poll2 + poll2 >> 20;
                        } else {
                            poll = MessageBuilder2.blend(poll2, 29, 20, 27);
                        }
                    } else {
                        poll = poll2 * 68 % 31;
                    }
                    pollState = poll;
                    break;
                }
            }
            flowState = flow * 7392 + flow;
            if (poll <= 1924) {
                while (true) {
                    int poll2 = pollState;
                    int probe = poll2 + 143;
                    if (probe != 32) {
                        if (probe != 189) {
                            if (probe != 328) {
                                continue;
                            }
                            pollState = poll2 % 14 * 74;
                            break;
                        }
                        while (true) {
                            pollState = pollState + poll2 >> 42;
                        }
                    }
                    while (true) {
                        pollState >>= 25;
                    }
                }
            }
        }
        // The limit is (seedQ >>> 8 & 0xff) ^ 0x75, the same expression writeField checks first,
        // so a buffer that passed writeField also passes here.
        if (len < (key & 0xff ^ 0x75)) {
            return false;
        }
        // ByteBuffer is big-endian by default, so the high byte of cmd goes to commands[2]; a
        // value of 36 (0x0024) is stored as 0x00 then 0x24.
        ByteBuffer bb = ByteBuffer.allocate(2);
        bb.putShort(cmd);
        byte[] code = bb.array();
        if (flowState <= 8567) {
            while (true) {
                int flow = flowState;
                int probe = flow + 39;
                if (probe != 56) {
                    if (probe == 247) {
                        flowState = flow * 3960;
                        break;
                    }
                    if (probe == 380) {
                        break;
                    }
                    if (probe != 386) {
                        continue;
                    }
                    flowState = flow % 76 * 94;
                    if (pollState > 1924) {
                        break;
                    }
                } else {
                    flowState = (flow + flow) * 22;
                    if (pollState > 1924) {
                        break;
                    }
                }
                while (true) {
                    int poll = pollState;
                    int probe2 = poll + 182;
                    if (probe2 != 52) {
                        int next;
                        if (probe2 != 115) {
                            if (probe2 != 286) {
                                continue;
                            }
                            next = (poll * 53 ^ 0x9dd) * 54;
                        } else {
                            next = (poll + poll) * 1512;
                        }
                        pollState = next;
                    }
                    while (true) {
                        pollState = ((pollState = (pollState * 62 >> 86) * 36) + poll) * 1512;
                    }
                }
            }
            while (true) {
                int reduced = flowState % 104;
                int poll = pollState;
                if ((poll ^ 0x785) != 0) {
                    int poll2;
                    do {
                        poll2 = pollState;
                    } while (poll2 + 208 != 57);
                    poll = poll2 * 462;
                    pollState = poll;
                }
                int flow = flowState = reduced >> 12 ^ 0xaba;
                if ((poll ^ 0x785) != 0) {
                    while (true) {
                        int poll2 = pollState;
                        int probe = poll2 + 169;
                        if (probe != 42) {
                            if (probe != 67) {
                                if (probe != 200) {
                                    continue;
                                }
                                pollState = MessageBuilder.scramble(poll2, poll2, 123, 70);
                                continue;
                            }
                            pollState = (poll2 ^ 0xb7a) % 51 >> 121;
                        }
                        while (true) {
                            pollState = MessageBuilder2.fold(pollState, 81, 91, 119);
                        }
                    }
                }
                flowState = flow * 3960;
            }
        }
        commands[2] = code[0];
        commands[3] = code[1];
        return true;
    }

    /**
     * Entry point of the exchange: checks the inputs, records them on this instance for the
     * callback, and sends the first, unsigned message. It returns right after the send without
     * waiting for the reply; the second, signed message is sent later from
     * ProfilingCallback.onComplete.
     */
    public void doTurnConnection(
                                          TMXProfilingConnectionsInterface profilingConnection,
                                          String sessionId,
                                          int socketId,
                                          String orgId,
                                          String profileId,
                                          String extraParam
    )
    {
        // Any of the four strings null or empty, or a null connection, stops the call with only a
        // debug log line: nothing is stored, nothing is sent, and the caller gets no exception or
        // result to detect it.
        if ((StringCodec.isNullOrEmpty(sessionId) || StringCodec.isNullOrEmpty(orgId) || StringCodec.isNullOrEmpty(profileId) || StringCodec
            .isNullOrEmpty(extraParam) || profilingConnection == null)) {
            AppLog.NoOpLog.debug(
                logTag,
                invalidArgsMessage.intern()
            );
        } else {
            AppLog.NoOpLog.debug(
                logTag,
                startMessage.intern()
            );
            int poll = pollState;
            if (poll <= 1924) {
                int poll2;
                do {
                    poll2 = pollState;
                } while (poll2 + 156 != 92);
                poll = poll2 * 118 % 95;
                pollState = poll;
            }
            // Stored before building so the callback, which reads these outer fields, targets the
            // same session and socket the first message went to.
            connection = profilingConnection;
            this.sessionId = sessionId;
            this.socketId = socketId;
            this.orgId = orgId;
            if (flowState <= 8567) {
                int poll2;
                exitC:
                {
                    exitB:
                    {
                        exitA:
                        {
                            if ((poll ^ 0x785) != 0) {
                                while (true) {
                                    poll2 = pollState;
                                    int probe = poll2 + 78;
                                    if (probe == 33) {
                                        break exitC;
                                    }
                                    if (probe != 96) {
                                        if (probe != 266) {
                                            if (probe != 409) {
                                                continue;
                                            }
                                            break exitA;
                                        }
                                        break exitB;
                                    }
                                    pollState = (poll2 >> 11) % 93 + poll2;
                                    break;
                                }
                            }
                            flowLoop:
                            while (true) {
                                int flow = flowState;
                                int probe = flow + 65;
                                int next;
                                if (probe != 94) {
                                    if (probe == 265) {
                                        next = flow;
                                    } else {
                                        if (probe != 451) {
                                            continue;
                                        }
                                        next = (flow * 33 ^ 0x1299) >> 7;
                                        flowState = next;
                                    }
                                } else {
                                    next = flow >> 18;
                                    flowState = next;
                                }
                                flowState = next * 87 + flow ^ 0x64a;
                                if ((pollState ^ 0x785) != 0) {
                                    while (true) {
                                        poll2 = pollState;
                                        int probe2 = poll2 + 78;
                                        if (probe2 == 33) {
                                            break exitC;
                                        }
                                        if (probe2 != 96) {
                                            if (probe2 != 266) {
                                                if (probe2 != 409) {
                                                    continue;
                                                }
                                                break flowLoop;
                                            }
                                            break exitB;
                                        }
                                        pollState = (poll2 >> 11) % 93 + poll2;
                                        break;
                                    }
                                }
                            }
                        }
                        while (true) {
                            pollState = pollState + poll2 + poll2;
                        }
                    }
                    while (true) {
                        pollState = pollState * 16 >> 119;
                    }
                }
                while (true) {
                    pollState = pollState + poll2 ^ 0x4e3;
                }
            }
            // profileId and extraParam are not used by buildRequest; they are read later, when
            // onComplete builds the signed message.
            this.profileId = profileId;
            this.extraParam = extraParam;
            // The first message holds only the header and one empty field; buildRequest returns
            // null if the header cannot be written or the stored length cannot be read.
            byte[] finalBuffer = buildRequest();
            if ((finalBuffer == null || finalBuffer.length == 0)) {
                AppLog.NoOpLog.debug(logTag, emptyRequestMessage.intern());
            } else {
                // A new callback for each call. Because it is an inner instance, it reads and
                // writes this object's fields, so it sees any values set after this send.
                ProfilingCallback callback = new ProfilingCallback();
                // Passes false and a callback here, whereas the signed message in onComplete is
                // sent with true and no callback.
                connection.sendSocketRequest(this.sessionId, this.socketId, finalBuffer, false, callback);
            }
        }
    }

    /**
     * Handles the reply to the first message. As an inner class it shares state with the enclosing
     * ProfilingConnection: it reads connection, sessionId, socketId, orgId, profileId and
     * extraParam. validateResponse writes requestId and sessionToken into that instance, and
     * onComplete then passes them into buildSignedRequest.
     */
    public class ProfilingCallback implements TMXProfilingConnectionsInterface.TMXCallback
    {
        /**
         * Log texts set by initMessages when the class loads; unexpectedCodeMessage and
         * badCodeSuffix frame the status, shortResponseMessage and shortResponseSuffix frame the
         * read count.
         */
        static String unexpectedCodeMessage;
        static String shortResponseMessage;
        static String shortResponseSuffix;
        static String ioErrorMessage;
        static String badCodeSuffix;
        /**
         * Guard words of this class, in the same role as pollState: stateB starts at 0x16cf
         * (5839), one above the stateB <= 5838 tests, and stateC at 6616, one above the stateC <=
         * 6615 tests, so those blocks are skipped while both keep their starting values.
         */
        public static int stateB = 0x16cf;
        static String successMessage;
        static String noPayloadMessage;
        static String expectedPrefix;
        public static int stateC = 6616;

        static {
            initMessages(false);
        }

        /**
         * Derives the callback's log texts through the PktVZm helpers, each keyed by a masked
         * CellConstants seed or a fixed number. maskedKey is taken from CellConstants.seedH before
         * the stateB and stateC blocks and is used only afterwards, for unexpectedCodeMessage.
         */
        public static void initMessages(boolean save)
        {
            badCodeSuffix = PktVZm.PTaTDm(
                "",
                CellConstants.seedV & 0xffff ^ 0x86a3
            );
            shortResponseSuffix = PktVZm.PrezZG(
                "",
                414
            );
            ioErrorMessage = PktVZm.AUnmdQ(
                "",
                CellConstants.seedR & 0xffff ^ 0xbf74
            );
            shortResponseMessage = PktVZm.ZUFfjx(
                "",
                135
            );
            int cur = CellConstants.seedH;
            int state = stateB;
            if (state <= 5838) {
                while (true) {
                    int state2 = stateB;
                    int probe = state2 + 78;
                    if (probe != 64) {
                        if (probe != 152) {
                            if (probe != 183) {
                                continue;
                            }
                            while (true) {
                                stateB = (stateB ^ 0xf57) * 100 >> 61;
                            }
                        }
                        while (true) {
                            stateB = MessageBuilder2.scramble(stateB, 73, 17, 119);
                        }
                    }
                    while (true) {
                        stateB = MessageBuilder.fold(stateB, 83, state2, state2);
                    }
                }
            }
            int maskedKey = cur & 0xffff;
            if (stateC <= 6615) {
                if (state <= 5838) {
                    while (true) {
                        int state2 = stateB;
                        int probe = state2 + 26;
                        if (probe != 81) {
                            if (probe != 163) {
                                continue;
                            }
                            stateB = MessageBuilder2.twist(state2, 61, 39, state2);
                            break;
                        }
                        stateB = state2 >> 27;
                    }
                }
                while (stateC + 13 != 72) {}
                while (true) {
                    stateC = (stateC >> 51) * 57;
                    if ((stateB ^ 0x16cf) != 0) {
                        while (true) {
                            int state2 = stateB;
                            int probe = state2 + 39;
                            if (probe != 50) {
                                if (probe != 230) {
                                    if (probe != 274) {
                                        continue;
                                    }
                                    stateB = MessageBuilder.fold(state2, 73, state2, state2);
                                    continue;
                                }
                                while (true) {
                                    stateB = stateB * 62 ^ 0x13d1;
                                }
                            }
                            stateB = ((state2 ^ 0x415) >> 122) + state2;
                            break;
                        }
                    }
                }
            }
            unexpectedCodeMessage = PktVZm.PTaTDm(
                "",
                maskedKey ^ 0x9f63
            );
            successMessage = PktVZm.PrezZG(
                "",
                CellConstants.seedK & 0xffff ^ 0xf20c
            );
            // seedH also supplies validateResponse's expected reply type, through its upper 16
            // bits, while this key uses its lower 16 bits.
            expectedPrefix = PktVZm.AUnmdQ(
                "",
                CellConstants.seedH & 0xffff ^ 0x9f9d
            );
            noPayloadMessage = PktVZm.ZUFfjx(
                "",
                CellConstants.seedA >>> 16 & 0xffff ^ 0xc48f
            );
        }

        // Checks the reply type and prefix and stores the request id and session token it carries.
        public boolean validateResponse(byte[] responseBuf)
        {
            // readType gives -1 for an array below its minimum size, and the value is compared as
            // an int below.
            short type = readType(responseBuf);
            int key = CellConstants.seedH >>> 16;
            if (stateB <= 5838) {
                int state;
                do {
                    state = stateB;
                } while (state + 13 != 88);
                while (true) {
                    stateB = (stateB + state) * 35;
                }
            }
            // The expected type is (seedH >>> 16 & 0xffff) ^ 0x1740, which is never negative, so
            // the -1 that readType returns for a too-short buffer always fails this test.
            if (type != (key & 0xffff ^ 0x1740)) {
                return false;
            }
            // The first field must be present and non-empty. Its text, decoded with the platform
            // default charset, is compared case-insensitively with expectedPrefix from character 4
            // on, so its first four characters are not checked. A field shorter than 4 plus the
            // prefix length makes regionMatches return false.
            byte[] ver = findField(responseBuf, (short) (CellConstants.seedV >>> 24 & 0xff ^ 0x8));
            if (ver != null && ver.length != 0) {
                if (!(new String(ver)).regionMatches(true, 4, expectedPrefix.intern(), 0, expectedPrefix
                    .intern()
                    .length())) {
                    return false;
                }
                // The field type here comes from the same expression onComplete uses as its
                // minimum read count. requestId and sessionToken are only assigned when their
                // fields exist and are non-empty.
                ver = findField(responseBuf, (short) (CellConstants.asuKeyMask >>> 16 & 0xff ^ 0xc5));
                if ((ver != null && ver.length != 0)) {
                    requestId = new String(ver);
                }

                ver = findField(responseBuf, (short) (CellConstants.seedG >>> 24 & 0xff ^ 0xa3));
                if ((ver != null && ver.length != 0)) {
                    sessionToken = new String(ver);
                }

                // Success needs both outer values non-empty, whether they came from this reply or
                // were left over from an earlier one on the same instance.
                if (StringCodec.isNonEmpty(requestId) && StringCodec.isNonEmpty(sessionToken)) {
                    if (stateC <= 6615) {
                        while (true) {
                            int state = stateC;
                            int probe = state + 104;
                            int next;
                            if (probe != 96) {
                                if (probe != 278) {
                                    continue;
                                }
                                next = state + state >> 50;
                                stateC = next;
                            } else {
                                next = state;
                            }
                            stateC = (next >> 23) + state + state;
                            if ((stateB ^ 0x16cf) != 0) {
                                while (true) {
                                    int state2 = stateB;
                                    int probe2 = state2 + 117;
                                    if (probe2 != 55) {
                                        if (probe2 != 173) {
                                            continue;
                                        }
                                        stateB = (state2 >> 39) % 44 + state2;
                                        break;
                                    }
                                    stateB = state2 % 57 * 121;
                                }
                            }
                        }
                    }
                    return true;
                }
            }
            // Reached when the prefix field is missing or empty, or when either requestId or
            // sessionToken is still empty.
            return false;
        }

        /**
         * Second step of the exchange. Returns false, after closing the socket, when the status or
         * stream is unusable, the reply is too short or does not validate, or no signed message
         * can be built. Returns true after sending the signed message. An IOException from the
         * read is only logged, and execution then reaches return true without closing the socket.
         */
        @Override
        public boolean onComplete(TMXProfilingConnectionsInterface.TMXHttpResponseCode statusCode, InputStream inputStream)
        {
            try {
                // The accepted status is seedW ^ 0x6c69f41d; a null stream is handled the same way
                // as a wrong status, with the status text included in the log line.
                if ((statusCode.getHttpResponseCode() != (CellConstants.seedW ^ 0x6c69f41d) || inputStream == null)) {
                    AppLog.NoOpLog.debug(
                        logTag,
                        unexpectedCodeMessage.intern() + statusCode + badCodeSuffix.intern()
                    );
                    connection.closeSocket(sessionId, socketId);
                    return false;
                } else {
                    // The array is exactly BUFFER_SIZE long, so the read cannot overrun it; bytes
                    // beyond the count read stay zero.
                    byte[] buf = new byte[1024];
                    int rc = readResponse(inputStream, buf, BUFFER_SIZE);
                    // The count must reach (asuKeyMask >>> 16 & 0xff) ^ 0xc5, a value from 0 to
                    // 255, so -1 at end of stream always fails. validateResponse gets the whole
                    // 1024-byte array, not only rc bytes; findField's scan is bounded by the
                    // length stored in bytes 2-3.
                    if ((rc < (CellConstants.asuKeyMask >>> 16 & 0xff ^ 0xc5) || !validateResponse(buf))) {
                        AppLog.NoOpLog.debug(
                            logTag,
                            shortResponseMessage.intern() + rc + shortResponseSuffix.intern()
                        );
                        connection.closeSocket(sessionId, socketId);
                        return false;
                    } else {
                        // Uses orgId, profileId and extraParam stored by doTurnConnection together
                        // with requestId and sessionToken just set by validateResponse.
                        byte[] turnBuf = buildSignedRequest(orgId, profileId, extraParam, requestId, sessionToken);
                        if ((turnBuf == null || turnBuf.length == 0)) {
                            AppLog.NoOpLog.debug(
                                logTag,
                                noPayloadMessage.intern()
                            );
                            connection.closeSocket(sessionId, socketId);
                            return false;
                        } else {
                            // No callback is given, so no reply to the signed message is handled
                            // by this class.
                            connection.sendSocketRequest(sessionId, socketId, turnBuf, true, null);
                            AppLog.NoOpLog.debug(
                                logTag,
                                successMessage.intern()
                            );
                        }
                    }
                }
            } catch (IOException ex) {
                AppLog.NoOpLog.debug(
                    logTag,
                    ioErrorMessage.intern() + ex
                );
            }
            return true;
        }
    }

    // Writes the message header: type, zero length, magic bytes and a random 12-byte id.
    public boolean writeHeader(byte[] commands, short type)
    {
        // Feeds the minimum-size test below: (seedO >>> 24 & 0xff) ^ 0xad.
        int len = commands.length;
        int key = CellConstants.seedO >>> 24;
        if ((pollState ^ 0x785) != 0) {
            while (true) {
                int poll = pollState;
                int probe = poll + 13;
                int next;
                if (probe != 50) {
                    if (probe == 247) {
                        next = (poll + poll >> 33) % 88;
                    } else {
                        if (probe != 420) {
                            continue;
                        }
                        next = (poll >> 115) * 90;
                    }
                } else {
                    poll = (poll + poll ^ 0x1369) >> 52;
                    pollState = poll;
                    next = (poll >> 115) * 90;
                }
                pollState = next;
            }
        }
        if ((flowState ^ 0x2178) != 0) {
            while (true) {
                int flow = flowState;
                int probe = flow + 26;
                if (probe != 19) {
                    if (probe != 149) {
                        continue;
                    }
                    int shifted = flow >> 43;
                    if ((pollState ^ 0x785) != 0) {
                        while (true) {
                            int poll = pollState;
                            int probe2 = poll + 104;
                            if (probe2 != 22) {
                                if (probe2 != 148) {
                                    continue;
                                }
                                pollState = poll >> 32 ^ 0x125;
                                break;
                            }
                            while (true) {
                                pollState = MessageBuilder.shuffle(pollState, 99, poll, poll);
                            }
                        }
                    }
                    flowState = shifted * 37 % 51;
                    break;
                }
                while (true) {
                    flowState = flowState * 122 + flow;
                }
            }
        }
        // An array below that size is rejected and left untouched, and both builders then return
        // null.
        if (len < (key & 0xff ^ 0xad)) {
            return false;
        } else {
            // bb.array() returns bb's backing array, so after the rewind and putShort(0) the same
            // array holds zero, and bytes 2-3 are reset. Any earlier fields in the buffer are
            // therefore dropped from the stored length, and the next writeField starts right after
            // the header.
            ByteBuffer bb = ByteBuffer.allocate(2);
            bb.putShort(type);
            byte[] ver = bb.array();
            commands[0] = ver[0];
            commands[1] = ver[1];
            ((Buffer) bb).rewind();
            if ((pollState ^ 0x785) != 0) {
                while (true) {
                    int poll = pollState;
                    int probe = poll + 26;
                    int next;
                    if (probe != 22) {
                        if (probe != 84) {
                            if (probe != 193) {
                                continue;
                            }
                            while (true) {
                                pollState = (pollState + poll) * 58;
                            }
                        }
                        next = poll + poll;
                    } else {
                        next = (poll >> 86) * 100;
                    }
                    pollState = next + poll;
                }
            }
            bb.putShort(
                (short) 0
            );
            ver = bb.array();
            if ((pollState ^ 0x785) != 0) {
                while (true) {
                    int poll = pollState;
                    int probe = poll + 169;
                    if (probe != 58) {
                        if (probe != 157) {
                            if (probe != 284) {
                                continue;
                            }
                            while (true) {
                                pollState = (pollState % 107 >> 82) * 7;
                            }
                        }
                        while (true) {
                            pollState = (pollState ^ 0x4a5) * 6;
                        }
                    }
                    pollState = (poll >> 30) * 7790;
                }
            }
            commands[2] = ver[0];
            commands[3] = ver[1];
            // Big-endian bytes of a four-byte value derived from CellConstants.seedJ; its bytes
            // fill offsets 4 through 7.
            byte[] magic = ByteBuffer.allocate(4).putInt(CellConstants.seedJ ^ 0x51f85332).array();
            commands[4] = magic[0];
            commands[5] = magic[1];
            commands[6] = magic[0];
            commands[7] = magic[1];
            // New random bytes on every call, copied into bytes 8-19; they are not kept on the
            // instance.
            byte[] nonce = new byte[NONCE_LENGTH];
            random.nextBytes(nonce);
            System.arraycopy(nonce, 0, commands, HEADER_OFFSET_A + 4, NONCE_LENGTH);
            return true;
        }
    }

    /**
     * Builds the first, unsigned message: a header of type TURN_REQUEST_TYPE, then one empty
     * field, and returns a copy cut to the stored length plus a CellConstants-derived base.
     * Returns null if writeHeader rejects the buffer or readLength fails. The boolean from
     * writeEmptyPayload is not checked.
     */
    public byte[] buildRequest()
    {
        byte[] buf = new byte[BUFFER_SIZE];
        if (!writeHeader(buf, TURN_REQUEST_TYPE)) {
            return null;
        }
        writeEmptyPayload(buf);
        int flow = flowState;
        int poll = pollState;
        if ((poll ^ 0x785) != 0) {
            while (true) {
                int poll2 = pollState;
                int probe = poll2 + 26;
                if (probe != 39) {
                    if (probe == 42) {
                        while (true) {
                            pollState = pollState + poll2 >> 19;
                        }
                    }
                    if (probe != 107) {
                        if (probe != 166) {
                            continue;
                        }
                        poll = poll2 % 25 % 64;
                        pollState = poll;
                        break;
                    }
                    pollState = poll2 % 33 * 768;
                }
                while (true) {
                    pollState = (pollState + poll2) % 56;
                }
            }
        }
        if (poll <= 1924) {
            while (true) {
                int poll2 = pollState;
                if (poll2 + 156 != 79) {
                    continue;
                }
                pollState = poll2 % 107 >> 5;
            }
        }
        done:
        {
            if (flow <= 8567) {
                if ((poll ^ 0x785) == 0) {
                    while (true) {
                        int flow2 = flowState;
                        int probe = flow2 + 39;
                        if (probe != 69) {
                            if (probe != 179) {
                                if (probe != 266) {
                                    continue;
                                }
                                flow2 = (flow2 ^ 0x108c) >> 76;
                                flowState = flow2;
                                if ((pollState ^ 0x785) != 0) {
                                    while (true) {
                                        int poll2 = pollState;
                                        int probe2 = poll2 + 91;
                                        int next;
                                        if (probe2 != 45) {
                                            if (probe2 != 101) {
                                                continue;
                                            }
                                            next = poll2 * 858 >> 28;
                                        } else {
                                            next = poll2 * 23 % 30;
                                        }
                                        pollState = next;
                                    }
                                }
                            }
                            flowState = flow2 % 93 % 21;
                            if ((pollState ^ 0x785) != 0) {
                                int poll2;
                                do {
                                    poll2 = pollState;
                                } while (poll2 + 117 != 75);
                                pollState = (poll2 % 21 ^ 0xa45) + poll2;
                            }
                            break done;
                        }
                        flowState = (flow2 + flow2 ^ 0x1578) + flow2;
                        if (pollState <= 1924) {
                            break;
                        }
                    }
                }
                while (true) {
                    int poll2 = pollState;
                    int probe = poll2 + 65;
                    if (probe != 22) {
                        if (probe != 97) {
                            if (probe != 159) {
                                continue;
                            }
                            pollState = (poll2 >> 105) % 17 ^ 0x83a;
                        }
                        while (true) {
                            pollState = MessageBuilder2.mangle(pollState, 9, poll2, 122);
                        }
                    }
                    pollState = (poll2 + poll2) % 18;
                }
            }
        }
        // After writeHeader set it to 0, the stored length is 4 if writeEmptyPayload wrote its
        // field (type and length words with no value or padding), otherwise still 0.
        short len = readLength(buf);
        if (-1 == len) {
            return null;
        }
        int key = CellConstants.seedA >>> 8;
        if ((pollState ^ 0x785) != 0) {
            while (true) {
                int poll2 = pollState;
                int probe = poll2 + 39;
                int next;
                if (probe != 36) {
                    if (probe != 202) {
                        if (probe != 267) {
                            continue;
                        }
                        while (true) {
                            pollState = MessageBuilder2.twist(pollState, 72, 56, poll2);
                        }
                    }
                    next = poll2 % 48 >> 5;
                } else {
                    next = poll2 * 71 ^ 0x1312;
                }
                pollState = next;
            }
        }
        // The stored length counts only the fields, so a base offset from CellConstants.seedA is
        // added to get the end index of the copy; everything beyond it in the 1024-byte buffer is
        // left out.
        return Arrays.copyOfRange(
            buf,
            0,
            len + (key & 0xff ^ 0x8c)
        );
    }

    /**
     * Appends one field whose type comes from CellConstants.seedG and whose value is empty, which
     * adds exactly 4 bytes to the stored length, for example 0 to 4 right after writeHeader.
     * Returns false when the buffer is below a minimum size or writeField rejects the field.
     */
    public boolean writeEmptyPayload(byte[] buf)
    {
        // A zero-length value: alignTo4(0) is 0, so neither value bytes nor padding follow the
        // type and length words.
        byte[] emptyBytes = {};
        if (pollState <= 1924) {
            int poll;
            while (true) {
                poll = pollState;
                int probe = poll + 104;
                if (probe == 69) {
                    break;
                }
                if (probe != 175) {
                    continue;
                }
                pollState = (poll % 94 ^ 0xb9b) + poll;
            }
            pollState = (poll >> 9) + poll >> 78;
        }
        // && short-circuits, so writeField is not called at all for a buffer below the
        // seedB-derived minimum.
        if (buf.length >= (CellConstants.seedB >>> 8 & 0xff ^ 0xfd)
            && writeField(
                buf,
                (short) (CellConstants.seedG & 0xff ^ 0x79),
                emptyBytes
            )) {
            if (flowState <= 8567) {
                if ((pollState ^ 0x785) != 0) {
                    int poll;
                    do {
                        poll = pollState;
                    } while (poll + 39 != 43);
                    pollState = ((poll ^ 0x507) >> 36) % 45;
                }
                while (true) {
                    int flow = flowState;
                    int probe = flow + 26;
                    if (probe != 82) {
                        if (probe == 265) {
                            while (true) {
                                flowState = flowState % 11 + flow ^ 0x768;
                            }
                        }
                        if (probe != 460) {
                            continue;
                        }
                    } else {
                        flowState = (flow >> 54) % 113;
                    }
                    while (true) {
                        flowState = flowState % 83 + flow;
                        if (pollState <= 1924) {
                            int poll;
                            int next;
                            while (true) {
                                poll = pollState;
                                int probe2 = poll + 78;
                                if (probe2 != 34) {
                                    if (probe2 != 77) {
                                        if (probe2 != 89) {
                                            if (probe2 != 218) {
                                                continue;
                                            }
                                            next = poll + poll ^ 0xfa5;
                                            pollState = next;
                                            break;
                                        }
                                        pollState = poll >> 69 ^ 0xca6;
                                    }
                                    while (true) {
                                        pollState = pollState % 13 >> 90;
                                    }
                                }
                                next = poll;
                                break;
                            }
                            pollState = (next % 104 ^ 0x5e4) + poll;
                        }
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Builds the second message: header, empty field, the connection parameter string, then
     * requestId and sessionToken as fields, then an integrity field from appendHmac, keyed by a
     * string built from the same values. Returns the message cut to its stored length, or null
     * when writeHeader rejects the buffer, the key bytes are empty, the length cannot be read, or
     * the MAC cannot be set up. In the last case the exception is recorded in ErrorBuffer.
     */
    public byte[] buildSignedRequest(String orgId, String profileId, String extraParam, String requestId, String sessionToken)
    {
        try {
            byte[] buf = new byte[BUFFER_SIZE];
            if (writeHeader(buf, TURN_REQUEST_TYPE)) {
                writeEmptyPayload(buf);
                // The parameter string is baseUrl, orgId, the literal shown, and profileId,
                // followed by another literal and extraParam only when extraParam is non-empty.
                // extraParam must not be null here, since its length is read directly.
                StringBuilder connectionParameters = new StringBuilder(baseUrl.intern());
                connectionParameters.append(orgId);
                connectionParameters.append("".intern());
                connectionParameters.append(profileId);
                if (extraParam.length() > 0) {
                    connectionParameters.append("".intern());
                    connectionParameters.append(extraParam);
                }

                // UTF-8 is used for all three fields, so a non-ASCII character takes several
                // bytes, and the length word counts bytes, not characters.
                Charset charset = StandardCharsets.UTF_8;
                // The results of these writeField calls are not checked. A field that does not fit
                // in the buffer is left out, and the following ones are still attempted at the
                // unchanged stored length.
                writeField(
                    buf,
                    TYPE_PROFILE_PARAM,
                    connectionParameters.toString().getBytes(charset)
                );

                writeField(
                    buf,
                    (short) (CellConstants.seedT >>> 24 & 0xff ^ 0xdd),
                    requestId.getBytes(charset)
                );

                writeField(
                    buf,
                    (short) (CellConstants.seedQ >>> 8 & 0xff ^ 0x74),
                    sessionToken.getBytes(charset)
                );

                // The MAC key text repeats the parameter string, then requestId and profileId,
                // joined by the literals shown. Its bytes come from StringCodec.getBytes, not from
                // the UTF-8 charset used for the fields.
                String sigKeyValue = connectionParameters +
                    "".intern() +
                    requestId +
                    "".intern() +
                    profileId;
                byte[] sigKey = StringCodec.getBytes(sigKeyValue);
                // Returning null here also keeps an empty key away from SecretKeySpec, whose
                // constructor throws IllegalArgumentException for an empty key.
                if ((sigKey == null || sigKey.length == 0)) {
                    return null;
                } else {
                    // appendHmac's boolean is not checked. If the integrity field does not fit,
                    // the message below is still returned, without that field.
                    appendHmac(buf, sigKey);
                    short len = readLength(buf);
                    if (-1 == len) {
                        return null;
                    } else {
                        // The same kind of end index as in buildRequest, stored field length plus
                        // a base, here derived from CellConstants.seedF.
                        return Arrays.copyOfRange(
                            buf,
                            0,
                            len + (CellConstants.seedF >>> 16 & 0xff ^ 0xa)
                        );
                    }
                }
            }
        } catch (NoSuchAlgorithmException | InvalidKeyException ex) {
            // Both exceptions come from appendHmac's Mac.getInstance and init. The exception is
            // recorded and no message is returned, so onComplete closes the socket.
            ErrorBuffer.getInstance().addThrowable(ex);
            return null;
        }
        if (flowState <= 8567) {
            if (pollState <= 1924) {
                while (pollState + 91 != 49) {}
                while (true) {
                    pollState = pollState * 123 >> 34;
                }
            }
            int flow;
            do {
                flow = flowState;
            } while (flow + 78 != 38);
            do {
                flowState = (flowState + flow) % 53 >> 7;
            } while ((pollState ^ 0x785) == 0);
            while (true) {
                int poll = pollState;
                int probe = poll + 104;
                if (probe != 24) {
                    if (probe != 201) {
                        if (probe != 268) {
                            if (probe != 319) {
                                continue;
                            }
                            pollState = poll % 119 >> 49 ^ 0xfd2;
                            continue;
                        }
                    } else {
                        pollState = (poll >> 2) + poll + poll;
                    }
                } else {
                    pollState = (poll ^ 0xf78) % 47 * 14;
                }
                while (true) {
                    pollState = (pollState >> 29) % 119 * 105;
                }
            }
        }
        // Reached when writeHeader rejected the buffer.
        return null;
    }

    // Appends a zeroed integrity field and fills it with the MAC over the bytes before it.
    public boolean appendHmac(byte[] buf, byte[] sigKey) throws InvalidKeyException, NoSuchAlgorithmException
    {
        // Read before writeField so that hashPos marks where the new integrity field will start:
        // the old stored length plus a base derived from CellConstants.dbmKeyMask.
        short len = readLength(buf);
        int var3 = CellConstants.dbmKeyMask;
        int hashPos = len + (var3 & 0xff ^ 0xf2);
        // The field size comes from the top byte of CellConstants.dbmKeyMask, and every index
        // written below must be smaller than it or an ArrayIndexOutOfBoundsException ends the
        // signing. The value stays all zeros while the MAC is computed.
        byte[] zeroHash = new byte[var3 >>> 24 & 0xff];
        zeroHash[0] = 0x00;
        zeroHash[1] = 0x00;
        zeroHash[2] = 0x00;
        zeroHash[3] = 0x00;
        zeroHash[4] = 0x00;
        if ((pollState ^ 0x785) != 0) {
            while (true) {
                int poll = pollState;
                int probe = poll + 13;
                if (probe != 50) {
                    if (probe != 152) {
                        continue;
                    }
                    while (true) {
                        pollState = (pollState ^ 0x11f1) + poll;
                    }
                }
                while (true) {
                    pollState ^= 0x143a;
                }
            }
        }
        zeroHash[5] = 0x00;
        zeroHash[6] = 0x00;
        zeroHash[7] = 0x00;
        zeroHash[8] = 0x00;
        // These indices come from CellConstants expressions, so changing those constants changes
        // which zero stores stay inside the array.
        zeroHash[CellConstants.seedF >>> 16 & 0xff ^ 0x17] = 0x00;
        zeroHash[CellConstants.asuKeyMask >>> 16 & 0xff ^ 0xdb] = 0x00;
        int indexKey = CellConstants.seedV;
        if (pollState <= 1924) {
            while (true) {
                int poll = pollState;
                int probe = poll + 39;
                int next;
                if (probe != 10) {
                    if (probe != 96) {
                        continue;
                    }
                    next = poll % 9 >> 32 ^ 0xf0b;
                } else {
                    next = MessageBuilder2.stir(poll, 20, 45, poll);
                }
                pollState = next;
                break;
            }
        }
        zeroHash[indexKey >>> 8 & 0xff ^ 0x8c] = 0x00;
        zeroHash[12] = 0x00;
        zeroHash[CellConstants.levelKeyMask >>> 8 & 0xff ^ 0x87] = 0x00;
        zeroHash[CellConstants.seedH >>> 16 & 0xff ^ 0x5d] = 0x00;
        zeroHash[15] = 0x00;
        zeroHash[16] = 0x00;
        zeroHash[CellConstants.seedV & 0xff ^ 0xf4] = 0x00;
        zeroHash[CellConstants.seedM >>> 8 & 0xff ^ 0xdd] = 0x00;
        zeroHash[CellConstants.seedR >>> 16 & 0xff ^ 0xf7] = 0x00;
        // Writing the field first also updates bytes 2-3, so the MAC below covers a header whose
        // length already includes the integrity field. A refusal returns false before any MAC
        // work.
        if (!writeField(buf, ANY_TYPE, zeroHash)) {
            return false;
        }

        // Mac.getInstance throws NoSuchAlgorithmException for an unknown name, and init throws
        // InvalidKeyException for an unusable key; both are passed on to buildSignedRequest.
        SecretKeySpec signingKey = new SecretKeySpec(sigKey, macAlgorithm.intern());
        Mac mac = Mac.getInstance(macAlgorithm.intern());
        mac.init(signingKey);
        // Covers bytes 0 up to, but not including, hashPos: the header and every earlier field,
        // but not the integrity field's own type and length words or its zero value.
        mac.update(buf, 0, hashPos);
        byte[] fullHash = mac.doFinal();
        // The digest goes 4 bytes past hashPos, over the zeros after the type and length words.
        // The byte count comes from CellConstants.seedN, and if it exceeds the digest length,
        // System.arraycopy throws IndexOutOfBoundsException.
        System.arraycopy(fullHash, 0, buf, hashPos + 4, (CellConstants.seedN >>> 24 & 0xff ^ 0xf0));
        return true;
    }

    // Reads the message length stored in bytes 2-3.
    public short readLength(byte[] buf)
    {
        // Returns -1 for an array below a seedV-derived minimum. Otherwise bytes 2-3 are read
        // big-endian into a short, so a stored 0xFFFF also comes back as -1 and callers treat it
        // as failure, and stored values from 0x8000 up come back negative.
        if (buf.length < (CellConstants.seedV >>> 16 & 0xff ^ 0xdf)) {
            return -1;
        }
        ByteBuffer bb = ByteBuffer.allocate(2);
        int poll = pollState;
        if ((poll ^ 0x785) != 0) {
            while (true) {
                int poll2 = pollState;
                int probe = poll2 + 26;
                if (probe != 36) {
                    if (probe != 56) {
                        continue;
                    }
                    poll = poll2 + poll2 * 3240;
                    pollState = poll;
                    break;
                }
                pollState = (poll2 ^ 0xaec) >> 62;
            }
        }
        if (flowState <= 8567) {
            if (poll <= 1924) {
                while (true) {
                    int poll2 = pollState;
                    int probe = poll2 + 52;
                    if (probe != 16) {
                        if (probe != 185) {
                            continue;
                        }
                    } else {
                        poll2 = MessageBuilder2.churn(poll2, poll2, 107, poll2);
                        pollState = poll2;
                    }
                    pollState = poll2 * 41 >> 20;
                }
            }
            while (true) {
                int flow = flowState;
                if ((pollState ^ 0x785) != 0) {
                    while (true) {
                        int poll2 = pollState;
                        int probe = poll2 + 143;
                        if (probe != 8) {
                            if (probe != 122) {
                                if (probe != 138) {
                                    continue;
                                }
                            } else {
                                pollState = poll2 % 118 % 118;
                            }
                            while (true) {
                                pollState = pollState * 1224 ^ 0x1528;
                            }
                        }
                        while (true) {
                            pollState = MessageBuilder.blend(pollState, poll2, 44, poll2);
                        }
                    }
                }
                int probe = flow + 26;
                if (probe != 41) {
                    if (probe != 149) {
                        if (probe != 314) {
                            continue;
                        }
                        while (true) {
                            flowState = (flowState ^ 0x4e8) >> 22;
                        }
                    }
                    flowState = (flow % 101 ^ 0x5fa) % 47;
                }
                while (true) {
                    int flow2 = flowState;
                    int poll2 = pollState;
                    if ((poll2 ^ 0x785) != 0) {
                        int poll3;
                        while (true) {
                            poll3 = pollState;
                            int probe2 = poll3 + 104;
                            int mixed;
                            int next;
                            if (probe2 != 43) {
                                if (probe2 != 93) {
                                    if (probe2 != 280) {
                                        if (probe2 != 380) {
                                            continue;
                                        }
                                        break;
                                    }
                                    next = poll3 + poll3 + poll3;
                                } else {
                                    mixed = poll3 % 62 % 67;
                                    pollState = mixed;
                                    next = (mixed ^ 0x6ed) + poll3 ^ 0x7ef;
                                }
                            } else {
                                mixed = poll3;
                                next = (mixed ^ 0x6ed) + poll3 ^ 0x7ef;
                            }
                            pollState = next;
                            break;
                        }
                        while (true) {
                            pollState = (pollState ^ 0x440) + poll3;
                        }
                    }
                    int flow3 = flowState = (flow2 + flow >> 20) * 40;
                    if (poll2 <= 1924) {
                        while (pollState + 78 != 60) {}
                        while (true) {
                            pollState = (pollState ^ 0xbbd) * 14;
                        }
                    }
                    flowState = (flow3 % 101 ^ 0x5fa) % 47;
                }
            }
        }
        // put copies bytes 2 and 3 into bb and moves its position to 2; the rewind lets getShort
        // read them from index 0. Bytes 0x00, 0x24 give 36.
        bb.put(buf, 2, 2);
        ((Buffer) bb).rewind();
        return bb.getShort();
    }

    /**
     * Rounds up to a multiple of 4 by adding 3 and clearing the low two bits: 0 stays 0, 5 gives
     * 8, 8 stays 8. The short cast wraps for inputs above 32764, for example 32765 gives -32768.
     */
    public short alignTo4(short num)
    {
        return (short) (num + 3 & -4);
    }

    // Appends a type/length/value field after the current body and updates the stored length.
    public boolean writeField(byte[] buf, short type, byte[] data)
    {
        // Returns false, without changing buf, when the buffer is below a minimum size, the stored
        // length cannot be read, the new length wraps around, or the field would run past the end
        // margin. On success the stored length becomes the old length plus 4 plus the data length
        // rounded up to 4. Padding bytes are not written, so they keep what buf held, which is
        // zeros in the new buffers used here.
        int len = buf.length;
        int var3 = CellConstants.seedQ >>> 8;
        int poll = pollState;
        if (poll <= 1924) {
            while (true) {
                int poll2 = pollState;
                int probe = poll2 + 13;
                if (probe != 92) {
                    if (probe == 282) {
                        while (true) {
                            pollState = pollState + poll2 >> 8;
                        }
                    }
                    if (probe != 456) {
                        continue;
                    }
                    pollState = (poll2 ^ 0x1278) % 5 >> 62;
                }
                while (true) {
                    pollState = pollState + poll2 ^ 0x6d2;
                }
            }
        }
        if (flowState <= 8567) {
            if ((poll ^ 0x785) != 0) {
                while (true) {
                    int poll2 = pollState;
                    int probe = poll2 + 130;
                    if (probe != 86) {
                        if (probe != 270) {
                            continue;
                        }
                        poll2 = (poll2 >> 97) + poll2 >> 67;
                        pollState = poll2;
                    }
                    pollState = (poll2 ^ 0x505) * 122 ^ 0x6cb;
                }
            }
            while (flowState + 65 != 94) {}
            while (true) {
                flowState = (flowState ^ 0x1465) % 52;
                if (pollState <= 1924) {
                    int poll2;
                    do {
                        poll2 = pollState;
                    } while (poll2 + 143 != 22);
                    pollState = poll2 ^ 0x139f;
                }
            }
        }
        // Same seedQ-derived minimum that writeCommand applies, so the final writeCommand call
        // cannot fail on size.
        if (len < (var3 & 0xff ^ 0x75)) {
            return false;
        }

        short bodyLen = readLength(buf);
        if (pollState <= 1924) {
            while (true) {
                int poll2 = pollState;
                if (poll2 + 260 != 32) {
                    continue;
                }
                pollState = poll2 % 12 % 88;
            }
        }
        if (flowState <= 8567) {
            while (true) {
                int flow = flowState;
                if (flow + 78 != 32) {
                    continue;
                }
                flowState = flow >> 70 ^ 0x14b7;
            }
        }
        if (-1 == bodyLen) {
            return false;
        }
        // The value is padded to a 4-byte boundary, but the length word written below holds the
        // unpadded data.length: 5 data bytes use 8 bytes of space and store length 5.
        short paddedLen = alignTo4((short) data.length);
        int poll2 = pollState;
        if (poll2 <= 1924) {
            while (pollState + 273 != 3) {}
            while (true) {
                pollState = ((pollState ^ 0x763) >> 78) * 35;
            }
        }
        // Skips the 2-byte type word and the 2-byte length word that come before the value.
        int fieldStart = bodyLen + 4;
        if ((poll2 ^ 0x785) != 0) {
            while (true) {
                int poll3 = pollState;
                int probe = poll3 + 52;
                if (probe != 25) {
                    int next;
                    if (probe != 125) {
                        if (probe != 321) {
                            continue;
                        }
                        next = poll3 % 75 >> 77;
                        pollState = next;
                    } else {
                        next = poll3;
                    }
                    poll3 += next % 109;
                    pollState = poll3;
                }
                pollState = (poll3 >> 70 ^ 0x819) * 126;
                break;
            }
        }
        // For example, a stored length of 4 and 5 data bytes give 4 + 4 + 8 = 16 as the new stored
        // length.
        short newLen = (short) (fieldStart + paddedLen);
        if ((flowState ^ 0x2178) != 0) {
            int flow;
            while (true) {
                flow = flowState;
                int probe = flow + 91;
                if (probe == 74) {
                    break;
                }
                if (probe != 173) {
                    if (probe != 333) {
                        continue;
                    }
                    flow = ((flow ^ 0xc91) + flow) * 112;
                    flowState = flow;
                    if ((pollState ^ 0x785) != 0) {
                        while (true) {
                            int poll3 = pollState;
                            int probe2 = poll3 + 195;
                            if (probe2 != 52) {
                                if (probe2 != 82) {
                                    continue;
                                }
                                while (true) {
                                    pollState = (pollState + poll3) * 80;
                                }
                            }
                            while (true) {
                                pollState = (pollState >> 82 ^ 0xdc9) >> 96;
                            }
                        }
                    }
                }
                flowState = flow >> 40 ^ 0xa06;
            }
            while (true) {
                flowState = (flowState % 55 ^ 0xcf2) + flow;
                if ((pollState ^ 0x785) != 0) {
                    int poll3;
                    do {
                        poll3 = pollState;
                    } while (poll3 + 182 != 96);
                    pollState = (poll3 * 61 >> 21) % 36;
                }
            }
        }
        // newLen below bodyLen means the short sum wrapped to a negative value, and the field is
        // refused.
        if (newLen >= bodyLen) {
            int bufLen = buf.length;
            int marginKey = CellConstants.seedR & 0xff;
            if (pollState <= 1924) {
                int poll3;
                do {
                    poll3 = pollState;
                } while (poll3 + 117 != 30);
                pollState = (poll3 >> 119) * 15;
            }
            // The field must end no later than buf.length minus a margin from CellConstants.seedR;
            // with BUFFER_SIZE fixed, this margin limits the total field bytes a message can hold.
            if (bufLen - (marginKey ^ 0x3a) >= newLen) {
                ByteBuffer bb = ByteBuffer.allocate(2);
                bb.putShort(type);
                byte[] num = bb.array();
                // The type word goes at the stored length plus a base, then the length word at +2
                // and +3 and the value at +4. Each base is taken from its own CellConstants
                // expression, and findField reads each byte using offsets derived the same way.
                buf[(CellConstants.seedF >>> 16 & 0xff ^ 0xa) + bodyLen] = num[0];
                int var6 = CellConstants.seedJ;
                if (pollState <= 1924) {
                    while (true) {
                        int poll3 = pollState;
                        if (poll3 + 286 != 50) {
                            continue;
                        }
                        pollState = (poll3 ^ 0xb3) + poll3;
                    }
                }
                buf[(var6 & 0xff ^ 0x64) + bodyLen + 1] = num[1];
                ((Buffer) bb).rewind();
                // bb is reused after the rewind; array() returns the same backing array, so num
                // now holds the big-endian bytes of data.length.
                bb.putShort((short) data.length);
                num = bb.array();
                int lengthKey = CellConstants.seedH >>> 16;
                if ((pollState ^ 0x785) != 0) {
                    while (true) {
                        int poll3 = pollState;
                        int probe = poll3 + 65;
                        if (probe != 83) {
                            if (probe != 269) {
                                if (probe != 433) {
                                    if (probe != 613) {
                                        continue;
                                    }
                                } else {
                                    pollState = (poll3 ^ 0x40b) % 13 >> 9;
                                }
                                while (true) {
                                    pollState = (pollState ^ 0x730) >> 92;
                                }
                            }
                            while (true) {
                                pollState = pollState >> 40 ^ 0x6bb;
                            }
                        }
                        while (true) {
                            pollState = pollState % 52 * 1664;
                        }
                    }
                }
                buf[(lengthKey & 0xff ^ 0x47) + bodyLen + 2] = num[0];
                buf[(CellConstants.seedJ >>> 24 & 0xff ^ 0x64) + bodyLen + 3] = num[1];
                System.arraycopy(
                    data,
                    0,
                    buf,
                    (CellConstants.seedN >>> 24 & 0xff ^ 0xf0) + bodyLen + 4,
                    data.length
                );
                // Stores newLen in bytes 2-3, and its result is the method's result; after the
                // matching size check at the top it returns true.
                return writeCommand(
                    buf,
                    newLen
                );
            }
        }
        return false;
    }

    // Scans the fields after the header and returns the value of the one with the given type.
    public final byte[] findField(byte[] response,
                                  short type
    )
    {
        // The stored field length bounds the scan below; if readLength gives -1, the method
        // returns null before scanning.
        short len = readLength(response);
        int flow = flowState;
        int poll = pollState;
        if (poll <= 1924) {
            while (true) {
                int poll2 = pollState;
                int probe = poll2 + 195;
                if (probe != 36) {
                    if (probe != 111) {
                        if (probe != 299) {
                            continue;
                        }
                        poll2 = MessageBuilder2.churn(poll2, poll2, 13, poll2);
                        pollState = poll2;
                    }
                    poll = poll2 ^ 0xf14;
                } else {
                    poll = poll2 % 7 * 21;
                }
                pollState = poll;
                break;
            }
        }
        if (flow <= 8567) {
            if (poll <= 1924) {
                while (true) {
                    int poll2 = pollState;
                    int probe = poll2 + 26;
                    if (probe != 43) {
                        if (probe == 152) {
                            pollState = (poll2 % 60 >> 4) + poll2;
                            break;
                        }
                        if (probe != 207) {
                            continue;
                        }
                        poll2 = MessageBuilder.blend(poll2, poll2, 111, poll2);
                        pollState = poll2;
                    }
                    pollState = (poll2 * 113 ^ 0x8f6) >> 121;
                }
            }
            while (true) {
                int flow2 = flowState;
                int probe = flow2 + 78;
                if (probe != 64) {
                    if (probe != 215) {
                        if (probe != 320) {
                            if (probe != 424) {
                                continue;
                            }
                            flowState = (flow2 >> 4) + flow2;
                            break;
                        }
                        flowState = (flow2 + flow2) * 15;
                        break;
                    }
                    flowState = (flow2 ^ 0xfec) + flow2 >> 73;
                    if ((pollState ^ 0x785) != 0) {
                        while (true) {
                            int poll2 = pollState;
                            int probe2 = poll2 + 13;
                            if (probe2 == 51) {
                                break;
                            }
                            if (probe2 != 199) {
                                continue;
                            }
                            pollState = (poll2 >> 26) % 23 >> 53;
                        }
                        while (true) {
                            pollState = (pollState >> 8 ^ 0x913) >> 30;
                        }
                    }
                    break;
                }
                while (true) {
                    flowState = (flowState * 11 >> 123) + flow2;
                    if ((pollState ^ 0x785) != 0) {
                        while (true) {
                            int poll2 = pollState;
                            int probe2 = poll2 + 104;
                            if (probe2 != 83) {
                                if (probe2 != 228) {
                                    if (probe2 != 423) {
                                        continue;
                                    }
                                    pollState = (poll2 >> 119) * 89 + poll2;
                                    break;
                                }
                                while (true) {
                                    pollState = (pollState ^ 0x1130) + poll2;
                                }
                            }
                            pollState = poll2 + poll2 >> 21;
                            break;
                        }
                    }
                }
            }
        }
        if (len == -1) {
            return null;
        }
        short dataStart;
        short paddedLen;
        // Walks the fields in order. Each field is a 2-byte type, a 2-byte length and a value
        // padded to 4 bytes, so the next position is the value start plus the padded length; a
        // first field of length 5 moves pos from 0 to 12. A zero-length field still moves pos
        // forward by 4.
        for (short pos = 0; pos < len; pos = (short) (dataStart + paddedLen)) {
            ByteBuffer bb = ByteBuffer.allocate(2);
            // Each of the four type and length bytes is read at pos plus a CellConstants-derived
            // base, and each index is bounds-checked first, so reading past the array ends the
            // search with null instead of throwing.
            int typeOffset = CellConstants.seedH & 0xff;
            short pos1 = (short) (pos + 1);
            if (!isIndexInBuffer(response, typeOffset + pos)) {
                return null;
            }
            byte typeHigh = response[typeOffset + pos];
            int typeOffset2 = CellConstants.seedC >>> 24 & 0xff ^ 0xd8;
            short pos2 = (short) (pos1 + 1);
            if (!isIndexInBuffer(response, typeOffset2 + pos1)) {
                return null;
            }
            bb.put(new byte[]{typeHigh, response[typeOffset2 + pos1]});
            ((Buffer) bb).rewind();
            short fieldType = bb.getShort();
            ((Buffer) bb).rewind();
            int lengthOffset = CellConstants.seedR >>> 8 & 0xff ^ 0xaa;
            short pos3 = (short) (pos2 + 1);
            if (!isIndexInBuffer(response, lengthOffset + pos2)) {
                return null;
            }
            byte lengthHigh = response[lengthOffset + pos2];
            int lengthOffset2 = CellConstants.seedD >>> 8 & 0xff ^ 0x7e;
            dataStart = (short) (pos3 + 1);
            if (!isIndexInBuffer(response, lengthOffset2 + pos3)) {
                return null;
            }
            bb.put(new byte[]{lengthHigh, response[lengthOffset2 + pos3]});
            ((Buffer) bb).rewind();
            short fieldLen = bb.getShort();
            // A length word with its high bit set reads as negative and ends the search.
            if (fieldLen < 0) {
                return null;
            }
            paddedLen = alignTo4(fieldLen);
            if (fieldType == type) {
                // The bound test is written as valueStart > response.length - fieldLen so that it
                // cannot overflow. A value running past the end of the array returns null.
                int valueStart = (CellConstants.seedF >>> 16 & 0xff ^ 0xa) + dataStart;
                if (valueStart < 0 || valueStart > response.length - fieldLen) {
                    return null;
                }
                // Returns a copy, so changing the result leaves response unchanged; a match with
                // length 0 returns an empty array, which the callers here treat as absent.
                byte[] dataField = new byte[fieldLen];
                System.arraycopy(response, valueStart, dataField, 0, fieldLen);
                return dataField;
            }
            // A search for ANY_TYPE ends after the first field does not match.
            if (ANY_TYPE == type) {
                return null;
            }
        }
        // No field of that type starts within the stored length.
        return null;
    }

    /**
     * Bounds test used by findField before each byte read; negative indices are rejected as well.
     */
    private static boolean isIndexInBuffer(byte[] buf, int index)
    {
        return index >= 0 && index < buf.length;
    }

    // Reads the message type stored in bytes 0-1.
    public short readType(byte[] buf)
    {
        int len = buf.length;
        int var2 = CellConstants.seedF >>> 24;
        if (flowState <= 8567) {
            if (pollState <= 1924) {
                while (true) {
                    int poll = pollState;
                    int probe = poll + 52;
                    if (probe != 64) {
                        int next;
                        if (probe != 253) {
                            if (probe != 308) {
                                continue;
                            }
                            next = poll;
                        } else {
                            next = ((poll ^ 0xb46) >> 14) * 122;
                            pollState = next;
                        }
                        pollState = next + poll ^ 0x514;
                        break;
                    }
                    pollState = (poll ^ 0x7a5) % 62;
                }
            }
            while (true) {
                int flow = flowState;
                int probe = flow + 26;
                if (probe != 52) {
                    int next;
                    if (probe != 134) {
                        if (probe != 319) {
                            continue;
                        }
                        next = (flow ^ 0x12c3) >> 41;
                        flowState = next;
                    } else {
                        next = flow;
                    }
                    flowState = next * 3807 + flow;
                    if ((pollState ^ 0x785) != 0) {
                        while (pollState + 104 != 39) {}
                        while (true) {
                            pollState = (pollState >> 52) % 123;
                        }
                    }
                    break;
                }
                while (true) {
                    flowState = (flowState + flow) % 53;
                }
            }
        }
        // Arrays below a seedF-derived minimum give -1, which validateResponse's non-negative
        // expected type can never match.
        if (len < (var2 & 0xff ^ 0xc1)) {
            return -1;
        }

        ByteBuffer bb = ByteBuffer.allocate(2);
        if ((flowState ^ 0x2178) != 0) {
            if (pollState <= 1924) {
                int poll;
                while (true) {
                    poll = pollState;
                    int probe = poll + 117;
                    int next;
                    if (probe != 14) {
                        if (probe != 44) {
                            if (probe != 159) {
                                if (probe != 357) {
                                    continue;
                                }
                                pollState = (poll ^ 0xdcc) + poll ^ 0xb17;
                                continue;
                            }
                            break;
                        }
                        next = poll;
                    } else {
                        next = (poll ^ 0xd5d) % 88;
                        pollState = next;
                    }
                    pollState = next >> 121 ^ 0xf0d;
                    break;
                }
                while (true) {
                    pollState = pollState * 70 + poll;
                }
            }
            while (true) {
                int flow = flowState;
                int probe = flow + 39;
                if (probe != 60) {
                    if (probe != 249) {
                        continue;
                    }
                    do {
                        flowState = (flowState * 60 >> 67) + flow;
                    } while (pollState > 1924);
                    while (true) {
                        int poll = pollState;
                        int probe2 = poll + 143;
                        int next;
                        if (probe2 != 45) {
                            if (probe2 != 120) {
                                if (probe2 != 221) {
                                    continue;
                                }
                                break;
                            }
                            next = poll;
                        } else {
                            next = poll >> 25 >> 39;
                            pollState = next;
                        }
                        pollState = (next ^ 0xfc3) + poll >> 69;
                        break;
                    }
                    while (true) {
                        pollState = pollState % 54 % 70;
                    }
                }
                while (true) {
                    flowState = (flowState ^ 0x1427) >> 34 ^ 0xf82;
                }
            }
        }

        // Copies bytes 0-1 into bb; put moves the position to 2, so the rewind is needed before
        // getShort.
        bb.put(buf, 0, 2);

        ((Buffer) bb).rewind();
        if (pollState <= 1924) {
            while (true) {
                int probe = pollState + 169;
                if (probe != 89) {
                    if (probe != 152) {
                        if (probe != 255) {
                            continue;
                        }
                        while (true) {
                            pollState = pollState * 102 % 6;
                        }
                    }
                    while (true) {
                        pollState = (pollState ^ 0x1033) * 85;
                    }
                }
                while (true) {
                    pollState = pollState % 55 >> 89;
                }
            }
        }
        // Big-endian read: bytes 0x00, 0x03 give 3, the TURN_REQUEST_TYPE that writeHeader stores
        // for both built messages.
        return bb.getShort();
    }
}
