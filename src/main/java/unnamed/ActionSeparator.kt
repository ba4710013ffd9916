package unnamed

/** The line between groups of a bottom-sheet menu's actions. */
object ActionSeparator : ActionEntry()
