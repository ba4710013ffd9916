/*
 * Builds two values once, at class load. The first is an insertion-ordered set of ClassId values
 * made from six KeySets nodes. The second is a separate ClassId made from KEY_SET_G. Each ClassId
 * pairs a node's parentNode() with its element root.
 */
package unnamed;

import java.util.LinkedHashSet;

public abstract class DefaultSets {
   public static final LinkedHashSet ALL_SETS;
   public static final ClassId DEFAULT_SET;

   static {
      Iterable nodes = ArrayUtils.asList(new HierarchyNode[]{KeySets.KEY_SET_A, KeySets.KEY_SET_H, KeySets.KEY_SET_I, KeySets.KEY_SET_C, KeySets.KEY_SET_D, KeySets.KEY_SET_F});
      // A LinkedHashSet keeps the ClassIds in the order the nodes are listed.
      LinkedHashSet set = new LinkedHashSet<>();

      for (HierarchyNode node : (Iterable<HierarchyNode>) nodes) {
         set.add(new ClassId(node.parentNode(), node.element.getRoot()));
      }

      ALL_SETS = set;
      HierarchyNode defaultNode = KeySets.KEY_SET_G;
      DEFAULT_SET = new ClassId(defaultNode.parentNode(), defaultNode.element.getRoot());
   }
}
