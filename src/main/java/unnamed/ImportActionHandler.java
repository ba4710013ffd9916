package unnamed;

/**
 * Declares no members beyond those it extends.
 */
public interface ImportActionHandler extends Provider4 {

}
