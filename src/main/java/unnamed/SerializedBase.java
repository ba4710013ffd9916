/*
 * Gives subclasses a toString that serializes the object as indented JSON through
 * ObjectSerializer. An IOException is handed to ErrorLog.rethrow, and null is returned only if
 * that call returns.
 */
package unnamed;

import java.io.IOException;

public abstract class SerializedBase
{
    @Override
    public final String toString()
    {
        try {
            StringBuilder result = new StringBuilder();
            JsonWriter2 jsonWriter = new JsonWriter2(new AppendableWriter(result));
            jsonWriter.indent = 1;
            ObjectSerializer.INSTANCE.serialize(jsonWriter, this);
            return result.toString();
        }
        catch (IOException e) {
            ErrorLog.rethrow(e);
            return null;
        }
    }
}
