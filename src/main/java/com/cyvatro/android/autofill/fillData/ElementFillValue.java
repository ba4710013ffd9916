/*
 * Immutable holder that ties one window-tree node to an int position and the autofill item chosen
 * for it; the public final fields and the getters hand back the same references.
 */
package com.cyvatro.android.autofill.fillData;

import com.cyvatro.android.autofill.SpItemAutofill;
import com.cyvatro.android.autofill.windowtree.model.WindowNode;

public class ElementFillValue {
    public final WindowNode windowNode;
    public final int position;
    public final SpItemAutofill spItem;

    public ElementFillValue(WindowNode windowNode, int position, SpItemAutofill spItem) {
        this.windowNode = windowNode;
        this.position = position;
        this.spItem = spItem;
    }

    public SpItemAutofill getSpItemAutofill() {
        return spItem;
    }

    public int getPosition() {
        return position;
    }

    public WindowNode getWindowNodeReference() {
        return windowNode;
    }
}
