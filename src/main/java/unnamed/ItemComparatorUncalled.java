/*
 * Gives DiffUtil its two answers for each pair of rows, and both methods dispatch on type.
 * areItemsTheSame decides whether two rows are the same entity, and areContentsTheSame decides
 * whether what is drawn has stayed the same. Each case casts both arguments to the row class of
 * that type, so a list must hold only rows of the kind it was built for. Type 2 has no case of its
 * own and falls to the default branch, as does any other unlisted value. DiffUtil asks about
 * contents only for pairs it has already matched as the same item.
 */
package unnamed;

import androidx.recyclerview.widget.DiffUtil;
import kotlin.jvm.internal.Intrinsics;
import com.cyvatro.android.model.acc.AccountBase;
import com.cyvatro.android.model.SPItemsGroup;
/**
 * The kinds of ItemComparator that nothing in the build creates: 0 and 1 (exim tree rows of the
 * second copy EximTreeAdapter), 3 (vault items of the second copy SpItemAdapter), 4 and 5
 * (dashboard rows of the second copy SecurityDashboardAdapter) and the default (separated-list rows
 * of the second copy SelectableItemAdapter). They need those copies' row classes and stand aside
 * from ItemComparator here. Gives per-type equality for list diffing.
 */
public final class ItemComparatorUncalled extends DiffUtil.ItemCallback {

    /**
     * Chooses the row family for both methods and is fixed at construction.
     */
    public final int type;

    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        switch (this.type) {
            case 0:
                // Type 0 leaves content equality entirely to IdItem.equals.
                return ((IdItem) oldItem).equals((IdItem) newItem);
            case 1:
                // RowModel.equals decides content for type 1, while identity uses only groupId.
                return ((RowModel) oldItem).equals((RowModel) newItem);
            case 3:
                DbItem dbItem = (DbItem) oldItem;
                DbItem dbItem2 = (DbItem) newItem;
                // Two SecureEntry items never compare as same content, so they are always redrawn.
                if ((dbItem instanceof AccountBase) && (dbItem2 instanceof AccountBase)) {
                    return false;
                }
                // Intrinsics.areEqual compares names null-safely, so two null names count as
                // equal.
                boolean sameItem = dbItem.equals(dbItem2) && Intrinsics.areEqual(dbItem.getName(), dbItem2.getName());
                // Groups must also agree on isGroup. Other items need only equals and the same
                // name.
                if (!(dbItem instanceof SPItemsGroup) || !(dbItem2 instanceof SPItemsGroup)) {
                    return sameItem;
                }
                // Example: two groups with the same id and name but isGroup true and false give
                // false, so the row is redrawn.
                if (sameItem && ((SPItemsGroup) dbItem).isGroup == ((SPItemsGroup) dbItem2).isGroup) {
                    return true;
                }
                return false;
            case 4:
                ListEntry listEntry = (ListEntry) oldItem;
                ListEntry listEntry2 = (ListEntry) newItem;
                // Header rows compare only to header rows. A header paired with an item row is
                // always different.
                if (listEntry instanceof HeaderRow) {
                    // For headers, content equality is the header's own equals, while identity
                    // below compares only titles.
                    return (listEntry2 instanceof HeaderRow) && listEntry.equals(listEntry2);
                }
                // Mixed pairs and any other ListEntry subtype always compare as different content
                // here.
                if (!(listEntry instanceof ItemRow) || !(listEntry2 instanceof ItemRow)) {
                    return false;
                }
                // Item rows are the same content when ids, category ids, name and the selected,
                // favorite and expanded flags all match. Case 5 applies the same rule to bare
                // entries.
                ItemEntry entry = ((ItemRow) listEntry).entry;
                ItemEntry entry2 = ((ItemRow) listEntry2).entry;
                // The id checks come first and return early, before any names are compared.
                if (entry.item.id != entry2.item.id) {
                    return false;
                }
                if (entry.category.id != entry2.category.id) {
                    return false;
                }
                return Intrinsics.areEqual(entry.item.getName(), entry2.item.getName()) && entry.selected == entry2.selected && entry.favorite == entry2.favorite && entry.expanded == entry2.expanded;
            case 5:
                ItemEntry itemEntry = (ItemEntry) oldItem;
                ItemEntry itemEntry2 = (ItemEntry) newItem;
                if (itemEntry.item.id != itemEntry2.item.id) {
                    return false;
                }
                if (itemEntry.category.id != itemEntry2.category.id) {
                    return false;
                }
                return Intrinsics.areEqual(itemEntry.item.getName(), itemEntry2.item.getName()) && itemEntry.selected == itemEntry2.selected && itemEntry.favorite == itemEntry2.favorite && itemEntry.expanded == itemEntry2.expanded;
            default:
                ListRow listRow = (ListRow) oldItem;
                ListRow listRow2 = (ListRow) newItem;
                // Title rows compare by title alone in both methods, so for them content equals
                // identity.
                if (listRow instanceof TitleRow) {
                    return (listRow2 instanceof TitleRow) && Intrinsics.areEqual(((TitleRow) listRow).title, ((TitleRow) listRow2).title);
                }
                // Mixed pairs, and rows of any other ListRow subtype, always compare as different.
                if (!(listRow instanceof ItemHolder) || !(listRow2 instanceof ItemHolder)) {
                    return false;
                }
                DbItem item = ((ItemHolder) listRow).item;
                // Identity pairs the item's runtime class with its id, so items of different
                // classes sharing an id stay distinct.
                ClassKey classKey = new ClassKey(item.getClass(), item.id);
                DbItem item2 = ((ItemHolder) listRow2).item;
                // Content adds the name to the identity check, so a renamed item is redrawn in
                // place.
                return classKey.equals(new ClassKey(item2.getClass(), item2.id)) && Intrinsics.areEqual(item.getName(), item2.getName());
        }
    }

    /**
     * The type cannot change later, so one instance serves one kind of list.
     */
    public ItemComparatorUncalled(int type) {
        super();
        this.type = type;
    }

    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        switch (this.type) {
            case 0:
                IdItem idItem = (IdItem) oldItem;
                IdItem idItem2 = (IdItem) newItem;
                // Identity for type 0 is the id alone, and contents then fall to equals.
                if (idItem.id == idItem2.id) {
                    return true;
                }
                return false;
            case 1:
                RowModel rowModel = (RowModel) oldItem;
                RowModel rowModel2 = (RowModel) newItem;
                // Rows are matched by groupId, not by an id of their own.
                if (rowModel.groupId == rowModel2.groupId) {
                    return true;
                }
                return false;
            case 3:
                DbItem dbItem = (DbItem) oldItem;
                DbItem dbItem2 = (DbItem) newItem;
                // Type 3 matches on id alone, whatever the class, unlike the default branch, which
                // pairs the id with the class.
                if (dbItem.id == dbItem2.id) {
                    return true;
                }
                return false;
            case 4:
                ListEntry listEntry = (ListEntry) oldItem;
                ListEntry listEntry2 = (ListEntry) newItem;
                if (listEntry instanceof HeaderRow) {
                    // Headers are matched by title, so a renamed header is treated as one removal
                    // plus one insertion.
                    return (listEntry2 instanceof HeaderRow) && Intrinsics.areEqual(((HeaderRow) listEntry).title, ((HeaderRow) listEntry2).title);
                }
                if (!(listEntry instanceof ItemRow) || !(listEntry2 instanceof ItemRow)) {
                    return false;
                }
                ItemEntry entry = ((ItemRow) listEntry).entry;
                ItemEntry entry2 = ((ItemRow) listEntry2).entry;
                // The same item needs both item id and category id, so one item under two
                // categories counts as two rows.
                return entry.item.id == entry2.item.id && entry.category.id == entry2.category.id;
            case 5:
                ItemEntry itemEntry = (ItemEntry) oldItem;
                ItemEntry itemEntry2 = (ItemEntry) newItem;
                // Uses the same pair rule as the item rows of type 4, for bare entries.
                return itemEntry.item.id == itemEntry2.item.id && itemEntry.category.id == itemEntry2.category.id;
            default:
                ListRow listRow = (ListRow) oldItem;
                ListRow listRow2 = (ListRow) newItem;
                if (listRow instanceof TitleRow) {
                    return (listRow2 instanceof TitleRow) && Intrinsics.areEqual(((TitleRow) listRow).title, ((TitleRow) listRow2).title);
                }
                if (!(listRow instanceof ItemHolder) || !(listRow2 instanceof ItemHolder)) {
                    return false;
                }
                DbItem item = ((ItemHolder) listRow).item;
                // Example: items of two classes that both have id 5 give different ClassKeys, so
                // they stay separate rows.
                ClassKey classKey = new ClassKey(item.getClass(), item.id);
                DbItem item2 = ((ItemHolder) listRow2).item;
                return classKey.equals(new ClassKey(item2.getClass(), item2.id));
        }
    }
}
