/*
 * Accepts a node by comparing its child count with count, either as a minimum or as an exact
 * number, and passes a matching message to NamedOption.
 */
package unnamed;

public final class ValueParameterCountRule extends NamedOption {
  // 0: at least count parameters, otherwise exactly count parameters
  public final int mode;
  public final int count;

  public ValueParameterCountRule() {
    // Count 2 in exact mode: a node needs exactly two children.
    this(2, 1);
  }

  public ValueParameterCountRule(final int count) {
    this(count, 0);
  } 

  @Override
  public boolean accepts(final ListItem node) {
    final boolean result;
    switch(mode) {
      case 0x00: result = node.getChildren().size() >= count; break;
      default: result = node.getChildren().size() == count; break;
    }
    return result;
  }

  private ValueParameterCountRule(final int count, final int mode) {
    // In mode 0 the plural follows count, so 1 gives "must have at least 1 value parameter" and 3
    // gives "must have at least 3 value parameters".
    super(mode == 0 ? "" + "must have at least " + count + " value parameter" + (count > 1 ? "s" : "") : "must have exactly 2 value parameters", 1);
    this.mode = mode;
    this.count = count;
  }
}
