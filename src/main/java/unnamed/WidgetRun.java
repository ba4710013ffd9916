/*
 * Per-widget, per-axis run in a dependency graph that solves constraint layout positions. Each run
 * owns start, end and dimension nodes. The static helpers map an anchor to the node it targets on
 * another widget, and they link nodes by adding targets on one side and dependencies on the other.
 * resolveDimension turns resolved anchor targets into a size, chosen by matchConstraintsType for
 * match-constraint runs, and then places start and end using the widget's bias.
 */
package unnamed;

public abstract class WidgetRun implements Dependency {
    public DimensionBehaviour dimensionBehaviour;
    public final DimensionDependency dimension = new DimensionDependency(this);
    public int groupIndex = 0;
    public boolean resolved = false;
    public final DependencyNode start = new DependencyNode(this);
    public final DependencyNode end = new DependencyNode(this);
    public int dependencyCount = 1;
    public int matchConstraintsType;
    public RunGroup runGroup;
    public ConstraintWidget widget;

    public WidgetRun(ConstraintWidget widget) {
        this.widget = widget;
    }

    /**
     * Links the two nodes in both directions: node records target and margin, and target lists
     * node among its dependencies. A repeated call overwrites the margin.
     */
    public static void connectDependency(DependencyNode node, DependencyNode target, int margin) {
        node.targets.add(target);
        node.margin = margin;
        target.dependencies.add(node);
    }

    /**
     * Maps the target anchor's type index: 1 and 3 give the start and end of the horizontal run, 2
     * and 4 give the start and end of the vertical run, and 5 gives the vertical baseline. A null
     * target or any other index yields null.
     */
    public static DependencyNode getTargetNode(ConstraintAnchor anchor) {
        DependencyNode node = null;
        ConstraintAnchor target = anchor.target;
        if (target != null) {
            ConstraintWidget owner = target.owner;
            int iB = StringUtils5.typeIndex(target.type);
            if (iB == 1) {
                node = owner.horizontalRun.start;
            } else if (iB == 2) {
                node = owner.verticalRun.start;
            } else if (iB == 3) {
                node = owner.horizontalRun.end;
            } else if (iB == 4) {
                node = owner.verticalRun.end;
            } else if (iB == 5) {
                node = owner.verticalRun.baseline;
            }
        }
        return node;
    }

    /**
     * The orientation picks the run (0 horizontal, otherwise vertical). Indices 1 and 2 both give
     * start, and 3 and 4 both give end. A baseline or any other index gives null.
     */
    public static DependencyNode getTargetNodeForSide(ConstraintAnchor anchor, int orientation) {
        ConstraintAnchor target = anchor.target;
        if (target == null) {
            return null;
        }
        ConstraintWidget widget = target.owner;
        WidgetRun run = orientation == 0 ? widget.horizontalRun : widget.verticalRun;
        int iB = StringUtils5.typeIndex(target.type);
        if (iB == 1 || iB == 2) {
            return run.start;
        }
        if (iB == 3 || iB == 4) {
            return run.end;
        }
        return null;
    }

    /**
     * Node targets both the dependency and this run's dimension, and stores value as its margin
     * factor and variable as its margin dependency. The dependency and variable each record node
     * in turn.
     */
    public final void addDependency(DependencyNode node, DependencyNode dependency, int value, DimensionDependency variable) {
        node.targets.add(dependency);
        node.targets.add(this.dimension);
        node.marginFactor = value;
        node.marginDependency = variable;
        dependency.dependencies.add(node);
        variable.dependencies.add(node);
    }

    public abstract void applyToWidget();

    public abstract void applyDependencies();

    public abstract void clearDependencies();

    /**
     * When the max is not positive, only the min applies; for example, a minWidth of 50 turns a
     * dimension of 30 into 50. When the max is positive, the result is min(max, dimension); for
     * example, a maxWidth of 200 turns 250 into 200.
     */
    public final int getLimitedDimension(int dimension, int orientation) {
        int iMin;
        ConstraintWidget widget = this.widget;
        if (orientation == 0) {
            int i = widget.maxWidth;
            iMin = Math.max(widget.minWidth, dimension);
            if (i > 0) {
                iMin = Math.min(i, dimension);
            }
            return iMin != dimension ? iMin : dimension;
        }
        int i2 = widget.maxHeight;
        iMin = Math.max(widget.minHeight, dimension);
        if (i2 > 0) {
            iMin = Math.min(i2, dimension);
        }
        return iMin != dimension ? iMin : dimension;
    }

    /**
     * Returns 0 while the dimension node is still unresolved.
     */
    public long getDimensionValue() {
        if (this.dimension.resolved) {
            return this.dimension.value;
        }
        return 0L;
    }

    public abstract boolean canResolve();

    public final void resolveDimension(ConstraintAnchor start, ConstraintAnchor end, int orientation) {
        DependencyNode targetNode = getTargetNode(start);
        DependencyNode targetNode2 = getTargetNode(end);
        // Nothing is placed until both anchor targets have resolved positions.
        if (targetNode.resolved && targetNode2.resolved) {
            // The span runs from the start target plus its margin to the end target minus its
            // margin. For example, targets at 0 and 300 with margins 10 and 20 give 10 and 280, so
            // i is 270.
            int resolvedMargin = start.getResolvedMargin() + targetNode.value;
            int resolvedMargin2 = targetNode2.value - end.getResolvedMargin();
            int i = resolvedMargin2 - resolvedMargin;
            // Only an unresolved match-constraint dimension is computed here. Type 0 takes the
            // limited span. Type 1 takes the lesser of the limited wrap size and the span. Type 2
            // takes a rounded percent of the resolved parent dimension. Type 3 derives the size
            // from the other axis and the dimension ratio.
            if (!this.dimension.resolved && this.dimensionBehaviour == DimensionBehaviour.MATCH_CONSTRAINT) {
                int i2 = this.matchConstraintsType;
                if (i2 == 1) {
                    this.dimension.resolve(Math.min(getLimitedDimension(this.dimension.wrapValue, orientation), i));
                } else if (i2 != 0) {
                    if (i2 == 2) {
                        ConstraintWidget parent = this.widget.parent;
                        if (parent != null) {
                            DependencyNode parentDimension = (orientation == 0 ? parent.horizontalRun : parent.verticalRun).dimension;
                            if (parentDimension.resolved) {
                                float percent = orientation == 0 ? this.widget.horizontalPercent : this.widget.verticalPercent;
                                this.dimension.resolve(getLimitedDimension((int) (parentDimension.value * percent + 0.5f), orientation));
                            }
                        }
                    } else if (i2 == 3) {
                        ConstraintWidget widget = this.widget;
                        WidgetRun horizontalRun = widget.horizontalRun;
                        // Skip when both sides are ratio-constrained match-constraint runs.
                        if (horizontalRun.dimensionBehaviour != DimensionBehaviour.MATCH_CONSTRAINT || horizontalRun.matchConstraintsType != 3
                                || widget.verticalRun.dimensionBehaviour != DimensionBehaviour.MATCH_CONSTRAINT || widget.verticalRun.matchConstraintsType != 3) {
                            DependencyNode otherDimension = (orientation == 0 ? widget.verticalRun : horizontalRun).dimension;
                            if (otherDimension.resolved) {
                                float f = widget.dimensionRatio;
                                int otherValue = otherDimension.value;
                                // For example, a ratio of 2 and another dimension of 100 give 200
                                // for orientation 0 and 50 for orientation 1.
                                this.dimension.resolve(orientation == 1 ? (int) (otherValue / f + 0.5f) : (int) (f * otherValue + 0.5f));
                            }
                        }
                    }
                } else {
                    this.dimension.resolve(getLimitedDimension(i, orientation));
                }
            }
            DimensionDependency dimension = this.dimension;
            if (dimension.resolved) {
                int size = dimension.value;
                // A size equal to the span puts start and end exactly on the margined targets.
                if (size == i) {
                    this.start.resolve(resolvedMargin);
                    this.end.resolve(resolvedMargin2);
                    return;
                }
                ConstraintWidget widget = this.widget;
                float f3 = orientation == 0 ? widget.horizontalBias : widget.verticalBias;
                // When both anchors target the same node, the margins are dropped and a bias of
                // 0.5 centres the run on that node.
                if (targetNode == targetNode2) {
                    resolvedMargin = targetNode.value;
                    resolvedMargin2 = targetNode2.value;
                    f3 = 0.5f;
                }
                // Otherwise the bias spreads the slack. For example, a span of 10..280 with size
                // 170 and bias 0.5 gives a start of (280-10-170)*0.5+10.5, which is 60.5,
                // truncated to 60, and an end of 230.
                this.start.resolve((int) ((resolvedMargin2 - resolvedMargin - size) * f3 + (resolvedMargin + 0.5f)));
                this.end.resolve(this.start.value + this.dimension.value);
            }
        }
    }
}
