/*
 * Declares setters for a view's expanded state and for showing only while expanded.
 */
package unnamed;

public interface ExpandableView2 extends ViewContract {

  void setOnlyShowWhenExpanded(boolean onlyShow);

  void setExpanded(boolean expanded);
}
