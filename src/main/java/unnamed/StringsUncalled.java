/*
 * Static helpers that add a ByteSizes size of h to further ints, and one that builds a property
 * reference through the ReflectionFactory it is given.
 */
package unnamed;

import com.cyvatro.android.model.id.Identity;
import android.util.Log;
import com.selvalix.spdb.iface.data.WString;
import com.cyvatro.android.core.enc.XHelper;
import java.util.Iterator;
import java.util.Map;
import org.conscrypt.OpenSSLProvider;

/**
 * Members of Strings that nothing in the tree calls and that need renamed library copies the tree
 * lacks (protobuf size helpers, kotlin-reflect property references). They stand aside here, so
 * Strings compiles with what the app calls.
 */
public abstract class StringsUncalled {

    /**
     * Returns ByteSizes.sizeOfTag(h) plus x and y.
     */
    public static int hashThree(int h, int x, int y) {
        // Plain int sum; overflow wraps without error.
        return ByteSizes.sizeOfTag(h) + x + y;
    }
    public static int hashFour(int h, int x, int y, int z) {
        // Same form as hashThree, but uses sizeOfVarint and has one more addend.
        return ByteSizes.sizeOfVarint(h) + x + y + z;
    }
    public static ObjectMap lookupMethod(Class recv, String name, String sig, int bits, ReflectionFactory factory) {
        // Wraps the four arguments in a PropertyReference and returns whatever the factory creates
        // for it.
        return factory.createProperty(new PropertyReference(recv, name, sig, bits));
    }
}
