/*
 * Result provider whose listener ignores the enabled argument and is built from EmptyList.a with
 * false and 5.
 */
package unnamed;

public final class FallbackResultProvider extends ResultProviderBase {
    public FallbackResultProvider(ResultProviderConfig config, Provider4 appLogProvider) {
        super(config, appLogProvider);
    }

    @Override
    public final MultiListener createListener(boolean enabled) {
        return new MultiListener(EmptyList.a, false, 5);
    }
}
