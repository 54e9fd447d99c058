/*
 * Contract for a type that reports a Class, writes an object and reads one back from a File.
 */
package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public interface FileSerializer {

   Class getType();

   void write(Object data) throws IOException;

   Object read(File file) throws FileNotFoundException;
}
