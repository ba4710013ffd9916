/*
 * Value holder for a move-target tree made of a root title, a list of nodes and a set of excluded
 * group ids. equals, hashCode and toString use those three fields. hashCode and toString also fold
 * in the constant -106, which toString reports as rootIconIndex.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public final class MoveTargetTree {
    public final String rootTitle;

    public final ArrayList nodes;
    public final LinkedHashSet excludedGroupIds;

    public MoveTargetTree(String rootTitle, ArrayList nodes, LinkedHashSet excludedGroupIds) {
        this.rootTitle = rootTitle;

        this.nodes = nodes;
        this.excludedGroupIds = excludedGroupIds;
    }


    @Override
    public final boolean equals(Object object) {
        if (this != object) {
            if (object instanceof MoveTargetTree) {
                boolean equal;
                MoveTargetTree other = (MoveTargetTree) object;
                // The three fields are compared with equals, so a null field throws. The constant
                // -106 is the same for every instance and never affects the result.
                if (this.rootTitle.equals(other.rootTitle) && this.nodes.equals(other.nodes) && this.excludedGroupIds.equals(other.excludedGroupIds)) {
                    equal = true;
                } else {
                    equal = false;
                }
                return equal;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A 31-multiplier hash over rootTitle, -106, nodes and excludedGroupIds, in that order.
        // Equal objects get equal hashes because the constant never varies.
        return this.excludedGroupIds.hashCode() + ((this.nodes.hashCode() + ((Integer.hashCode(-106) + (this.rootTitle.hashCode() * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("MoveTargetTree(rootTitle=");
        stringBuilder.append(this.rootTitle);
        stringBuilder.append(", rootIconIndex=");
        // rootIconIndex is printed as the fixed value -106; no field holds it.
        stringBuilder.append(-106);
        stringBuilder.append(", nodes=");
        stringBuilder.append(this.nodes);
        stringBuilder.append(", excludedGroupIds=");
        stringBuilder.append(this.excludedGroupIds);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
