/*
 * The four input fields that a highlight event can point at, one constant each.
 */
package unnamed;

/**
 * Which input field a highlight event asks to mark (and focus) on a first-run or unlock screen.
 */
public enum HighlightType {
    email,
    password,
    pin,
    code
}
