/*
 * Flattens window trees into a list of text-input elements by depth-first recursion. Groups are
 * descended, and matching elements are collected in the order they are visited. Nodes that are
 * neither matching elements nor groups add nothing.
 */
package com.cyvatro.android.autofill.legacy;

import com.cyvatro.android.autofill.tools.AutofillHelperTools;
import com.cyvatro.android.autofill.windowtree.model.WindowNode;
import com.cyvatro.android.autofill.windowtree.model.WindowNodeElement;
import com.cyvatro.android.autofill.windowtree.model.WindowNodeGroup;

import java.util.ArrayList;
import java.util.List;

public class InputNodes {

    public static List getAllTextInput(List window) {
        List result = new ArrayList<>();
        for (Object node : window) {
            getAllTextInput((WindowNode) node, result);
        }
        return result;
    }

    /**
     * Null nodes, including null children inside groups, are skipped without error.
     */
    public static void getAllTextInput(WindowNode windowNode, List result) {
        if (windowNode == null) {
            return;
        }

        // After a matching element is added, its recursion returns at once instead of looking
        // further.
        if ((windowNode instanceof WindowNodeElement)
                && AutofillHelperTools.isTextInput(windowNode)) {
            result.add(windowNode);
            return;
        }

        if (windowNode instanceof WindowNodeGroup) {
            for (Object child : ((WindowNodeGroup) windowNode).getInnerElements()) {
                getAllTextInput((WindowNode) child, result);
            }
        }
    }
}
