/*
 * Walks a parsed window tree depth-first and appends the autofill id of each leaf backed by a
 * platform view node to a list the caller owns.
 */
package unnamed;

import android.app.assist.AssistStructure;
import android.view.autofill.AutofillId;

import com.cyvatro.android.autofill.windowtree.model.WindowNode;
import com.cyvatro.android.autofill.windowtree.model.WindowNodeGroup;

import java.util.List;

/**
 * Collects the autofill ids of the view nodes under a parsed window node, groups included.
 */
public final class AutofillNodeCollector {

    private AutofillNodeCollector() {
    }

    /**
     * Groups recurse into their inner elements in order, so ids come out in tree order. Leaves
     * whose reference is not a ViewNode, null nodes, nodes of other types and null ids add
     * nothing. Duplicates are kept.
     */
    public static void collectIds(Object node, List<AutofillId> out) {
        if (node instanceof WindowNodeGroup) {
            for (Object child : ((WindowNodeGroup) node).innerElements) {
                collectIds(child, out);
            }
        } else if (node instanceof WindowNode) {
            Object reference = ((WindowNode) node).getWindowElementReference();
            if (reference instanceof AssistStructure.ViewNode) {
                AutofillId id = ((AssistStructure.ViewNode) reference).getAutofillId();
                if (id != null) {
                    out.add(id);
                }
            }
        }
    }
}
