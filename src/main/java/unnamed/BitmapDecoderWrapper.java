/*
 * Decodes bitmaps from one of three source types, picked by the kind byte given at construction.
 * Kinds 0 and 1 wrap a ByteBuffer or a ParcelFileDescriptor together with the target Downsampler's
 * bitmap and array pools, then hand that wrapper to the same Downsampler with its default options.
 * Any other kind skips decoding and wraps the bitmap already held by a ResourceHolder in a
 * BitmapResource tied to the target BitmapPool. handles() uses the same kind switch to decide
 * whether a source is accepted.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import java.nio.ByteBuffer;

public final class BitmapDecoderWrapper implements ResourceDecoder {
   /**
    * Selects the branch in both decode and handles. The target's type must match it: a Downsampler
    * for 0 and 1, a BitmapPool for any other value, or the casts throw ClassCastException.
    */
   public final byte kind;
   public final Object target;

   public BitmapDecoderWrapper(Object target, byte kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final DecodeResult decode(Object source, int width, int height, DecodeOptions options) {
       Downsampler downsampler;
      switch (this.kind) {
         case 0:
            ByteBuffer buffer = (ByteBuffer)source;
            downsampler = (Downsampler)this.target;
            ImageReader reader = new ImageReader(buffer, downsampler.bitmapPool, downsampler.arrayPool, (byte) 28);
            return downsampler.decode(reader, width, height, options, Downsampler.DEFAULT_OPTIONS);
         case 1:
            ParcelFileDescriptor descriptor = (ParcelFileDescriptor)source;
            downsampler = (Downsampler)this.target;
            TaggedHolder holder = new TaggedHolder(descriptor, downsampler.bitmapPool, downsampler.arrayPool);
            return downsampler.decode(holder, width, height, options, Downsampler.DEFAULT_OPTIONS);
         default:
            // No decoding happens here, so width, height and options are unused on this path.
            Bitmap bitmap = ((ResourceHolder)source).get();
            return BitmapResource.obtain((BitmapPool)this.target, bitmap);
      }
   }

   @Override
   public final boolean handles(Object source, DecodeOptions options) {
       boolean handled;
      switch (this.kind) {
         case 0:
            // The cast only checks the source type; byte buffers and resource holders are always
            // accepted.
            ByteBuffer buffer = (ByteBuffer) source;
            return true;
         case 1:
            ParcelFileDescriptor descriptor = (ParcelFileDescriptor)source;
            String manufacturer = Build.MANUFACTURER;
            // Rejects files over 512 MiB on Huawei and Honor devices, and everything under Robolectric.
            handled = (!"HUAWEI".equalsIgnoreCase(manufacturer) && !"HONOR".equalsIgnoreCase(manufacturer) || descriptor.getStatSize() <= 536870912L) && !"robolectric".equals(Build.FINGERPRINT);
            return handled;
         default:
            ResourceHolder holder = (ResourceHolder) source;
            return true;
      }
   }
}
