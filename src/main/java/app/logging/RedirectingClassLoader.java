/*
 * Forwards class loading unchanged to a delegate loader and rewrites resource names before looking
 * them up through that loader. The static initializer sets initState, then calls initConstants,
 * which fills three strings from PktVZm calls keyed by CellConstants seeds. redirectEnabled is
 * private and assigned only false, so getResources replaces each occurrence of
 * resourceSeparatorTarget with resourcePrefix.
 */
package app.logging;

import com.tortazo.threatmetrix.PktVZm;

import java.io.IOException;
import java.net.URL;
import java.util.Enumeration;

import unnamed.MessageBuilder;

class RedirectingClassLoader extends ClassLoader {
    /**
     * Receives every class and resource lookup this loader handles.
     */
    private final ClassLoader delegate;

    static String resourcePrefix;

    static String resourceSeparatorTarget;

    static String redirectedPackage;
    private static boolean redirectEnabled;
    public static int spareToken = 6804;
    /**
     * Set to 6018 (0x1782) in the static block before initConstants runs, so its XOR guards are
     * zero and initState <= 6017 is false.
     */
    public static int initState;

    public RedirectingClassLoader(ClassLoader delegate) {
        this.delegate = delegate;
    }

    public static void initConstants(boolean toggleRedirect) {
        resourceSeparatorTarget = PktVZm.AUnmdQ("",
                460);
        if ((initState ^ 0x1782) != 0) {
            while (true) {
                int state = initState;
                int probe = state + 13;
                if (probe != 25) {
                    if (probe != 173) {
                        continue;
                    }
                    initState = ((state ^ 0x7cf) >> 4) + state;
                }
                while (true) {
                    initState = (initState + state >> 45) * 74;
                }
            }
        }
        // The key is the low 16 bits of CellConstants.seedL XOR 0x6cd7, computed before the
        // guarded loop, which writes only initState.
        int prefixKey = CellConstants.seedL & 0xffff ^ 0x6cd7;
        if ((initState ^ 0x1782) != 0) {
            while (true) {
                int state = initState;
                int probe = state + 39;
                int next;
                if (probe != 55) {
                    if (probe != 237) {
                        continue;
                    }
                    next = state;
                } else {
                    next = initState >> 71 ^ 0xf02;
                    initState = next;
                }
                while (true) {
                    initState = MessageBuilder.scramble(next, 109, state, 119);
                    next = initState >> 71 ^ 0xf02;
                    initState = next;
                }
            }
        }
        resourcePrefix = PktVZm.ZUFfjx("", prefixKey);
        int packageSeed = CellConstants.seedK;
        if (initState <= 6017) {
            int state;
            do {
                state = initState;
            } while (state + 26 != 62);
            initState = (state >> 23) % 18;
        }
        redirectedPackage = PktVZm.PTaTDm("",
                packageSeed & 0xffff ^ 0xf34d);
    }

    // Rewrites the resource name before asking the delegate loader.
    @Override
    public Enumeration<URL> getResources(String name) throws IOException {
        final String from    = resourcePrefix.intern();
        final String to      = redirectEnabled ? redirectedPackage.intern() : from;
        // String.replace matches literally rather than as a regex and replaces every occurrence,
        // so a name containing the target twice gets both replaced.
        final String resName = name.replace(resourceSeparatorTarget.intern(), to);
        return delegate.getResources(resName);
    }

    @Override
    public Class<?> loadClass(String name) throws ClassNotFoundException {
        // Class names are passed through unchanged; only resource enumeration is rewritten.
        return delegate.loadClass(name);
    }

    static {
        initState = 6018;
        // Both operands are the same constant, so the XOR is zero and this block never runs.
        if ((0x1782 ^ 0x1782) != 0) {
            while (true) {
                int state = initState;
                int probe = state + 13;
                if (probe != 81) {
                    if (probe != 179) {
                        continue;
                    }
                    while (true) {
                        initState = (initState >> 72 ^ 0xcc4) * 39;
                    }
                }
                initState = (state * 79 ^ 0x754) * 57;
                break;
            }
        }
        initConstants(false);
        redirectEnabled = false;
    }
}
