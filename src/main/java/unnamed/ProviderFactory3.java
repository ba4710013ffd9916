/*
 * Creates an object from a primary name and a security Provider.
 */
package unnamed;

import java.security.Provider;

public interface ProviderFactory3
{
    Object createInstance(String primaryName, Provider provider);
}
