/*
 * One class filling several callback roles chosen by kind. It is an AppsFlyer session-ready and
 * deep-link listener, a ListenerEvent whose invoke only null-checks the event, and a reflective
 * loader for optional FLAC or MIDI extractor constructors. It also holds static helpers for
 * reading Insets, naming color spaces and throwing an IOException without declaring it.
 */
package unnamed;

import android.graphics.ColorSpace;
import android.graphics.Insets;

import com.appsflyer.share.SessionReadyListener;
import com.appsflyer.share.deeplink.DeepLinkListener;
import com.appsflyer.share.deeplink.DeepLinkResult;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public final class ReadyAndDeepLinkListener implements ListenerEvent, SessionReadyListener, DeepLinkListener {

    public final byte kind;

    public ReadyAndDeepLinkListener(byte kind) {
        this.kind = kind;
    }

    /**
     * This constructor sets kind 9 and keeps neither the collector nor the index.
     */
    public ReadyAndDeepLinkListener(PlaybackEventCollector collector, int index) {
        this.kind = (byte) 9;
    }

    public static int getInsetLeft(Insets insets) {
        return insets.left;
    }

    public static ColorSpace.Named getDisplayP3ColorSpace() {
        return ColorSpace.Named.DISPLAY_P3;
    }

    /**
     * Builds the text as message followed by value; for example, "bad tag " and 7 give "bad tag
     * 7". It then throws that as an IOException and never returns normally, even though it
     * declares no checked exception.
     */
    public static void throwIoException(Object value, String message) {
        StringBuilder builder = new StringBuilder(message);
        builder.append(value);
        throw sneakyThrow(new IOException(builder.toString()));
    }

    public static int getInsetTop(Insets insets) {
        return insets.top;
    }

    public static ColorSpace.Named getSrgbColorSpace() {
        return ColorSpace.Named.SRGB;
    }

    /**
     * Kind 14 returns the FLAC extractor's int constructor only if FlacLibrary reports isAvailable
     * as true, and returns null otherwise. Every other kind returns the no-argument MidiExtractor
     * constructor. A missing class reaches the caller as ClassNotFoundException.
     */
    public Constructor createExtractorConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        byte kind = this.kind;
        Constructor<? extends StreamExtractor> constructor = null;
        switch (kind) {
            case 14:
                Class<?> libraryClass = Class.forName("androidx.media3.decoder.flac.FlacLibrary");
                // isAvailable is static, so it is invoked with a null receiver.
                Object available = libraryClass.getMethod("isAvailable", null).invoke(null, null);
                if (Boolean.TRUE.equals(available)) {
                    Class<? extends StreamExtractor> extractorClass = Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(StreamExtractor.class);
                    return extractorClass.getConstructor(Integer.TYPE);
                }
                return constructor;
            default:
                Class<? extends StreamExtractor> extractorClass2 = Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(StreamExtractor.class);
                return extractorClass2.getConstructor(null);
        }
    }

    @Override
    public void invoke(Object value) {
        byte kind = this.kind;
        PlaybackEventListener event = (PlaybackEventListener) value;
        switch (kind) {
            case 0:
                event.getClass();
                return;
            case 1:
                event.getClass();
                return;
            case 2:
                event.getClass();
                return;
            case 3:
                event.getClass();
                return;
            case 4:
                event.getClass();
                return;
            case 5:
                event.getClass();
                return;
            case 6:
                event.getClass();
                return;
            case 7:
                event.getClass();
                return;
            case 8:
                event.getClass();
                return;
            case 9:
                event.getClass();
                return;
            case 10:
                event.getClass();
                return;
            default:
                event.getClass();
                return;
        }
    }

    @Override
    public void onDeepLinking(DeepLinkResult deepLinkResult) {
        DeepLinkResult.Status status = deepLinkResult.getStatus();
        // Found and not-found results need no action. Only errors are logged, under the Reporter
        // tag, with the error taken from the result.
        switch (status) {
            case FOUND:
            case NOT_FOUND:
                return;
            case ERROR:
                Logger logger = AppLog.LOG;
                logger.tag("Reporter");
                logger.error("AppsFlyer deep link error: " + deepLinkResult.getError());
                return;
            default:
                // Any other status is treated as impossible through Check.unreachable.
                Check.unreachable();
        }
    }

    @Override
    public void onSessionReady() {
    }

    // Throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown as-is and
        // callers need no throws clause. The RuntimeException return type only lets callers write
        // throw.
        throw (T) thrown;
    }
}
