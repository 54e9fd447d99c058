/*
 * Supplies arrays of stream extractors; the URI-and-map variant ignores both arguments by default.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

public interface StreamExtractorFactory {
    StreamExtractor[] createExtractors();

    default StreamExtractor[] createExtractorsFor(Uri uri, Map map) {
        return createExtractors();
    }
}
