/*
 * Walks a graph of dependency nodes from one node to find the smallest and largest reachable
 * offsets. It follows each node's dependents recursively and, at a run's end or start anchor,
 * crosses the run's dimension to reach its other anchor. The two static methods mirror each other
 * step for step.
 */
package unnamed;

import java.util.ArrayList;

public final class LayoutPathCalculator {
  public WidgetRun rootNode;
  public ArrayList edges;

  public LayoutPathCalculator() {
  }

  /**
   * Returns the lowest offset reachable from node when node sits at startOffset; a node on a
   * FakeRun contributes only startOffset.
   */
  public static long computeMinOffset(final DependencyNode node, final long startOffset) {
    final WidgetRun run = node.run;
    final ArrayList dependencies = node.dependencies;
    if (run instanceof FakeRun) return startOffset;
    final int size = dependencies.size();
    long n = startOffset;
    for (int i = 0; i < size; ++i) {
      final Dependency dependency = (Dependency) dependencies.get(i);
      if (dependency instanceof DependencyNode) {
        final DependencyNode dependencyNode = (DependencyNode) dependency;
        // Dependents on the same run are skipped, so this loop never re-enters the current run;
        // each other dependent is placed at its own offset plus startOffset.
        if (dependencyNode.run != run) n = Math.min(n, computeMinOffset(dependencyNode, dependencyNode.offset + startOffset));
      }
    }
    final DependencyNode endNode = run.end;
    final DependencyNode startNode = run.start;
    // From an end anchor, the start lies one dimension earlier: end at 100 with dimension 30 puts
    // start at 70. Both the start's subtree and 70 minus the start node's offset become
    // candidates.
    if (node == endNode) {
      long n2 = startOffset - run.getDimensionValue();
      n = Math.min(Math.min(n, computeMinOffset(startNode, n2)), n2 - startNode.offset);
    }
    return n;
  }

  /**
   * Same walk as computeMinOffset, but it keeps the largest value.
   */
  public static long computeMaxOffset(final DependencyNode node, final long startOffset) {
    final WidgetRun run = node.run;
    final ArrayList dependencies = node.dependencies;
    if (run instanceof FakeRun) return startOffset;
    final int size = dependencies.size();
    long n = startOffset;
    for (int i = 0; i < size; ++i) {
      final Dependency dependency = (Dependency) dependencies.get(i);
      if (dependency instanceof DependencyNode) {
        final DependencyNode dependencyNode = (DependencyNode) dependency;
        if (dependencyNode.run != run) n = Math.max(n, computeMaxOffset(dependencyNode, dependencyNode.offset + startOffset));
      }
    }
    final DependencyNode startNode = run.start;
    final DependencyNode endNode = run.end;
    // Mirror of the end case: start at 70 with dimension 30 puts end at 100, which is checked
    // through the end's subtree and as 100 minus the end node's offset.
    if (node == startNode) {
      long n2 = startOffset + run.getDimensionValue();
      n = Math.max(Math.max(n, computeMaxOffset(endNode, n2)), n2 - endNode.offset);
    }
    return n;
  }
}
