/*
 * Watches one path for FileObserver's MOVED_TO event only (mask 128). It forwards the name
 * reported with each event to every Function1 in listeners. The list is copy-on-write, so
 * listeners can be added or removed while onEvent walks its snapshot.
 */
package unnamed;

import android.os.FileObserver;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.functions.Function1;

public final class FileEventObserver extends FileObserver {
    public static final LinkedHashMap registry = new LinkedHashMap();
    public static final Object LOCK = new Object();
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

    public FileEventObserver(String str) {
        super(str, 128);
    }

    @Override
    public final void onEvent(int i, String str) {
        Iterator it = ((CopyOnWriteArrayList) this.listeners).iterator();
        while (it.hasNext()) {
            ((Function1) it.next()).invoke(str);
        }
    }
}
