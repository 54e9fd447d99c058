/*
 * Contract for a stream reader that is given an output, reads input alongside a timestamp holder,
 * reports end of input, seeks, and is released.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.util.List;

public interface StreamExtractor {
    void setListener(ExtractorOutput output);

    int read(ExtractorInput input, TimestampHolder holder) throws IOException;

    boolean isAtEnd(ExtractorInput input) throws EOFException;

    void seek(long position, long timeUs);

    void release();

    public default List getDefaultItems() {
        g62 ignored = k62.e;
        return k84.v;
    }
}
