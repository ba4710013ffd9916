package unnamed;

/**
 * The activity that hosts the vault search (MyDataActivity; onSearchRequested opens it).
 */
public interface SearchHost {
}
