/*
 * Contract for reading a value of the reported Java type from a file and for writing such a value.
 */
package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public interface FileSerializer {
    Class getJavaType();
    
    Object read(File file) throws FileNotFoundException;

    void write(Object javaObject) throws IOException;
}
