/*
 * Static helpers that return java.nio option constants or throw exceptions whose messages are
 * joined from their arguments, plus an instance that works as an extractor factory, a config error
 * listener and an insets listener. The kind byte matters only to createExtractors; the error
 * listener only logs, and the insets listener clears padding.
 */
package unnamed;

import android.media.metrics.LogSessionId;
import android.util.Pair;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.firebase.components.DependencyException;
import com.dramenix.gameservices.feature.rewards.ui.RewardsInfoFragment;
import com.optimove.android.main.sdk_configs.ConfigsFetcher;

import java.io.IOException;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;

public final class ConfigErrorHandler implements StreamExtractorFactory, ConfigsFetcher.ConfigsErrorListener, OnApplyWindowInsetsListener {
    public final byte kind;

    /**
     * Ignores the fragment and fixes kind at 28, which makes createExtractors take its default
     * branch.
     */
    public ConfigErrorHandler(RewardsInfoFragment fragment) {
        kind = 28;
    }

    public static StandardOpenOption createOption() {
        return StandardOpenOption.CREATE;
    }

    public static LogSessionId noneLogSessionId() {
        return LogSessionId.LOG_SESSION_ID_NONE;
    }

    public static StandardCopyOption atomicMoveOption() {
        return StandardCopyOption.ATOMIC_MOVE;
    }

    public static StandardOpenOption readOption() {
        return StandardOpenOption.READ;
    }

    /**
     * The checked IOException is thrown and rethrown through sneakyThrow, so it leaves a method
     * with no throws clause; for example, stream length 10 and content length 12 give
     * "Content-Length (12) and stream length (10) disagree".
     */
    public static void throwLengthMismatch(int streamLength, long contentLength) {
        try {
            throw new IOException("Content-Length (" + contentLength + ") and stream length (" + streamLength + ") disagree");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The message comes first and the number is appended after it, so "Bad count: " with 3 reads
     * "Bad count: 3".
     */
    public static void throwIllegalStateWithNumber(int value, String message) {
        throw new IllegalStateException(new StringBuilder(message).append(value).toString().toString());
    }

    public static void throwIllegalState(Object message) {
        throw new IllegalStateException(message.toString());
    }

    /**
     * Starting the concatenation with an empty string makes a null argument print as "null"
     * instead of throwing.
     */
    public static void throwIllegalStateWithCause(Object first, Object second, Object third, Throwable cause) {
        String message = "" + first + second + third;
        throw new IllegalStateException(message, cause);
    }

    public static void throwIllegalStateWithValue(Object value, String prefix) {
        String message = new StringBuilder(prefix).append(value).toString();
        throw new IllegalStateException(message.toString());
    }

    public static void throwIllegalStateJoined(Object first, String prefix, Object second) {
        throw new IllegalStateException(new StringBuilder(prefix).append(first).append(second).toString());
    }

    public static void throwNullPointer(String message) {
        throw new NullPointerException(message);
    }

    /**
     * Joins prefix, index, separator and size, then appends ")."; for example, "Index (" with 5,
     * ", size " and 3 gives "Index (5, size 3).".
     */
    public static void throwIndexOutOfBounds(String prefix, int index, int size, Object separator) {
        throw new IndexOutOfBoundsException(new StringBuilder(prefix).append(index).append(separator).append(size).append((Object) ").")
                .toString());
    }

    public static void throwIllegalStateWithThreeValues(String prefix, Object first, Object second, Object third) {
        String message = new StringBuilder(prefix).append(first).append(second).append(third).toString();
        throw new IllegalStateException(message.toString());
    }

    public static void throwIllegalArgumentWithFourValues(String prefix, Object first, Object second, Object third, Object fourth) {
        String message = new StringBuilder(prefix).append(first).append(second).append(third).append(fourth).toString();
        throw new IllegalArgumentException(message.toString());
    }

    public static void throwIllegalArgumentWithFiveValues(String prefix, Object first, Object second, Object third, Object fourth, Object fifth) {
        String message = new StringBuilder(prefix).append(first).append(second).append(third).append(fourth).append(fifth).toString();
        throw new IllegalArgumentException(message.toString());
    }

    public static void throwRuntime(String message, Throwable cause) {
        throw new RuntimeException(message, cause);
    }

    public static StandardCopyOption replaceExistingOption() {
        return StandardCopyOption.REPLACE_EXISTING;
    }

    public static void throwIllegalStateWithIndex(int index, String prefix) {
        String message = new StringBuilder(prefix).append(index).toString();
        throw new IllegalStateException(message.toString());
    }

    public static void throwIllegalArgumentWithValue(Object value, String prefix) {
        String message = new StringBuilder(prefix).append(value).toString();
        throw new IllegalArgumentException(message.toString());
    }

    public static void throwIllegalStateWithPair(Object first, String prefix, Object second) {
        String message = new StringBuilder(prefix).append(first).append(second).toString();
        throw new IllegalStateException(message);
    }

    public static void throwIllegalArgumentWithThreeValues(String prefix, Object first, Object second, Object third) {
        String message = new StringBuilder(prefix).append(first).append(second).append(third).toString();
        throw new IllegalArgumentException(message.toString());
    }

    public static StandardOpenOption createNewOption() {
        return StandardOpenOption.CREATE_NEW;
    }

    /**
     * Throws the Firebase components DependencyException, with the message joined as prefix,
     * first, second.
     */
    public static void throwDependencyFailure(Object first, String prefix, Object second) {
        throw new DependencyException(new StringBuilder(prefix).append(first).append(second).toString());
    }

    /**
     * Kind 11 yields an AlternateExtractor and every other kind a DefaultExtractor, each in a new
     * one-element array on every call.
     */
    @Override
    public StreamExtractor[] createExtractors() {
        switch (kind) {
            case 11:
                return new StreamExtractor[]{new AlternateExtractor()};
            default:
                return new StreamExtractor[]{new DefaultExtractor()};
        }
    }

    /**
     * Logs the fetch error at priority 5, using the tag pair from callerTags as the first two
     * arguments.
     */
    public void b(String error) {
        Object[] args = {error};
        Pair pair = ConfigLogger.callerTags();
        ConfigLogger.print(5, (String) pair.first, (String) pair.second, "Failed to get configuration file due to - %s", args);
    }

    /**
     * Clears all four paddings whatever the insets are, and consumes them so children receive
     * none.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        view.setPadding(0, 0, 0, 0);
        return WindowInsetsCompat.CONSUMED;
    }

    /**
     * Used for any kind other than the fixed 28 of the fragment constructor.
     */
    public ConfigErrorHandler(byte kind) {
        this.kind = kind;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so any Throwable passes through unchanged; the
        // RuntimeException return type only lets callers write throw before the call.
        throw (T) thrown;
    }
}
