/*
 * Groups several unrelated helpers behind one class that implements many interfaces; the byte kind
 * fixed at construction picks the branch that h, l and toString take. The largest path,
 * compressVideo, decodes a video Uri onto an EGL surface that feeds an AVC encoder at a fixed
 * small size, writes the result through a VideoFrameWriter and returns the output path.
 * compressVideo reads the application context that getInstance stores, so getInstance must run
 * first. Other static helpers format and parse two-decimal numbers, with "- -" as the empty
 * marker, and build the arguments for a message dialog fragment. The remaining overrides create or
 * recycle bitmaps, write byte buffers to files, add insets to view padding, register encoders and
 * ignore checkout callbacks.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.opengl.EGL14;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.os.Build;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.firebase.encoders.config.Configurator;
import com.google.firebase.encoders.config.EncoderConfig;
import com.iceteck.silicompressorr.videocompression.MediaController;

import io.primer.android.components.PrimerHeadlessUniversalCheckoutListener;
import io.primer.android.components.implementation.completion.DefaultPostResumeHandler$createManualDecisionHandler$1;
import io.primer.android.components.implementation.completion.DefaultPostTokenizationHandler$createManualDecisionHandler$1;
import io.primer.android.domain.PrimerCheckoutData;
import io.primer.android.domain.action.models.PrimerClientSession;
import io.primer.android.domain.error.models.PrimerError;
import io.primer.android.domain.tokenization.models.PrimerPaymentMethodTokenData;
import io.primer.android.payments.core.additionalInfo.PrimerCheckoutAdditionalInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import kotlin.Pair;
import kotlin.text.StringsKt;

import okhttp3.ResponseBody;

/**
 * Instances differ only by kind. Methods that do not switch on kind behave the same for every
 * instance, including the kind 0 instance made by getInstance.
 */
public class AppHelper implements Configurator, hk0, iu5, PrimerHeadlessUniversalCheckoutListener, i63, kotlin.coroutines.f, zi2, kv, cw, pz5, q91 {
    /**
     * One shared instance per kind value, and the value alone decides the branch taken in h, l or
     * toString: KIND_TWO copies response bodies, KIND_THREE passes them through and KIND_FIVE
     * reads colors.
     */
    public static final AppHelper KIND_ONE = new AppHelper((byte) 1);
    public static final AppHelper KIND_TWO = new AppHelper((byte) 2);
    public static final AppHelper KIND_THREE = new AppHelper((byte) 3);
    public static final AppHelper KIND_FOUR = new AppHelper((byte) 4);
    public static final AppHelper KIND_FIVE = new AppHelper((byte) 5);
    public static final AppHelper KIND_SIX = new AppHelper((byte) 6);
    public static final AppHelper KIND_SEVEN = new AppHelper((byte) 7);
    public static final AppHelper KIND_EIGHT = new AppHelper((byte) 8);
    public static final AppHelper KIND_NINE = new AppHelper((byte) 9);
    public static final AppHelper KIND_ELEVEN = new AppHelper((byte) 11);
    public static final AppHelper KIND_TWELVE = new AppHelper((byte) 12);
    public static final AppHelper KIND_THIRTEEN = new AppHelper((byte) 13);
    public static final AppHelper KIND_FOURTEEN = new AppHelper((byte) 14);
    public static final AppHelper KIND_FIFTEEN = new AppHelper((byte) 15);
    public static final AppHelper KIND_SIXTEEN = new AppHelper((byte) 16);
    public static final AppHelper KIND_SEVENTEEN = new AppHelper((byte) 17);
    public static final AppHelper KIND_EIGHTEEN = new AppHelper((byte) 18);
    /**
     * Set by getInstance. compressVideo uses it for both the metadata retriever and the extractor,
     * and returns early without converting while it is still null.
     */
    public static Context appContext;
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    public static volatile AppHelper instance = null;
    public static SharedCallback sharedCallback;
    /**
     * Selects the branch in h, l and toString; a value with no case there falls to the default
     * branch.
     */
    public final byte kind;

    public AppHelper(byte kind) {
        this.kind = kind;
    }

    /**
     * Transcodes the video behind uri on the calling thread, blocking until the codec loop ends,
     * and returns the path held in MediaController.b afterwards. Exceptions inside the transcoding
     * are logged rather than thrown.
     */
    public static String compressVideo(Uri uri, String destPath) {
        Context appContext = AppHelper.appContext;
        // The shared MediaController is created at most once under the class lock, with the null
        // check repeated inside the lock. MediaController.c receives the context on every call,
        // before that check.
        MediaController mediaController = MediaController.d;
        MediaController.c = appContext;
        if (mediaController == null) {
            synchronized (MediaController.class) {
                mediaController = MediaController.d;
                if (mediaController == null) {
                    mediaController = new MediaController();
                    mediaController.a = true;
                    MediaController.d = mediaController;
                }
            }
        }
        Context context = AppHelper.appContext;
        File file = new File(destPath);
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        // Without a context (getInstance not yet called) or without a uri, nothing is converted
        // and whatever path MediaController.b currently holds is returned.
        if (context == null || uri == null) {
            Log.v("fz4", "Video conversion in progress");
            return MediaController.b.getPath();
        }
        // Key 24 is parsed to an int right away for the rotation switch below, so a missing or
        // non-numeric value throws NumberFormatException out of this method before any try block.
        mediaMetadataRetriever.setDataSource(context, uri);
        String originalHeight = mediaMetadataRetriever.extractMetadata(19);
        String originalWidth = mediaMetadataRetriever.extractMetadata(18);
        int rotation = Integer.valueOf(mediaMetadataRetriever.extractMetadata(24)).intValue();
        Integer.valueOf(originalHeight);
        Integer.valueOf(originalWidth);
        // If MediaController.a throws FileNotFoundException, file becomes null and the writer
        // parameters carry that null.
        try {
            file = new File(MediaController.a(file));
        } catch (FileNotFoundException e10) {
            e10.printStackTrace();
            file = null;
        }
        // Rotated sources are encoded in portrait size instead of being rotated by the muxer
        int resultWidth = 640;
        int resultHeight;
        // Output size ignores the source size. Rotation 90 or 270 gives 360 wide by 640 high, and
        // anything else gives 640 by 360. Rotation is reset to 0 for 90, 180 and 270, while any
        // other value reaches setRotation unchanged. Example: a 1920x1080 clip tagged 90 becomes a
        // 360x640 file with rotation 0.
        if (rotation == 90) {
            rotation = 0;
            resultHeight = 640;
            resultWidth = 360;
        } else if (rotation == 180) {
            rotation = 0;
            resultHeight = 360;
        } else if (rotation == 270) {
            rotation = 0;
            resultHeight = 640;
            resultWidth = 360;
        } else {
            resultHeight = 360;
        }
        // Opening the uri for reading checks that the source is reachable; on
        // FileNotFoundException the method returns MediaController.b's current path without
        // converting.
        try {
            MediaController.c.getContentResolver().openFileDescriptor(uri, "r").getFileDescriptor();
        } catch (FileNotFoundException e11) {
            e11.printStackTrace();
            Log.v("fz4", "Video conversion in progress");
            return MediaController.b.getPath();
        }
        mediaController.a = true;
        // Start time for the elapsed-milliseconds log written in the finally block.
        long currentTimeMillis = System.currentTimeMillis();
        MediaExtractor mediaExtractor = null;
        VideoFrameWriter videoFrameWriter = null;
        try {
            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            // Writer parameters are a kind 11 holder carrying xz2.j, an empty list, the target
            // file and the rotation computed above. The writer is started with them before any
            // track is added.
            TaggedHolder params = new TaggedHolder((byte) 11);
            params.primary = xz2.j;
            params.secondary = new ArrayList<>();
            params.tertiary = file;
            params.setRotation(rotation);
            VideoFrameWriter writer = new VideoFrameWriter();
            writer.start(params);
            videoFrameWriter = writer;
            mediaExtractor = new MediaExtractor();
            mediaExtractor.setDataSource(context, uri, null);
            // A negative index from MediaController.c skips the codec section entirely; error
            // stays false, so MediaController.b still runs below.
            int videoIndex = MediaController.c(mediaExtractor, false);
            boolean error = false;
            if (videoIndex >= 0) {
                MediaCodec encoder = null;
                AppServiceHub inputSurface = null;
                MediaCodec decoder = null;
                OutputSurface outputSurface = null;
                try {
                    Build.MANUFACTURER.toLowerCase();
                    Log.e("tmessages", "colorFormat = " + MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
                    mediaExtractor.selectTrack(videoIndex);
                    mediaExtractor.seekTo(0L, 0);
                    MediaFormat trackFormat = mediaExtractor.getTrackFormat(videoIndex);
                    // Encoder format: AVC at the computed size, fed from a surface, 450000 bits
                    // per second, 25 frames per second and a key frame every 10 seconds.
                    MediaFormat createVideoFormat = MediaFormat.createVideoFormat("video/avc", resultWidth, resultHeight);
                    createVideoFormat.setInteger("color-format", MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
                    createVideoFormat.setInteger("bitrate", 450000);
                    createVideoFormat.setInteger("frame-rate", 25);
                    createVideoFormat.setInteger("i-frame-interval", 10);
                    encoder = MediaCodec.createEncoderByType("video/avc");
                    encoder.configure(createVideoFormat, null, null, 1);
                    // The encoder's input surface is wrapped in AppServiceHub and made the current
                    // EGL target before encoder.start, so frames drawn later land on the encoder
                    // input.
                    inputSurface = new AppServiceHub(encoder.createInputSurface());
                    inputSurface.makeEglCurrent();
                    encoder.start();
                    decoder = MediaCodec.createDecoderByType(trackFormat.getString("mime"));
                    outputSurface = new OutputSurface();
                    // The decoder renders into OutputSurface's surface rather than into byte
                    // buffers, so frames move through awaitNewImage and drawImage instead of
                    // through copied data.
                    decoder.configure(trackFormat, outputSurface.surface, null, 0);
                    decoder.start();
                    boolean inputDone = false;
                    boolean outputDone = false;
                    // -5 means the writer has no track yet. Whichever comes first, the encoder's
                    // format change or its codec-config buffer, adds the track, and later ones are
                    // ignored.
                    int videoTrackIndex = -5;
                    // Each pass makes one feeding step and then a full drain of encoder and
                    // decoder output. The loop ends when the encoder emits a buffer with flag 4
                    // set.
                    while (!outputDone) {
                        if (!inputDone) {
                            boolean endOfStream = false;
                            // Only samples of the selected track are fed. When the extractor
                            // reports -1 there are no more samples, and an empty flag-4 buffer is
                            // queued as soon as an input buffer is free.
                            int sampleTrackIndex = mediaExtractor.getSampleTrackIndex();
                            if (sampleTrackIndex == videoIndex) {
                                int dequeueInputBuffer = decoder.dequeueInputBuffer(2500L);
                                if (dequeueInputBuffer >= 0) {
                                    int readSampleData = mediaExtractor.readSampleData(decoder.getInputBuffer(dequeueInputBuffer), 0);
                                    // A negative count from readSampleData ends decoder input with
                                    // an empty flag-4 buffer. Otherwise the sample is queued with
                                    // its timestamp and the extractor advances.
                                    if (readSampleData < 0) {
                                        decoder.queueInputBuffer(dequeueInputBuffer, 0, 0, 0L, 4);
                                        inputDone = true;
                                    } else {
                                        decoder.queueInputBuffer(dequeueInputBuffer, 0, readSampleData, mediaExtractor.getSampleTime(), 0);
                                        mediaExtractor.advance();
                                    }
                                }
                            } else if (sampleTrackIndex == -1) {
                                endOfStream = true;
                            }
                            if (endOfStream) {
                                int dequeueInputBuffer = decoder.dequeueInputBuffer(2500L);
                                if (dequeueInputBuffer >= 0) {
                                    decoder.queueInputBuffer(dequeueInputBuffer, 0, 0, 0L, 4);
                                    inputDone = true;
                                }
                            }
                        }
                        boolean decoderOutputAvailable = true;
                        boolean encoderOutputAvailable = true;
                        // Drains until both sides have reported -1, polling the encoder first on
                        // each pass.
                        while (decoderOutputAvailable || encoderOutputAvailable) {
                            // -1: try again later, -3: output buffers changed, -2: output format changed
                            int encoderStatus = encoder.dequeueOutputBuffer(bufferInfo, 2500L);
                            if (encoderStatus == -1) {
                                encoderOutputAvailable = false;
                            } else if (encoderStatus == -3) {
                                // nothing to do when the output buffers change
                            } else if (encoderStatus == -2) {
                                // The first format change adds the video track from the encoder's
                                // own output format.
                                MediaFormat outputFormat = encoder.getOutputFormat();
                                if (videoTrackIndex == -5) {
                                    videoTrackIndex = videoFrameWriter.addTrack(outputFormat, false);
                                }
                            } else if (encoderStatus < 0) {
                                throw new RuntimeException("unexpected result from encoder.dequeueOutputBuffer: " + encoderStatus);
                            } else {
                                ByteBuffer outputBuffer = encoder.getOutputBuffer(encoderStatus);
                                if (outputBuffer == null) {
                                    throw new RuntimeException("encoderOutputBuffer " + encoderStatus + " was null");
                                }
                                // Buffers of size 0 or 1 are not written but are still released
                                // and checked for end of stream. Flag 2 separates codec
                                // configuration from frames: frames go to writeSample, and
                                // configuration builds a track only while none exists.
                                if (bufferInfo.size > 1) {
                                    if ((bufferInfo.flags & 2) == 0) {
                                        // The controller flag a is cleared once writeSample first
                                        // accepts a sample; it is cleared again after the loop.
                                        if (videoFrameWriter.writeSample(videoTrackIndex, outputBuffer, bufferInfo, false) && mediaController.a) {
                                            mediaController.a = false;
                                        }
                                    } else if (videoTrackIndex == -5) {
                                        // Split the codec config at the last start code into csd-0 and csd-1
                                        byte[] csd = new byte[bufferInfo.size];
                                        // Limit and position confine the read to the valid region
                                        // before the bytes are copied into csd.
                                        outputBuffer.limit(bufferInfo.offset + bufferInfo.size);
                                        outputBuffer.position(bufferInfo.offset);
                                        outputBuffer.get(csd);
                                        ByteBuffer firstPart = null;
                                        ByteBuffer secondPart = null;
                                        // Scans backwards and stops at index 4, so a start code at
                                        // byte 0 is never matched and the first part is never
                                        // empty. Example: in a 30-byte buffer whose last 00 00 00
                                        // 01 sits at bytes 12 to 15, the match is at index 15 and
                                        // split is 12. That gives a 12-byte csd-0 and an 18-byte
                                        // csd-1 that begins with the start code.
                                        for (int index = bufferInfo.size - 1; index >= 0 && index > 3; index--) {
                                            if (csd[index] == 1 && csd[index - 1] == 0 && csd[index - 2] == 0 && csd[index - 3] == 0) {
                                                int split = index - 3;
                                                firstPart = ByteBuffer.allocate(split);
                                                secondPart = ByteBuffer.allocate(bufferInfo.size - split);
                                                firstPart.put(csd, 0, split).position(0);
                                                secondPart.put(csd, split, bufferInfo.size - split).position(0);
                                                break;
                                            }
                                        }
                                        // When no split point is found, the track is added with a
                                        // format carrying only the mime type and size.
                                        MediaFormat createVideoFormat2 = MediaFormat.createVideoFormat("video/avc", resultWidth, resultHeight);
                                        if (firstPart != null && secondPart != null) {
                                            createVideoFormat2.setByteBuffer("csd-0", firstPart);
                                            createVideoFormat2.setByteBuffer("csd-1", secondPart);
                                        }
                                        videoTrackIndex = videoFrameWriter.addTrack(createVideoFormat2, false);
                                    }
                                }
                                // Output ends on the encoder buffer carrying flag 4, which follows
                                // signalEndOfInputStream below. Releasing without rendering
                                // returns the buffer to the encoder.
                                outputDone = (bufferInfo.flags & 4) != 0;
                                encoder.releaseOutputBuffer(encoderStatus, false);
                            }
                            // When the encoder returned anything other than -1, the inner loop
                            // restarts and polls the encoder again. The decoder is therefore
                            // polled only once the encoder has nothing ready.
                            if (encoderStatus != -1) {
                                continue;
                            }
                            // The decoder reuses the encoder's BufferInfo, so from here bufferInfo
                            // describes the decoded buffer.
                            int decoderStatus = decoder.dequeueOutputBuffer(bufferInfo, 2500L);
                            if (decoderStatus == -1) {
                                decoderOutputAvailable = false;
                            } else if (decoderStatus == -3) {
                                // nothing to do when the output buffers change
                            } else if (decoderStatus == -2) {
                                Log.e("tmessages", "newFormat = " + decoder.getOutputFormat());
                            } else if (decoderStatus >= 0) {
                                // Empty decoder buffers are released without rendering. A
                                // non-empty one is rendered to the output surface, and
                                // awaitNewImage waits for that frame before it is drawn; a failed
                                // wait is logged, the frame is dropped and the loop continues.
                                boolean render = bufferInfo.size != 0;
                                decoder.releaseOutputBuffer(decoderStatus, render);
                                if (render) {
                                    boolean waitFailed = false;
                                    try {
                                        outputSurface.awaitNewImage();
                                    } catch (Exception e) {
                                        waitFailed = true;
                                        Log.e("tmessages", e.getMessage());
                                    }
                                    if (!waitFailed) {
                                        outputSurface.drawImage();
                                        // The decoder timestamp in microseconds is multiplied by
                                        // 1000 into the nanoseconds EGL expects, so 40000 becomes
                                        // 40000000. The swap then submits the drawn frame to the
                                        // encoder.
                                        EGLExt.eglPresentationTimeANDROID((EGLDisplay) inputSurface.eglDisplay, (EGLSurface) inputSurface.eglSurface, bufferInfo.presentationTimeUs * 1000L);
                                        EGL14.eglSwapBuffers((EGLDisplay) inputSurface.eglDisplay, (EGLSurface) inputSurface.eglSurface);
                                    }
                                }
                                // Forwarding the decoder's end of stream through
                                // signalEndOfInputStream lets the encoder emit its own final
                                // buffer, which ends the outer loop.
                                if ((bufferInfo.flags & 4) != 0) {
                                    Log.e("tmessages", "decoder stream end");
                                    encoder.signalEndOfInputStream();
                                    decoderOutputAvailable = false;
                                }
                            } else {
                                throw new RuntimeException("unexpected result from decoder.dequeueOutputBuffer: " + decoderStatus);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception in the codec section sets error, which skips
                    // MediaController.b, but the cleanup below still runs.
                    Log.e("tmessages", e.getMessage());
                    error = true;
                }
                // Surfaces and EGL state are released before the codecs are stopped. Each step is
                // guarded because the failure may have come before that object was created.
                mediaExtractor.unselectTrack(videoIndex);
                if (outputSurface != null) {
                    outputSurface.surface.release();
                    outputSurface.textureRender = null;
                    outputSurface.surface = null;
                    outputSurface.surfaceTexture = null;
                }
                if (inputSurface != null) {
                    inputSurface.releaseEgl();
                }
                if (decoder != null) {
                    decoder.stop();
                    decoder.release();
                }
                if (encoder != null) {
                    encoder.stop();
                    encoder.release();
                }
            }
            // MediaController.b runs with the same extractor, writer and BufferInfo only while
            // error is false, which includes the case where no video track index was found.
            if (!error) {
                MediaController.b(mediaExtractor, videoFrameWriter, bufferInfo);
            }
        } catch (Exception e) {
            Log.e("tmessages", e.getMessage());
        } finally {
            // Extractor and writer are released whatever happened; a failure during writer release
            // is only logged.
            if (mediaExtractor != null) {
                mediaExtractor.release();
            }
            if (videoFrameWriter != null) {
                try {
                    videoFrameWriter.release();
                } catch (Exception e) {
                    Log.e("tmessages", e.getMessage());
                }
            }
            Log.e("tmessages", "time = " + (System.currentTimeMillis() - currentTimeMillis));
        }
        // Clears the controller flag in case no sample was ever accepted.
        if (mediaController.a) {
            mediaController.a = false;
        }
        // The converted file becomes the stored path that this call returns and that later
        // early-return paths return as well.
        MediaController.b = file;
        Log.e("SamPath", "null");
        Log.e("SamPath", "" + file.getPath());
        Log.e("VideoUri", uri.toString());
        Log.v("fz4", "Video Conversion Complete");
        return MediaController.b.getPath();
    }

    /**
     * Formats a positive value with two decimals and a dot separator whatever the device locale;
     * Locale.US fixes the dot. Zero and negatives give the "- -" marker, which parseNumber maps
     * back to -1. Example: 3.14159 gives "3.14".
     */
    public static String formatDecimal(double d10) {
        if (d10 <= 0.0d) {
            return "- -";
        }
        // The one-element copy is the varargs array handed to String.format.
        String format = String.format(Locale.US, "%.2f", Arrays.copyOf(new Object[]{Double.valueOf(d10)}, 1));
        return format;
    }

    /**
     * Accepts only unsigned decimals made of digits and at most one dot, returning -1 for anything
     * else, so a rejected input and an empty marker look the same to callers.
     */
    public static double parseNumber(String str) {
        // Every check below works on the string returned by StringsKt.V, not on str itself.
        String trimmed = StringsKt.V(str).toString();
        // Empty text and the "- -" marker from formatDecimal both map to -1.
        if (trimmed.length() == 0 || trimmed.equals("- -")) {
            return -1.0d;
        }
        // A leading dot followed by more characters returns 0 before the digit scan, so ".5" gives
        // 0.0.
        if (trimmed.length() > 1 && trimmed.charAt(0) == '.') {
            return 0.0d;
        }
        if (StringsKt.A(trimmed, ',')) {
            return -1.0d;
        }
        if (StringsKt.D(trimmed, 'e', 0, true, 2) >= 0) {
            return -1.0d;
        }
        int length = trimmed.length();
        boolean seenDot = false;
        // Any character other than a digit or the first dot rejects the input. "12.5" passes,
        // while "12.5.1", "-3" and "1 000" return -1.
        for (int i = 0; i < length; i++) {
            char charAt = trimmed.charAt(i);
            if (!Character.isDigit(charAt)) {
                if (charAt != '.' || seenDot) {
                    return -1.0d;
                }
                seenDot = true;
            }
        }
        Double value = kotlin.text.a.f(trimmed);
        if (value != null) {
            // Any result that is infinite or NaN fails the magnitude check and gives -1.
            if (!(Math.abs(value.doubleValue()) <= Double.MAX_VALUE)) {
                value = null;
            }
            if (value != null) {
                return value.doubleValue();
            }
        }
        return -1.0d;
    }

    /**
     * Shows a message dialog fragment at most once per host fragment: if the child fragment
     * manager already holds a fragment tagged "auth_app_dialog", the call does nothing. Bits in
     * mask replace parameters with defaults, so callers can pass placeholders for those.
     */
    public static void showAuthAppDialog(Fragment fragment, String title, int titleRes, int messageRes, String message, MessageMode messageMode, int iconRes, String positiveText, int positiveTextRes, String negativeText, ActionHandler positiveAction, ActionHandler negativeAction, LinkHandler linkAction, boolean cancelable, int mask) {
        // Mask bits: 2 title, 4 titleRes, 8 messageRes, 0x10 message, 0x20 sets the mode to PLAIN,
        // 0x80 positiveText, 0x100 positiveTextRes, 0x200 negativeText. Bits 0x800, 0x1000 and
        // 0x2000 set the three handlers to DefaultActions.NONE, and 0x4000 forces cancelable.
        // Example: mask 0x4812 clears the title and message strings, replaces the positive action
        // and makes the dialog cancelable.
        String titleValue = (mask & 2) != 0 ? null : title;
        int titleResValue = (mask & 4) != 0 ? 0 : titleRes;
        int messageResValue = (mask & 8) != 0 ? 0 : messageRes;
        String messageValue = (mask & 0x10) != 0 ? null : message;
        MessageMode mode = (mask & 0x20) != 0 ? MessageMode.PLAIN : messageMode;
        String positiveTextValue = (mask & 0x80) != 0 ? null : positiveText;
        int positiveTextResValue = (mask & 0x100) != 0 ? 0 : positiveTextRes;
        String negativeTextValue = (mask & 0x200) != 0 ? null : negativeText;
        ActionHandler noAction = DefaultActions.NONE;
        ActionHandler positive = (mask & 0x800) != 0 ? noAction : positiveAction;
        ActionHandler negative = (mask & 0x1000) != 0 ? noAction : negativeAction;
        ActionHandler link = (mask & 0x2000) != 0 ? noAction : linkAction;
        boolean cancelableValue = (mask & 0x4000) != 0 ? true : cancelable;

        // Checked before anything is built, so repeated calls while the dialog exists do not stack
        // dialogs.
        if (fragment.getChildFragmentManager().F("auth_app_dialog") != null) {
            return;
        }
        // Arguments are stored under string keys. Zero resource ids and null texts pass through
        // unchanged, and message_mode is stored as the enum ordinal, so reordering MessageMode
        // constants changes what the stored values mean.
        MessageDialogFragment msg = new MessageDialogFragment();
        Pair[] pairs = new Pair[14];
        Pair pair = new Pair("title_res", Integer.valueOf(titleResValue));
        Pair pair2 = new Pair("title_text", titleValue == null ? null : titleValue.toString());
        Pair pair3 = new Pair("message_res", Integer.valueOf(messageResValue));
        Pair pair4 = new Pair("message_text", messageValue == null ? null : messageValue.toString());
        Pair pair5 = new Pair("message_mode", Integer.valueOf(mode.ordinal()));
        Pair pair6 = new Pair("icon_res", Integer.valueOf(iconRes));
        Pair pair7 = new Pair("positive_text", positiveTextValue == null ? null : positiveTextValue.toString());
        Pair pair8 = new Pair("positive_text_res", Integer.valueOf(positiveTextResValue));
        Pair pair9 = new Pair("negative_text", negativeTextValue == null ? null : negativeTextValue.toString());
        // negative_text_res is always 0, since no parameter feeds it.
        Pair pair10 = new Pair("negative_text_res", 0);
        Pair pair11 = new Pair("positive_action", ActionWrapper.wrap(positive));
        Pair pair12 = new Pair("negative_action", ActionWrapper.wrap(negative));
        Pair pair13 = new Pair("link_action", ActionWrapper.wrap(link));
        Pair pair14 = new Pair("cancelable", Boolean.valueOf(cancelableValue));
        pairs[0] = pair;
        pairs[1] = pair2;
        pairs[2] = pair3;
        pairs[3] = pair4;
        pairs[4] = pair5;
        pairs[5] = pair6;
        pairs[6] = pair7;
        pairs[7] = pair8;
        pairs[8] = pair9;
        pairs[9] = pair10;
        pairs[10] = pair11;
        pairs[11] = pair12;
        pairs[12] = pair13;
        pairs[13] = pair14;
        // The fourteen pairs are handed to vx1.i, and its result becomes the fragment's arguments.
        msg.setArguments(vx1.i(pairs));
        // Shown under the same tag that the check above looks up.
        msg.show(fragment.getChildFragmentManager(), "auth_app_dialog");
    }


    /**
     * Lazily creates the kind 0 instance and records the application context of the context that
     * creates it. Later calls return the same instance and ignore their context, even a null one;
     * only a call made while no instance exists throws IllegalArgumentException for null.
     */
    public static AppHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (AppHelper.class) {
                if (instance == null) {
                    if (context != null) {
                        // The application context is stored rather than the given one, so the
                        // static field holds the application-wide context and not the caller's.
                        Context applicationContext = context.getApplicationContext();
                        AppHelper appHelper = new AppHelper((byte) 0);
                        appContext = applicationContext;
                        instance = appHelper;
                    } else {
                        throw new IllegalArgumentException("Context must not be null.");
                    }
                }
            }
        }
        return instance;
    }

    /**
     * This override and the other empty ones below (B, C, D, a, c, d, j, k, n, r, u, v, z) accept
     * their calls and do nothing, for every kind.
     */
    @Override
    public void A(PrimerClientSession primerClientSession) {
    }

    @Override
    public void B(PrimerError primerError) {
    }

    @Override
    public void C(PrimerError primerError, PrimerCheckoutData primerCheckoutData) {
    }

    @Override
    public void D(PrimerCheckoutAdditionalInfo primerCheckoutAdditionalInfo) {
    }

    /**
     * Writes the ByteBuffer passed as obj to file through a00.d. Returns true on success and false
     * after an IOException, which is logged with Log.d only when that level is loggable for the
     * ByteBufferEncoder tag. obj must be a ByteBuffer, otherwise the cast throws
     * ClassCastException.
     */
    @Override
    public boolean E(Object obj, File file, gl3 options) {
        ByteBuffer byteBuffer = (ByteBuffer) obj;
        try {
            a00.d(byteBuffer, file);
            return true;
        } catch (IOException e) {
            if (Log.isLoggable("ByteBufferEncoder", 3)) {
                Log.d("ByteBufferEncoder", "Failed to write data", e);
            }
            return false;
        }
    }

    /**
     * Adds inset values to padding and applies them to the view. padding.d grows by insets.a(),
     * and insets.b() and insets.c() go to padding.a and padding.c, swapped when the layout
     * direction is 1. Example: b()=10 and c()=20 give a+=10 and c+=20 normally, but a+=20 and
     * c+=10 under direction 1. padding keeps the sums, so a second call adds on top of them.
     */
    @Override
    public l56 F(View view, l56 insets, qz5 padding) {
        padding.d += insets.a();
        int i = 0;
        if (view.getLayoutDirection() == 1) {
            i = 1;
        }
        int b = insets.b();
        int c = insets.c();
        padding.a += i != 0 ? c : b;
        padding.c += i != 0 ? b : c;
        view.setPaddingRelative(padding.a, padding.b, padding.c, padding.d);
        return insets;
    }


    @Override
    public void a(hj2 listener) {
    }

    /**
     * Unlike the empty a above, b calls the listener's onStart immediately, during registration.
     */
    @Override
    public void b(hj2 listener) {
        listener.onStart();
    }


    @Override
    public void c(int i) {
    }


    /**
     * Registers ten encoders, each under two classes, so both classes of a pair go through one
     * shared encoder object: lp.a for tu and hq, sp.a for pq2 and uq, and so on.
     */
    @Override
    public void configure(EncoderConfig<?> encoderConfig) {
        Class<?> cls = tu.class;
        lp lpVar = lp.a;
        encoderConfig.registerEncoder(cls, lpVar);
        encoderConfig.registerEncoder(hq.class, lpVar);
        Class<?> cls2 = pq2.class;
        sp spVar = sp.a;
        encoderConfig.registerEncoder(cls2, spVar);
        encoderConfig.registerEncoder(uq.class, spVar);
        Class<?> cls3 = ma0.class;
        mp mpVar = mp.a;
        encoderConfig.registerEncoder(cls3, mpVar);
        encoderConfig.registerEncoder(iq.class, mpVar);
        Class<?> cls4 = zb.class;
        kp kpVar = kp.a;
        encoderConfig.registerEncoder(cls4, kpVar);
        encoderConfig.registerEncoder(fq.class, kpVar);
        Class<?> cls5 = lq2.class;
        rp rpVar = rp.a;
        encoderConfig.registerEncoder(cls5, rpVar);
        encoderConfig.registerEncoder(tq.class, rpVar);
        Class<?> cls6 = ye0.class;
        np npVar = np.a;
        encoderConfig.registerEncoder(cls6, npVar);
        encoderConfig.registerEncoder(jq.class, npVar);
        Class<?> cls7 = oe1.class;
        qp qpVar = qp.a;
        encoderConfig.registerEncoder(cls7, qpVar);
        encoderConfig.registerEncoder(rq.class, qpVar);
        Class<?> cls8 = ne1.class;
        pp ppVar = pp.a;
        encoderConfig.registerEncoder(cls8, ppVar);
        encoderConfig.registerEncoder(qq.class, ppVar);
        Class<?> cls9 = kf3.class;
        tp tpVar = tp.a;
        encoderConfig.registerEncoder(cls9, tpVar);
        encoderConfig.registerEncoder(wq.class, tpVar);
        Class<?> cls10 = wd1.class;
        op opVar = op.a;
        encoderConfig.registerEncoder(cls10, opVar);
        encoderConfig.registerEncoder(pq.class, opVar);
    }


    @Override
    public void d(PrimerPaymentMethodTokenData primerPaymentMethodTokenData, DefaultPostTokenizationHandler$createManualDecisionHandler$1 handler) {
    }


    /**
     * e and i both create a new bitmap of the requested size and config each time; f recycles the
     * bitmap it receives, which must not be drawn afterwards.
     */
    @Override
    public Bitmap e(int i, int i2, Bitmap.Config config) {
        Bitmap bitmap = Bitmap.createBitmap(i, i2, config);
        return bitmap;
    }


    @Override
    public void f(Bitmap bitmap) {
        bitmap.recycle();
    }

    /**
     * Returns its argument unchanged.
     */
    @Override
    public long g(long j) {
        return j;
    }

    /**
     * Handles a response body according to kind: 2 copies it into memory, 3 passes it through, and
     * every other kind closes it and returns null. The cast requires a ResponseBody.
     */
    @Override
    public Object h(Object response) {
        ResponseBody body = (ResponseBody) response;
        switch (this.kind) {
            case 2: {
                try {
                    // The source's W call fills a new sy, and a new ResponseBody with the original
                    // content type and length is built over it. The finally closes the original
                    // body whether or not the read succeeds.
                    sy buffer = new sy();
                    body.source().W(buffer);
                    ResponseBody buffered = ResponseBody.create(body.contentType(), body.contentLength(), buffer);
                    return buffered;
                } finally {
                    body.close();
                }
            }
            // The open body goes back as is, so the caller becomes responsible for closing it.
            case 3: {
                return body;
            }
            // The response is discarded here, and callers receive null.
            default: {
                body.close();
                return null;
            }
        }
    }

    @Override
    public Bitmap i(int i, int i2, Bitmap.Config config) {
        Bitmap bitmap = Bitmap.createBitmap(i, i2, config);
        return bitmap;
    }


    @Override
    public void j(String str, DefaultPostResumeHandler$createManualDecisionHandler$1 handler) {
    }


    @Override
    public void k() {
    }


    /**
     * Reads a value through yd2 whose shape depends on kind: 5 a color int, 7 a scaled number, 8 a
     * scaled and rounded number, any other kind a scaled PointF. f scales every number except the
     * color components.
     */
    @Override
    public Object l(yd2 reader, float f) {
        switch (this.kind) {
            case 5: {
                // Token 1 from m() is treated as an opening array, which is entered before the
                // components and closed after them; otherwise the components are read in place.
                boolean isArray = reader.m() == 1;
                if (isArray) {
                    reader.beginArray();
                }
                double red = reader.nextDouble();
                double green = reader.nextDouble();
                double blue = reader.nextDouble();
                // A fourth component is read only when the next token is 7; otherwise alpha
                // defaults to 1.0.
                double alpha = reader.m() == 7 ? reader.nextDouble() : 1.0d;
                if (isArray) {
                    reader.endArray();
                }
                // Components given in the 0..1 range are scaled to 0..255
                if (red <= 1.0d && green <= 1.0d && blue <= 1.0d) {
                    // Example: (1.0, 0.5, 0.0) with the default alpha becomes red 255, green 127
                    // after truncation, blue 0 and alpha 255. If any of the three exceeds 1, none
                    // is scaled, alpha included.
                    red *= 255.0d;
                    green *= 255.0d;
                    blue *= 255.0d;
                    if (alpha <= 1.0d) {
                        alpha *= 255.0d;
                    }
                }
                // The int casts truncate toward zero before the components reach Color.argb.
                return Color.argb((int) alpha, (int) red, (int) green, (int) blue);
            }
            case 7: {
                return fe2.d(reader) * f;
            }
            // Math.round adds the rounding that kind 7 skips: a value of 2.4 with f 3 gives 7.2 in
            // kind 7 and 7 in kind 8.
            case 8: {
                return Math.round(fe2.d(reader) * f);
            }
            default: {
                // Tokens 1 and 3 both go to fe2.b. Token 7 reads two numbers as x and y, each
                // multiplied by f, then skips values while hasNext reports more. Any other token
                // calls zk.l with a message naming the token, and null is returned.
                int token = reader.m();
                PointF point;
                if (token == 1) {
                    point = fe2.b(reader, f);
                } else if (token == 3) {
                    point = fe2.b(reader, f);
                } else if (token == 7) {
                    point = new PointF((float) reader.nextDouble() * f, (float) reader.nextDouble() * f);
                    while (reader.hasNext()) {
                        reader.skipValue();
                    }
                } else {
                    zk.l("Cannot convert json to point. Next token is ".concat(ml0.y(token)));
                    point = null;
                }
                return point;
            }
        }
    }


    @Override
    public void n(PrimerCheckoutData primerCheckoutData) {
    }

    /**
     * Returns er5.b whatever factory is passed.
     */
    @Override
    public h63 q(vg factory) {
        return er5.b;
    }

    @Override
    public void r(String str) {
    }

    /**
     * Kind 12 reports the fixed name string; every other kind uses Object's default class-and-hash
     * text.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 12:
                return "coil.request.NullRequestData";
            default:
                return super.toString();
        }
    }

    @Override
    public void u(ArrayList list) {
    }

    @Override
    public void v() {
    }

    /**
     * Like u and v above, z ignores its argument.
     */
    @Override
    public void z(PrimerCheckoutAdditionalInfo primerCheckoutAdditionalInfo) {
    }

}
