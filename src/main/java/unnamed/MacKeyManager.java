/*
 * Supplies MAC primitives: it reports MacFunction as both primitive and key class. validateAndWrap
 * checks every MAC key in a primitive set before wrapping the set in MacPrimitive. For each entry
 * whose key is MacKeyData, the prefix stored on the entry must equal the key's own output prefix.
 * A mismatch aborts with a GeneralSecurityException naming the parameters and both prefixes, and
 * entries of other key types are skipped.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentMap;
import java.util.logging.Logger;

public final class MacKeyManager implements ClassProvider {

    public static final Logger logger = Logger.getLogger(MacKeyManager.class.getName());

    public static final byte[] defaultBytes = {0};

    /**
     * Shared instance, since the class keeps no per-call state.
     */
    public static final MacKeyManager INSTANCE = new MacKeyManager();

    @Override
    public final Class getPrimitiveClass() {
        return MacFunction.class;
    }

    @Override
    public final Class getKeyClass() {
        return MacFunction.class;
    }

    @Override
    public final Object validateAndWrap(final Context2 primitivesFetcher) throws GeneralSecurityException {
        // The fetcher's content must be a ConcurrentMap from prefix to entry lists; any other type
        // throws ClassCastException here.
        for (final List<KeyEntry> nextEntryList : ((ConcurrentMap<ByteSequence, List<KeyEntry>>) primitivesFetcher.content).values()) {
            for (final KeyEntry entry : nextEntryList) {
                if (!(entry.key instanceof MacKeyData)) continue;

                final MacKeyData key = (MacKeyData) entry.key;
                final byte[] prefix = entry.outputPrefix;
                // The prefix array is copied before wrapping, so later changes to the entry's
                // array cannot affect the check; a null prefix is passed to ByteSequence.of as
                // null.
                final ByteSequence expectedOutputPrefix =
                        ByteSequence.of(prefix == null ? null : Arrays.copyOf(prefix, prefix.length));

                if (!expectedOutputPrefix.equals(key.getOutputPrefix())) {
                    throw new GeneralSecurityException(
                            "Mac Key with parameters "
                                    + key.getParameters()
                                    + " has wrong output prefix ("
                                    + key.getOutputPrefix()
                                    + ") instead of ("
                                    + expectedOutputPrefix
                                    + ")");
                }
            }
        }
        // Reached only after every MAC entry has passed, so a single bad key blocks the whole set.
        return new MacPrimitive(primitivesFetcher);
    }
}
