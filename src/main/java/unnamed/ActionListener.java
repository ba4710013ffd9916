package unnamed;

/**
 * Called with the chosen entry and its login.
 */
public interface ActionListener {
    void onAction(SecureEntry entry, LoginItem login);
}
