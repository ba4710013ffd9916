/*
 * Runtime exception that keeps the fragment it concerns next to the message text.
 */
package unnamed;

public final class FragmentException extends RuntimeException {
    public final BaseFragment fragment;

    public FragmentException(BaseFragment fragment, String message) {
        super(message);
        this.fragment = fragment;
    }
}
