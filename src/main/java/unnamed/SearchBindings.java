/*
 * Holds the single view reference that SearchFocusChangeListener hides and shows as focus changes.
 */
package unnamed;

/**
 * The search header that a SearchInputView's focus listener belongs to: the view it hides while
 * the search editor has focus.
 */
public final class SearchBindings {
    public Object hiddenOnFocusView;
}
