/*
 * Immutable value holding three counts from an import run (selected, imported and failed items),
 * with equality over all three and a labelled string form.
 */
package unnamed;

public final class ImportExecutionResult {
    public final int failedCount;
    public final int importedCount;
    public final int selectedCount;

    /**
     * Arguments go in the order selected, imported, failed, and nothing checks that imported plus
     * failed matches selected.
     */
    public ImportExecutionResult(int n, int n2, int n3) {
        this.selectedCount = n;
        this.importedCount = n2;
        this.failedCount = n3;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ImportExecutionResult)) {
            return false;
        }
        ImportExecutionResult other = (ImportExecutionResult)object;
        if (this.selectedCount != other.selectedCount) {
            return false;
        }
        if (this.importedCount != other.importedCount) {
            return false;
        }
        return this.failedCount == other.failedCount;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the int itself, so this is (selected*31 + imported)*31 +
        // failed; for 2, 1, 1 that gives 63*31 + 1 = 1954.
        return Integer.hashCode(this.failedCount) + (Integer.hashCode(this.importedCount) + Integer.hashCode(this.selectedCount) * 31) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = Strings.buildIndexed(this.selectedCount, this.importedCount, "ImportExecutionResult(selectedItems=", ", importedItems=", ", failedItems=");
        return TextUtil.appendLength(stringBuilder, ")", this.failedCount);
    }
}
