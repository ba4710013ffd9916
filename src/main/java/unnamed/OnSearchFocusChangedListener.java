package unnamed;

/**
 * What SearchInputView notifies when its editor gains or loses focus. SearchInputView casts it to
 * the implementation (a SwitchCallback on SearchBindings), so the interface names no method.
 */
public interface OnSearchFocusChangedListener {
}
