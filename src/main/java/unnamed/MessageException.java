/*
 * Exception that carries only a message, which it passes unchanged to ParentException.
 */
package unnamed;

public final class MessageException extends ParentException {
    private static final long serialVersionUID = -189676278478L;

    public MessageException(String str) {
        super(str);
    }
}
