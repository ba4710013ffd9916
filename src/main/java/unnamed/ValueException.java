/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package unnamed;

public final class ValueException extends RuntimeException
{
    private static final long serialVersionUID = -2556382523004027815L;

    public ValueException( final String message )
    {
        super( message );
    }
}
