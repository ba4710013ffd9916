/*
 * Reapplies a toggle button's own content description through ParcelWriter, with kind choosing
 * which button of an EditorHost is used.
 */
package unnamed;

import com.google.android.material.internal.CheckableImageButton;

public final class ContentDescriptionUpdater implements Updatable {
    public final int kind;
    public final EditorHost owner;

    public ContentDescriptionUpdater(EditorHost owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void updateContentDescription() {
        // Kind 0 selects owner.startToggle, and every other value, negatives included, selects
        // owner.endToggle; each branch passes the button together with the description it already
        // holds.
        switch (kind) {
            case 0:
                CheckableImageButton checkableImageButton = owner.startToggle;
                ParcelWriter.applyContentDescription(checkableImageButton,
                        checkableImageButton.getContentDescription());
                break;
            default:
                CheckableImageButton checkableImageButton1 = owner.endToggle;
                ParcelWriter.applyContentDescription(checkableImageButton1,
                        checkableImageButton1.getContentDescription());
                break;
        }
    }
}
