/*
 * Resolves its type from the root of the tree node and prints its value, cast to String, between
 * double quotes.
 */
package unnamed;

public final class QuotedLiteral extends PropertyBase {
    @Override
    public final AbstractType resolveType(TreeNode treeNode) {
        return treeNode.getRoot().toType();
    }

    @Override
    public final String toString() {
        return StringHelper.appendAndBuild(new StringBuilder("\""), (String) this.value, '"');
    }

    public QuotedLiteral(Object value) {
        super(value);
    }
}
