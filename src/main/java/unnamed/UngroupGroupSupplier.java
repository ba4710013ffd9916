/*
 * Ungroups one group in the database and then reloads the given child groups. get picks the store
 * call from the group's runtime class (app accounts, web accounts, bookmarks or memos) and checks
 * its return value with RetVal.checkRetValOk. Only after that does it pass the original group and
 * each child's id to session.loadGroup. An unrecognized group type is reported to ErrorLog and
 * yields null instead of a list.
 */
package unnamed;

import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.model.SPItemsGroup;
import com.cyvatro.android.model.acc.AccountsAppGroup;
import com.cyvatro.android.model.acc.AccountsWebGroup;
import com.cyvatro.android.model.bm.BookmarksGroup;
import com.cyvatro.android.model.memo.MemosGroup;
import com.selvalix.spdb.iface.SPDBInterfaceImpl;
import com.selvalix.spdb.iface.constants.RetVal;
import com.selvalix.spdb.iface.data.WHandle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.function.Supplier;

public final class UngroupGroupSupplier
        implements Supplier {
    public final ArrayList children;
    public final SPItemsGroup group;
    public final SPDBManager session;

    public UngroupGroupSupplier(SPDBManager spdbManager, SPItemsGroup group, ArrayList children) {
        this.session = spdbManager;
        this.group = group;
        this.children = children;
    }

    @Override
    public final Object get() {
        SPDBManager spdbManager = this.session;
        WHandle handle = spdbManager.dbHandle;
        SPDBInterfaceImpl spdbInterface = spdbManager.spdb;
        SPItemsGroup group = this.group;
        // Every branch passes the same handle and group id; only the interface method changes with
        // the type.
        if (group instanceof AccountsAppGroup) {
            RetVal.checkRetValOk(spdbInterface.AccApp_UngroupGroup(handle, group.id));
        } else {
            if (group instanceof AccountsWebGroup) {
                RetVal.checkRetValOk(spdbInterface.AccWeb_UngroupGroup(handle, group.id));
            } else {
                if (group instanceof BookmarksGroup) {
                    RetVal.checkRetValOk(spdbInterface.Bookmark_UngroupGroup(handle, group.id));
                } else {
                    if (group instanceof MemosGroup) {
                        RetVal.checkRetValOk(spdbInterface.Memo_UngroupGroup(handle, group.id));
                    } else {
                        ErrorLog.report("Unexpected group type");
                        return null;
                    }
                }
            }
        }
        // The result keeps the order of children, with one loaded entry per child, duplicates
        // included. An empty children list gives an empty result, and if checkRetValOk throws, no
        // child is loaded.
        ArrayList result = new ArrayList<>();
        Iterator iterator = this.children.iterator();
        while (iterator.hasNext()) {
            result.add(this.session.loadGroup(this.group, ((SPItemsGroup) iterator.next()).id));
        }
        return result;
    }
}
