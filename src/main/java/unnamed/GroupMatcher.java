/*
 * Pattern node that formats its children in order into a shared StringBuilder. When bracketed, it
 * raises the worker's count while its children run and lowers it again in a finally block, so the
 * count stays balanced even if a child throws. toString rebuilds the pattern text, with square
 * brackets for bracketed groups and parentheses otherwise.
 */
package unnamed;

import java.util.ArrayList;

public final class GroupMatcher implements PatternNode {
    public final PatternNode[] children;
    public final boolean bracketed;

    public GroupMatcher(PatternNode[] children, boolean bracketed) {
        this.children = children;
        this.bracketed = bracketed;
    }

    public GroupMatcher(ArrayList nodes, boolean bracketed) {
        // Copies the list into an array; an element that is not a PatternNode throws
        // ArrayStoreException.
        this((PatternNode[]) nodes.toArray(new PatternNode[nodes.size()]), bracketed);
    }

    // Stops at the first failing child and discards its partial output; the group itself always succeeds.
    @Override
    public final boolean format(Worker v, StringBuilder builder) {
        // The rollback mark covers the whole group. If the builder held "ab", one child appends
        // "c" and the next child fails, setLength(2) leaves "ab".
        int pos = builder.length();
        boolean saved = this.bracketed;
        if (saved) {
            v.count++;
        }

        try {
            for (PatternNode child : this.children) {
                if (!child.format(v, builder)) {
                    builder.setLength(pos);
                    break;
                }
            }
        } finally {
            if (saved) {
                --v.count;
            }
        }

        return true;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        PatternNode[] childrenNodes = this.children;
        // Null children yield an empty string, with no brackets.
        if (childrenNodes != null) {
            boolean saved = this.bracketed;
            builder.append(saved ? "[" : "(");
            PatternNode[] children = childrenNodes;
            int count = childrenNodes.length;

            for (int i = 0; i < count; ++i) {
                PatternNode child = children[i];
                builder.append(child);
            }

            builder.append(saved ? "]" : ")");
        }

        return builder.toString();
    }
}
