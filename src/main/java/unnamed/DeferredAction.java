/*
 * A no-argument function whose invoke runs one of eight actions chosen by the mode byte. Each
 * action casts payload to the type it needs, so the caller must pair mode and payload correctly.
 * The actions remove a preferences file path from a shared registry, dispose a handle, resolve and
 * check a preferences file, pack a SemanticVersion into one BigInteger, set a flag, build a scale
 * Matrix, wrap a Bitmap in a Canvas and build a video MediaFormat. Actions with no result return
 * Unit.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import java.io.File;
import java.math.BigInteger;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public final class DeferredAction extends LambdaBase implements Function0 {
    public final byte mode;
    public final Object payload;

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                Object obj = PreferencesRegistry.lock;
                File file = (File) this.payload;
                // The registry is changed only while its shared lock is held.
                synchronized (obj) {
                    PreferencesRegistry.files.remove(file.getAbsolutePath());
                }
                return Unit.INSTANCE;
            }
            case 1:
                ((ChildHandle) this.payload).dispose();
                return Unit.INSTANCE;
            case 2: {
                File invoke = (File) ((FileSupplier) this.payload).invoke();
                String name = invoke.getName();
                name.getClass();
                File absoluteFile;
                // Only a file whose name passes this check against preferences_pb yields its
                // absolute file; otherwise failForFile reports it, and the result is null if that
                // call returns.
                if (StringsKt.R('.', name, "").equals("preferences_pb")) {
                    absoluteFile = invoke.getAbsoluteFile();
                    absoluteFile.getClass();
                } else {
                    Logger3.failForFile(invoke, "File extension for file: ", " does not match required extension for Preferences file: preferences_pb");
                    absoluteFile = null;
                }
                return absoluteFile;
            }
            case 3: {
                SemanticVersion semanticVersion = (SemanticVersion) this.payload;
                // Packs the three parts into one number, 32 bits each.
                return BigInteger.valueOf(semanticVersion.major).shiftLeft(32).or(BigInteger.valueOf(semanticVersion.minor)).shiftLeft(32).or(BigInteger.valueOf(semanticVersion.patch));
            }
            case 4:
                ((io.sentry.android.replay.v) this.payload).m.set(true);
                return Unit.INSTANCE;
            case 5: {
                Matrix matrix = new Matrix();
                io.sentry.android.replay.w scale = ((io.sentry.android.replay.screenshot.c) this.payload).d;
                matrix.preScale(scale.c, scale.d);
                return matrix;
            }
            case 6:
                // A Canvas built on a Bitmap draws into that bitmap.
                return new Canvas((Bitmap) ((io.sentry.android.replay.util.f) this.payload).d_2.getValue());
            default: {
                io.sentry.android.core.d encoder = (io.sentry.android.core.d) this.payload;
                io.sentry.android.replay.video.a videoConfig = (io.sentry.android.replay.video.a) encoder.b;
                io.sentry.i6 options = (io.sentry.i6) encoder.a;
                String mimeType = videoConfig.f;
                int bitRate = videoConfig.e;
                // Any failure while reading codec capabilities is logged, and the requested bit
                // rate is kept.
                try {
                    MediaCodecInfo.VideoCapabilities videoCapabilities = ((MediaCodec) encoder.c_2).getCodecInfo().getCapabilitiesForType(mimeType).getVideoCapabilities();
                    // Example: with a supported range of 100000 to 4000000, a requested 8000000 is
                    // clamped to 4000000.
                    if (!videoCapabilities.getBitrateRange().contains(Integer.valueOf(bitRate))) {
                        options.getLogger().i(io.sentry.i5.DEBUG, "Encoder doesn't support the provided bitRate: " + bitRate + ", the value will be clamped to the closest one");
                        Comparable clamp = videoCapabilities.getBitrateRange().clamp(bitRate);
                        clamp.getClass();
                        bitRate = ((Number) clamp).intValue();
                    }
                } catch (Throwable throwable) {
                    options.getLogger().d(io.sentry.i5.DEBUG, "Could not retrieve MediaCodec info", throwable);
                }
                // videoConfig.b and c are passed as the width and height.
                MediaFormat createVideoFormat = MediaFormat.createVideoFormat(mimeType, videoConfig.b, videoConfig.c);
                createVideoFormat.getClass();
                createVideoFormat.setInteger("color-format", 2130708361);
                createVideoFormat.setInteger("bitrate", bitRate);
                createVideoFormat.setFloat("frame-rate", videoConfig.d);
                // The MediaFormat i-frame-interval key is measured in seconds.
                createVideoFormat.setInteger("i-frame-interval", 6);
                return createVideoFormat;
            }
        }
    }

    public DeferredAction(Object obj, byte b) {
        super(0);
        this.mode = b;
        this.payload = obj;
    }
}
