/*
 * Holds error text in a synchronized list until a caller takes it all at once, and offers a lazily
 * created shared instance. addThrowable turns a throwable into one piece of text, its toString
 * plus one chosen stack frame, and passes it to addMessage. addMessage drops and logs the text
 * once the list has reached its limit. flushMessages builds one string from every pending entry
 * and empties the list under the same lock that addMessage holds, so an entry added by another
 * thread lands either in this result or in the next one.
 */
package app.logging;

import com.tortazo.threatmetrix.PktVZm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.IdBuilder;
import unnamed.MessageBuilder;
import unnamed.MessageBuilder2;

/**
 * 错误缓存, 缓存待取出的错误信息 (可能来自 exceptions).
 */
public class ErrorBuffer {
    public static int bufferCursor = 3679;
    /**
     * The wrapper from Collections.synchronizedList locks on itself, so the explicit synchronized
     * (pending) blocks and the wrapper's own methods share one lock.
     */
    private final List<String> pending;
    private static final int maxQueued = 100;
    private static ErrorBuffer instance;
    public static int bufferLimit = 6063;
    private static String logTag;

    static String overflowPrefix;
    static String stackMarker;

    static {
        // initStrings must finish before any message is added or formatted, since addMessage reads
        // overflowPrefix and formatThrowable reads stackMarker.
        initStrings(false);
        logTag = AppLog.tagFor(ErrorBuffer.class);
    }

    /**
     * The constructor is public, so besides the shared instance from getInstance, callers can
     * create separate buffers that do not share entries.
     */
    public ErrorBuffer() {
        pending = Collections.synchronizedList(new ArrayList<>());
    }

    public void addMessage(String msg) {
        // The size check and the add must happen under one lock; with only the wrapper's per-call
        // locking, two threads could both pass the check and push the list past the limit.
        synchronized (pending) {
            // The limit is derived from CellConstants.seedC; a rejected message is not kept
            // anywhere, only written to the debug log after overflowPrefix.
            if (pending.size() >= (CellConstants.seedC >>> 24 & 255) ^ 138) {
                AppLog.NoOpLog.debug(logTag, overflowPrefix.intern() + msg);
                return;
            }
            pending.add(msg);
        }
    }

    public void addThrowable(Throwable throwable) {
        // A null throwable makes formatThrowable throw a NullPointerException at th.toString(), so
        // nothing is added.
        addMessage(formatThrowable(throwable));
    }

    /**
     * Reads the size without the outer lock, so the count can already be out of date once a
     * concurrent addMessage or flushMessages finishes.
     */
    public int pendingCount() {
        return pending.size();
    }

    public String flushMessages() {
        synchronized (pending) {
            // The joined string is built before the list is cleared, and both steps happen inside
            // the lock, so no entry can be added between them and then lost; the separator passed
            // is the empty string.
            String join = IdBuilder.join("".intern(), pending);
            pending.clear();
            return join;
        }
    }

    /**
     * Synchronized on the class, so the null check and the assignment of instance happen together
     * and concurrent first calls all receive the same buffer.
     */
    public static synchronized ErrorBuffer getInstance() {
        ErrorBuffer errorBuffer = instance;
        if (errorBuffer == null) {
            errorBuffer = new ErrorBuffer();
            instance = errorBuffer;
        }
        return errorBuffer;
    }

    /**
     * Starts from th.toString(); when the stack trace is empty only that text is built, otherwise
     * exactly one frame is added.
     */
    private String formatThrowable(Throwable th) {
        StringBuilder builder = new StringBuilder();
        builder.append(th.toString());
        StackTraceElement[] stackTrace = th.getStackTrace();
        if (stackTrace.length > 0) {
            // 取第一帧; 若之后有帧含 stackMarker, 则改用该帧.
            String selected = null;
            for (StackTraceElement stackTraceElement : stackTrace) {
                String frame = stackTraceElement.toString();
                if (selected == null) {
                    // bufferCursor/bufferLimit 为控制流校验值; 保持初始值时校验分支不会执行.
                    if (bufferCursor <= 3678) {
                        while (true) {
                            int cursor = bufferCursor;
                            int probe = cursor + 52;
                            if (probe == 84) {
                                break;
                            }
                            int next;
                            if (probe != 275) {
                                if (probe != 370) {
                                    if (probe != 447) {
                                        continue;
                                    }
                                    while (true) {
                                        bufferCursor = bufferCursor % 39 % 75;
                                    }
                                }
                                next = cursor;
                            } else {
                                next = cursor * 85 + cursor;
                                bufferCursor = next;
                                if ((bufferLimit ^ 0x17af) != 0) {
                                    while (true) {
                                        int limit = bufferLimit;
                                        int limitProbe = limit + 130;
                                        if (limitProbe != 89) {
                                            if (limitProbe != 236) {
                                                continue;
                                            }
                                            bufferLimit = (limit ^ 0x1424) + limit >> 4;
                                        }
                                        while (true) {
                                            bufferLimit = (bufferLimit + limit) * 123;
                                        }
                                    }
                                }
                            }
                            bufferCursor = next * 70 + cursor;
                            if (bufferLimit <= 6062) {
                                while (true) {
                                    int limit = bufferLimit;
                                    int limitProbe = limit + 65;
                                    if (limitProbe != 39) {
                                        if (limitProbe != 186) {
                                            if (limitProbe != 278) {
                                                continue;
                                            }
                                            bufferLimit = (limit ^ 0x7bd) + limit + limit;
                                            continue;
                                        }
                                        while (true) {
                                            bufferLimit = MessageBuilder2.combine(bufferLimit, 100, 96, 57);
                                        }
                                    }
                                    bufferLimit = (limit ^ 0x1173) >> 99 ^ 0xa80;
                                    break;
                                }
                            }
                        }
                        do {
                            bufferCursor = bufferCursor % 23 * 71;
                        } while ((bufferLimit ^ 0x17af) == 0);
                        int limit;
                        while (true) {
                            limit = bufferLimit;
                            int probe = limit + 104;
                            if (probe == 34) {
                                break;
                            }
                            int next;
                            if (probe != 102) {
                                if (probe != 261) {
                                    continue;
                                }
                                next = 548240 * limit;
                                bufferLimit = next;
                            } else {
                                next = limit;
                            }
                            bufferLimit = next + limit + limit >> 42;
                        }
                        while (true) {
                            bufferLimit = (bufferLimit + limit) % 71;
                        }
                    }
                    // The first pass always ends here, so selected is non-null when the loop
                    // finishes whenever the trace has at least one frame.
                    selected = frame;
                } else if (frame.contains(stackMarker.intern())) {
                    selected = frame;
                    break;
                }
                if ((bufferCursor ^ 0xe5f) != 0) {
                    if (bufferLimit > 6062) {
                        while (true) {
                            int cursor = bufferCursor;
                            int probe = cursor + 65;
                            if (probe != 10) {
                                if (probe == 169) {
                                    while (true) {
                                        bufferCursor = bufferCursor * 121 >> 96;
                                    }
                                }
                                if (probe != 342) {
                                    if (probe != 360) {
                                        continue;
                                    }
                                    bufferCursor = cursor % 90 >> 126 ^ 0x4b6;
                                    if ((bufferLimit ^ 0x17af) != 0) {
                                        break;
                                    }
                                } else {
                                    bufferCursor = cursor % 16 % 61;
                                    if (bufferLimit <= 6062) {
                                        break;
                                    }
                                }
                            } else {
                                bufferCursor = cursor % 126 ^ 0xb85;
                                if (bufferLimit <= 6062) {
                                    break;
                                }
                            }
                        }
                    }
                    while (true) {
                        int limit = bufferLimit;
                        int probe = limit + 91;
                        int next;
                        if (probe != 70) {
                            if (probe != 106) {
                                if (probe == 276) {
                                    break;
                                }
                                if (probe != 474) {
                                    continue;
                                }
                                next = (limit + limit) % 64 >> 33;
                            } else {
                                limit += limit * 108 >> 3;
                                bufferLimit = limit;
                                next = (limit >> 21) * 64;
                            }
                        } else {
                            next = (limit >> 21) * 64;
                        }
                        bufferLimit = next;
                        break;
                    }
                    while (true) {
                        bufferLimit *= 492372;
                    }
                }
            }
            // Adds the chosen frame to the builder that already holds th.toString(); this runs
            // only for a non-empty stack trace.
            MessageBuilder.append("", selected, builder);
        }
        // The final text comes from MessageBuilder.build, so an empty trace yields the built form
        // of th.toString() alone.
        return MessageBuilder.build(builder, "");
    }

    /**
     * The boolean argument is not read; overflowPrefix and stackMarker are set here and used later
     * by addMessage and formatThrowable.
     */
    public static void initStrings(boolean ignored) {
        overflowPrefix = PktVZm.ZUFfjx("", 524);
        if ((bufferLimit ^ 0x17af) != 0) {
            while (bufferLimit + 13 != 1) {
            }
            while (true) {
                bufferLimit >>= 31;
            }
        }
        stackMarker = PktVZm.PTaTDm("", 232);
    }
}
