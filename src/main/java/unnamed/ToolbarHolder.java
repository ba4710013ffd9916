/*
 * Abstract base that only holds one public toolbar field of type a, unset here.
 */
package unnamed;

public abstract class ToolbarHolder {
    public androidx.appcompat.widget.a toolbar;
}
