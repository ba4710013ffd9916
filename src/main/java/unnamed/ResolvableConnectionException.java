/*
 * An exception that wraps a connection outcome carrying a resolution. The constructor rejects any
 * outcome whose error code is 0 or whose resolution is null.
 */
package unnamed;

public final class ResolvableConnectionException extends Exception {

    public final ConnectionOutcome connectionResult;

    public ResolvableConnectionException(ConnectionOutcome connectionResult) {
        LifecycleBinder.checkArgument(connectionResult.errorCode != 0 && connectionResult.resolution != null, "ResolvableConnectionException can only be created with a connection result containing a resolution.");
        this.connectionResult = connectionResult;
    }
}
