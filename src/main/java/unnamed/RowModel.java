/*
 * Immutable row state for a group in a tree list, with value-style equality, hashing and text
 * form.
 */
package unnamed;

public final class RowModel {
   public final long groupId;
   public final String title;
   public final int depth;
   public final int iconIndex;
   public final boolean isRoot;
   public final boolean showExpandChevron;
   public final boolean isExpanded;
   public final boolean isSelected;
   public final boolean isSelectable;

   public RowModel(long groupId, String title, int depth, int iconIndex, boolean isRoot, boolean showExpandChevron, boolean isExpanded, boolean isSelected, boolean isSelectable) {
      this.groupId = groupId;
      this.title = title;
      this.depth = depth;
      this.iconIndex = iconIndex;
      this.isRoot = isRoot;
      this.showExpandChevron = showExpandChevron;
      this.isExpanded = isExpanded;
      this.isSelected = isSelected;
      this.isSelectable = isSelectable;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof RowModel) {
            RowModel row = (RowModel)other;
            // Compares all nine fields; title must be non-null, or equals throws
            // NullPointerException.
            if (this.groupId == row.groupId && this.title.equals(row.title) && this.depth == row.depth && this.iconIndex == row.iconIndex && this.isRoot == row.isRoot && this.showExpandChevron == row.showExpandChevron && this.isExpanded == row.isExpanded && this.isSelected == row.isSelected && this.isSelectable == row.isSelectable) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      // Folds in the same nine fields that equals compares, so equal rows produce equal hashes.
      int result = Long.hashCode(this.groupId);
      result = HashParts.addString(result * 31, 31, this.title);
      result = Integer.hashCode(this.depth) + result;
      result = Integer.hashCode(this.iconIndex) + result * 31;
      result = FipsMode.addBoolean(result * 31, 31, this.isRoot);
      result = FipsMode.addBoolean(result, 31, this.showExpandChevron);
      result = FipsMode.addBoolean(result, 31, this.isExpanded);
      return Boolean.hashCode(this.isSelectable) + FipsMode.addBoolean(result, 31, this.isSelected);
   }

   @Override
   public final String toString() {
      // Lists every field with its name, which makes rows easy to tell apart in logs and test
      // failures.
      return "RowModel(groupId=" + this.groupId + ", title=" + this.title + ", depth=" + this.depth + ", iconIndex=" + this.iconIndex + ", isRoot=" + this.isRoot + ", showExpandChevron=" + this.showExpandChevron + ", isExpanded=" + this.isExpanded + ", isSelected=" + this.isSelected + ", isSelectable=" + this.isSelectable + ")";
   }
}
