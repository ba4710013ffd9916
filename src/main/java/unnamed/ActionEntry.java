package unnamed;

/** An entry of a bottom-sheet menu: an action (ActionItem) or the separator (ActionSeparator). */
public abstract class ActionEntry {
}
