/*
 * Handles one guideline widget in a dependency-graph layout pass. applyToWidget wires the start
 * node to one input node and adds the start and end nodes of horizontalRun or verticalRun as its
 * dependents. update turns the first dependency's value into a position by the guide percentage,
 * and applyDependencies copies the start node's value into the widget's x or y position.
 */
package unnamed;

public final class BarrierAnchor extends LayoutRun {

    public BarrierAnchor(LayoutWidget widgetRun) {
        super(widgetRun);
    }

    @Override
    public final void applyDependencies() {
        LayoutWidget constraintWidget = this.widget;
        // Orientation 1 selects x, as in applyToWidget, where orientation 1 uses the horizontal
        // nodes; any other value writes y.
        boolean usesXPosition = ((GuideWidget) constraintWidget).orientation == 1;
        AnchorNode dependencyNode = this.start;
        if (usesXPosition) {
            constraintWidget.xPosition = dependencyNode.value;
        } else {
            constraintWidget.yPosition = dependencyNode.value;
        }
    }

    @Override
    public final boolean canResolve() {
        return false;
    }

    @Override
    public final void clearDependencies() {
        this.start.clear();
    }

    /**
     * Links both directions, dependents on this start node and dependencies on the target, so the
     * graph can be walked either way.
     */
    public final void connect(AnchorNode target) {
        AnchorNode dependencyNode = this.start;
        dependencyNode.dependents.add(target);
        target.dependencies.add(dependencyNode);
    }

    @Override
    public final void update(Dependent dependency) {
        AnchorNode dependencyNode = this.start;
        // Acts only on a resolved, valid start node; get(0) is the node that applyToWidget adds,
        // since each of its branches adds exactly one dependency. Example: value 301 with
        // guidePercent 0.5f gives 150.5 + 0.5 = 151, because the +0.5f rounds non-negative
        // products to the nearest int.
        if (dependencyNode.resolved && !dependencyNode.invalid) {
            AnchorNode firstDependency = (AnchorNode) dependencyNode.dependencies.get(0);
            GuideWidget guideline = (GuideWidget) this.widget;
            dependencyNode.resolve((int) ((firstDependency.value * guideline.guidePercent) + 0.5f));
        }
    }

    @Override
    public final void applyToWidget() {
        LayoutWidget constraintWidget = this.widget;
        GuideWidget guideline = (GuideWidget) constraintWidget;
        // Begin and end use -1 for unset, and begin wins when both are set.
        int begin = guideline.guideBegin;
        int end = guideline.guideEnd;
        int orientation = guideline.orientation;
        AnchorNode dependencyNode = this.start;
        if (orientation == 1) {
            // Begin depends on the start node with a positive margin; end depends on the end node
            // with a negated margin, so guideEnd 24 gives margin -24; with neither set, it depends
            // on the end node with fromEnd set and no margin assigned here.
            if (begin != -1) {
                dependencyNode.dependencies.add(constraintWidget.runs.horizontal.start);
                constraintWidget.runs.horizontal.start.dependents.add(dependencyNode);
                dependencyNode.margin = begin;
            } else if (end != -1) {
                dependencyNode.dependencies.add(constraintWidget.runs.horizontal.end);
                constraintWidget.runs.horizontal.end.dependents.add(dependencyNode);
                dependencyNode.margin = -end;
            } else {
                dependencyNode.fromEnd = true;
                dependencyNode.dependencies.add(constraintWidget.runs.horizontal.end);
                constraintWidget.runs.horizontal.end.dependents.add(dependencyNode);
            }
            // Both ends of horizontalRun become dependents, so they follow this guideline's value.
            connect(constraintWidget.horizontalRun.start);
            connect(constraintWidget.horizontalRun.end);
            return;
        }
        // Any orientation other than 1 repeats the same three cases against the vertical nodes.
        if (begin != -1) {
            dependencyNode.dependencies.add(constraintWidget.runs.vertical.start);
            constraintWidget.runs.vertical.start.dependents.add(dependencyNode);
            dependencyNode.margin = begin;
        } else if (end != -1) {
            dependencyNode.dependencies.add(constraintWidget.runs.vertical.end);
            constraintWidget.runs.vertical.end.dependents.add(dependencyNode);
            dependencyNode.margin = -end;
        } else {
            dependencyNode.fromEnd = true;
            dependencyNode.dependencies.add(constraintWidget.runs.vertical.end);
            constraintWidget.runs.vertical.end.dependents.add(dependencyNode);
        }
        connect(constraintWidget.verticalRun.start);
        connect(constraintWidget.verticalRun.end);
    }
}
