/*
 * Helpers for the on-disk image cache. One deletes a directory tree, children before parents. The
 * other places the relative "image_cache" directory under a given parent, unless the child path
 * has a root prefix.
 */
package unnamed;

import java.io.File;

import kotlin.io.FileWalkDirection;
import kotlin.text.StringsKt;

public class ImageCacheFiles extends FileUtilsBase {
    public ImageCacheFiles() {
        super(0);
    }

    /**
     * The walk is bottom-up, so a directory's contents are removed before the directory itself. An
     * entry that no longer exists counts as deleted.
     */
    public static void deleteRecursively(File file) {
        ComputedIterator it = new DirectoryWalkIterator(new DirectoryWalk(file, FileWalkDirection.BOTTOM_UP, null, null, null, 0, 32, null));
        // Stays true only while every entry so far was deleted or already missing. Once false, it
        // never returns to true.
        boolean z = true;
        while (it.hasNext()) {
            File it2 = (File) it.next();
            if ((it2.delete() || !it2.exists()) && z) {
                z = true;
            } else {
                z = false;
            }
        }
    }

    public static File resolveImageCacheDir(File file) {
        File file2 = new File("image_cache");
        String path = file2.getPath();
        char separatorChar = File.separatorChar;
        // length of the root prefix (drive, UNC share or leading separator); 0 for a relative path
        int rootLength = 0;
        int first = StringsKt.D(path, separatorChar, 0, false, 4);
        // A path beginning with a separator is rooted. Two leading separators mark a share prefix,
        // which runs through the separator after the share name, or through the whole path if
        // there is none. Otherwise the root is that single separator.
        if (first == 0) {
            if (path.length() > 1 && path.charAt(1) == separatorChar) {
                int next = StringsKt.D(path, separatorChar, 2, false, 4);
                if (next >= 0) {
                    int end = StringsKt.D(path, separatorChar, next + 1, false, 4);
                    rootLength = end >= 0 ? end + 1 : path.length();
                } else {
                    rootLength = 1;
                }
            } else {
                rootLength = 1;
            }
        } else if (first > 0 && path.charAt(first - 1) == ':') {
            rootLength = first + 1;
        } else if (first == -1 && StringsKt.B(':', path)) {
            rootLength = path.length();
        }
        // A rooted child ignores the parent, the way an absolute path would.
        if (rootLength > 0) {
            return file2;
        }
        String string = file.toString();
        // An empty parent gets the child appended with no separator inserted.
        if (string.length() == 0 || StringsKt.B(separatorChar, string)) {
            return new File(new StringBuilder(string).append(file2).toString());
        }
        return new File(new StringBuilder(string).append(separatorChar).append(file2).toString());
    }
}
