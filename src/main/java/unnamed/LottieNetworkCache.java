/*
 * A multi-role helper whose single value field holds a different object for each role. Every
 * interface method casts value to the type it needs, so it only works on an instance built with
 * that type. The constructors choose value: a rewindable stream, a given object, or one of several
 * containers picked by kind. The cache methods build file names from URLs, keep files in a
 * subdirectory of a Context's cache directory, write downloads under temporary names and look up
 * finished files. The remaining methods adapt value to listener, factory and HTTP callback roles.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.chip.ChipGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class LottieNetworkCache implements EmitterFactory, FontListener, CheckedStateListener, InstanceFactory, LoaderFactory, SourceFactory, TypeSupplier, InsetsListener, Callback, Rewinder {

    public static final LottieNetworkCache DEFAULT = new LottieNetworkCache();
    /**
     * Shared by all roles; its runtime type decides which methods can run without a
     * ClassCastException.
     */
    public Object value;

    public LottieNetworkCache(InputStream inputStream, ArrayPool arrayPool) {
        RewindableStream stream = new RewindableStream(inputStream, arrayPool);
        this.value = stream;
        // Marks the start of the stream with read limit 5242880, so reset() can later return to
        // this position.
        stream.mark(5242880);
    }

    // Builds a file-system safe cache name; names that are too long are replaced by their MD5 hex digest.
    public static String cacheFileName(String url, CacheFileType fileType, boolean isTemp) {
        String suffix = fileType.suffix;
        if (isTemp) {
            // Temporary names put ".temp" before the type suffix, so a temporary file never shares
            // a name with its finished file.
            suffix = ".temp".concat(suffix);
        }
        String name = url.replaceAll("\\W+", "");
        // The suffix length is subtracted so that name plus suffix stay within 242 characters
        // before the fixed prefix is added.
        int maxLength = 242 - suffix.length();
        if (name.length() > maxLength) {
            try {
                byte[] digest = MessageDigest.getInstance("MD5").digest(name.getBytes());
                StringBuilder sb = new StringBuilder();
                for (byte b : digest) {
                    // Each digest byte becomes two lowercase hex digits, so MD5's 16 bytes always
                    // give a 32-character name.
                    sb.append(String.format("%02x", new Object[]{Byte.valueOf(b)}));
                }
                name = sb.toString();
            } catch (NoSuchAlgorithmException e) {
                // If MD5 is unavailable, the name is cut to maxLength instead.
                name = name.substring(0, maxLength);
            }
        }
        return Strings.concat("lottie_cache_", name, suffix);
    }

    public CacheEntry getEmptyCache() {
        return null;
    }

    public File cacheDir() {
        // Requires value to be a SwitchAdapter whose delegate is a Context.
        Context context = (Context) ((SwitchAdapter) this.value).delegate;
        File file = new File(context.getCacheDir(), "lottie_network_cache");
        // Deletes a plain file that has the directory's name, so the directory can be created in
        // its place.
        if (file.isFile()) {
            file.delete();
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    @Override
    public Object createEmitter(ConfigListenerSource source) {
        ListenerEmitter emitter = new ListenerEmitter(source);
        // Registers an adapter around the emitter on source before returning the emitter.
        source.addListener(new CallbackAdapter(emitter, (byte) 16));
        return emitter;
    }

    @Override
    public Object create() {
        ObjectPair pair = (ObjectPair) this.value;
        // Expects value to be an ObjectPair holding a ClientConfig first and a LiveCheckService
        // second.
        return new LiveCheckClient((ClientConfig) pair.first, (LiveCheckService) pair.second);
    }

    public NodeInfo getTabAt(int i) {
        return null;
    }

    public File findCachedFile(String url) {
        // Lookup order is JSON, then ZIP, then GZIP. Only final names are checked, so this method
        // never returns a temporary file written by writeToCache.
        File file = new File(cacheDir(), cacheFileName(url, CacheFileType.JSON, false));
        if (file.exists()) {
            return file;
        }
        File file2 = new File(cacheDir(), cacheFileName(url, CacheFileType.ZIP, false));
        if (file2.exists()) {
            return file2;
        }
        File file3 = new File(cacheDir(), cacheFileName(url, CacheFileType.GZIP, false));
        if (file3.exists()) {
            return file3;
        }
        return null;
    }

    public File writeToCache(String url, InputStream is, CacheFileType fileType) throws IOException {
        InputStream inputStream = is;
        // Writes under the temporary name for fileType; that File is returned to the caller.
        File file = new File(cacheDir(), cacheFileName(url, fileType, true));
        try {
            FileOutputStream output = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            try {
                // Copies in 1024-byte chunks until read returns -1.
                for (int read = inputStream.read(buffer); read != -1; read = inputStream.read(buffer)) {
                    output.write(buffer, 0, read);
                }
                output.flush();
                output.close();
                // The input stream is closed on success, and also through the outer catch when
                // opening or copying fails; the output is closed before the error is rethrown.
                inputStream.close();
                return file;
            } catch (Throwable error) {
                output.close();
                throw error;
            }
        } catch (Throwable outerError) {
            inputStream.close();
            throw outerError;
        }
    }

    public void addListener(StateObserver observer) {
    }

    public UUID getNullUuid() {
        return UuidConstants.NIL;
    }

    @Override
    public DataSource createSource() {
        return new ControllerDataSource((RewardsController) this.value);
    }

    @Override
    public Object apply() {
        // Fails with ClassCastException unless value is a Payload.
        return (Payload) this.value;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        InsetPaddingView target = (InsetPaddingView) this.value;
        // Stores three inset values on the target and then has it apply them; the same insets
        // object is returned.
        target.insetLeft = insets.a();
        target.insetTop = insets.b();
        target.insetRight = insets.c();
        target.applyInsets();
        return insets;
    }

    @Override
    public void onChipGroupChanged(ChipGroup group, ArrayList checkedIds) {
        ChipGroup chipGroup = (ChipGroup) this.value;
        if (chipGroup.y.a) {
            chipGroup.getCheckedChipId();
            throw null;
        }
    }

    public int getVersion() {
        return 1;
    }

    @Override
    public void onFontLoaded(Typeface typeface) {
        TypefaceTarget target = (TypefaceTarget) this.value;
        // Refreshes only when updateTypeface reports that the typeface was taken.
        if (target.updateTypeface(typeface)) {
            target.refresh(false);
        }
    }

    @Override
    public void onFailure(Call call, IOException exception) {
        RequestCallbacks callbacks = (RequestCallbacks) this.value;
        ErrorListener errorListener = callbacks.errorListener;
        if (errorListener != null) {
            errorListener.onError(exception);
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        RequestCallbacks callbacks = (RequestCallbacks) this.value;
        // A non-success status is reported as an Exception carrying the response message; without
        // an error listener, it is dropped.
        if (!response.isSuccessful()) {
            ErrorListener errorListener = callbacks.errorListener;
            if (errorListener != null) {
                errorListener.onError(new Exception("Response wasn't successful - " + response.message()));
                return;
            }
            return;
        }
        ResponseListener responseListener = callbacks.responseListener;
        if (responseListener != null) {
            try {
                // A missing body gives null. An IOException while reading the body also delivers
                // null, through the listener field read again in the catch.
                responseListener.onResult(response.body() != null ? response.body().string() : null);
            } catch (IOException e) {
                callbacks.responseListener.onResult((String) null);
            }
        }
    }

    public StateHolder getState() {
        return (StateHolder) this.value;
    }

    @Override
    public Loader createFileCache(LiveCheckService liveCheckService) {
        // Ignores liveCheckService and wraps the LoaderCache held in value.
        return new CachedLoader((LoaderCache) this.value, (byte) 1);
    }

    public NodeInfo getFragmentAt(int i) {
        return null;
    }

    @Override
    public void release2() {
        ((RewindableStream) this.value).release();
    }

    public LottieNetworkCache(byte kind) {
        switch (kind) {
            case 12:
                this.value = new LoaderCache();
                return;
            case 13:
                this.value = new RewardsController((byte) 23);
                return;
            case 14:
                this.value = new ArrayDeque();
                return;
            case 21:
                this.value = null;
                return;
            case 29:
                this.value = new LinkedHashMap();
                return;
            default:
                // Kinds not listed above get a node provider; API 26 and later use the Api26
                // variant, and both receive this instance.
                if (Build.VERSION.SDK_INT >= 26) {
                    this.value = new NodeProviderApi26(this);
                } else {
                    this.value = new NodeProviderBase(this);
                }
                return;
        }
    }

    public LottieNetworkCache(Object obj) {
        this.value = obj;
    }

    public LottieNetworkCache() {
    }

    @Override
    public Object reset() {
        RewindableStream stream = (RewindableStream) this.value;
        // Rewinds to the mark set in the stream constructor and returns the same stream.
        stream.reset();
        return stream;
    }

    public void setCallback(StateObserver observer) {
    }

    @Override
    public Type getType() {
        return (Type) this.value;
    }

    public boolean onActivityResult(int i, int i2, Bundle bundle) {
        return false;
    }
}
