/*
 * Value object for a fatal error's int message id; equality and the hash depend only on that id,
 * and toString wraps it in FatalError(messageResId=…).
 */
package unnamed;

public final class FatalError {
    final public int messageResId;

    public FatalError(int messageResId) {
        this.messageResId = messageResId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FatalError that)) return false;

        return this.messageResId == that.messageResId;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(messageResId);    }

    @Override
    public String toString() {
        return TextUtil.surround(messageResId, "FatalError(messageResId=", ")");
    }
}
