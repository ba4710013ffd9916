package unnamed;

/**
 * Filter option with a fixed description text. Both switch branches call
 * ActivityHelper.formatLabel, so every kind produces the same label.
 */
public abstract class NamedOption implements ItemFilter {

    public final int kind;
    public final String text;

    public NamedOption(String text, int kind) {
        this.kind = kind;
        this.text = text;
    }

    @Override
    public final String getLabel(ListItem item) {
        switch (this.kind) {
            case 0:
                return ActivityHelper.formatLabel(this, item);
            default:
                return ActivityHelper.formatLabel(this, item);
        }
    }

    @Override
    public final String getDescription() {
        return this.text;
    }
}
