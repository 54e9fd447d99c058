package unnamed;

import androidx.media3.common.DataReader;

/**
 * Reading interface over extractor input that extends media3's DataReader. It adds full reads into
 * a buffer, skips, position queries and a resettable peek position. Its single-letter methods take
 * buffers, offsets, lengths and end-of-input flags, as their parameters show.
 */
public interface ExtractorInput extends DataReader {

    void a(int offset, int length, byte[] buffer);

    boolean b(byte[] buffer, int offset, int length, boolean allowEndOfInput);

    int d(int offset, int length, byte[] buffer);

    boolean e(int length, boolean allowEndOfInput);

    boolean f(byte[] buffer, int offset, int length, boolean allowEndOfInput);

    long g();

    long getPosition();

    void h(int length);

    int skip(int length);

    long k();

    void resetPeekPosition();

    void n(int length);

    void readFully(byte[] buffer, int offset, int length);
}
