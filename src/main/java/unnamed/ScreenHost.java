package unnamed;

/**
 * The activity that hosts the vault's screen stack (MyDataActivity).
 */
public interface ScreenHost {
}
