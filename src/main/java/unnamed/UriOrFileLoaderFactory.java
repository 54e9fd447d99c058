/*
 * A model loader whose kind chooses its behaviour. Kind 0 accepts any model and fetches it with a
 * fetcher tagged 1, kind 1 treats the model as a File and uses a fetcher tagged 0, and other kinds
 * return null or false. Each load is keyed by an ObjectKey over the model itself.
 */
package unnamed;

import java.io.File;

public final class UriOrFileLoaderFactory implements ModelLoader {
    public static final UriOrFileLoaderFactory INSTANCE = new UriOrFileLoaderFactory((byte) 0);
    public final byte kind;

    public UriOrFileLoaderFactory(byte b) {
        this.kind = b;
    }

    @Override
    public final LoadData buildLoadData(Object data, int i, int i2, Options options) {
        switch (kind) {
            case 0:
                return new LoadData(new ObjectKey(data), new ModelDataFetcher(data, (byte) 1));
            case 1:
                File file = (File) data;
                return new LoadData(new ObjectKey(file), new ModelDataFetcher(file, (byte) 0));
            default:
                return null;
        }
    }

    @Override
    public final boolean handles(Object obj) {
        switch (kind) {
            case 0:
                return true;
            case 1:
                // A model that is not a File throws ClassCastException here instead of returning
                // false.
                File data = (File) obj;
                return true;
            default:
                return false;
        }
    }
}
