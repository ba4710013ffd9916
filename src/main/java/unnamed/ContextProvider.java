/*
 * Produces one of two values on demand from a supplied Context: type 0 yields the package name,
 * and any other type builds a new EventsDatabaseHelper. The Context is fetched from the provider
 * on every call.
 */
package unnamed;

import dagger.internal.Provider;

import android.content.Context;

public final class ContextProvider implements ValueSource
{
    public final int type;
    public final Provider contextSource;
    
    public ContextProvider(final Provider contextSource, final int type) {
        this.type = type;
        this.contextSource = contextSource;
    }
    
    @Override
    public final Object get() {
        final int type = this.type;
        final Provider contextSource = this.contextSource;
        switch (type) {
            case 0: {
                final String packageName = ((Context)contextSource.get()).getPackageName();
                // A null package name goes to f92.failNullPointer with the @Provides message; the
                // null return is reached only if that call comes back.
                if (packageName == null) {
                    f92.failNullPointer("Cannot return null from a non-@Nullable @Provides method");
                    return null;
                }
                return packageName;
            }
            default: {
                return new EventsDatabaseHelper((Context)contextSource.get(), "com.google.android.datatransport.events", EventsDatabaseHelper.VERSION);
            }
        }
    }
}
