package unnamed;

/**
 * What SearchInputView notifies when its text changes. SwitchingTextWatcher's kind 6 casts it to
 * the implementation and does the work there, so the interface names no method.
 */
public interface OnQueryChangedListener {
}
