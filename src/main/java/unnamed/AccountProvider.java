package unnamed;

/**
 * Combines Provider2 and Provider4 and adds the account's source type.
 */
public interface AccountProvider extends Provider2, Provider4{

    public SourceType getSource();
}
