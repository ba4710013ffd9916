/*
 * Rules that check how many value parameters a ListItem has: kind 0 accepts exactly none, and any
 * other kind accepts exactly one. The two shared instances pair each description with kind 0 or
 * kind 1.
 */
package unnamed;

public final class ValueParameterRule extends NamedOption {
    public static final ValueParameterRule NO_PARAMETERS_RULE = new ValueParameterRule("must have no value parameters", 0);
    public static final ValueParameterRule SINGLE_PARAMETER_RULE = new ValueParameterRule("must have a single value parameter", 1);

    public final int kind;

    public ValueParameterRule(String description, int kind) {
        super(description, 1);
        this.kind = kind;
    }

    @Override
    public final boolean accepts(ListItem listItem) {
        switch (kind) {
            case 0:
                // Any kind other than 0 falls to the default branch, so a kind of 2 still means
                // exactly one parameter.
                return listItem.getValueParameters().isEmpty();
            default:
                return listItem.getValueParameters().size() == 1;
        }
    }
}
