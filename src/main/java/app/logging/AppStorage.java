/*
 * Wraps an Android Context to report the app's package name and to open files for writing in the
 * app's internal storage; mode 0 is Context.MODE_PRIVATE, which replaces an existing file rather
 * than appending.
 */
package app.logging;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class AppStorage {
	final Context context;

	public AppStorage(Context context) {
		this.context = context;
	}

	public String getAppPackageName() {
		return this.context.getPackageName();
	}

	public FileOutputStream openOutput(String name) throws FileNotFoundException {
		return this.context.openFileOutput(name, 0);
	}
}
