/*
 * Copies a detail field's text to the clipboard on click: kind 0 copies the owner's first field
 * and any other kind copies the second.
 */
package unnamed;

import android.view.View;

public final class TextCopyClickListener implements View.OnClickListener {
  public final int kind;
  public final ItemDetailView owner;

  public TextCopyClickListener(ItemDetailView owner, int kind) {
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public final void onClick(View view) {
    switch (kind) {
      case 0: {
        // The text is read when the click happens, so the copy reflects any edits made since the
        // listener was created.
        String fieldText = owner.firstField.getText().toString();
        ParcelWriter.copyToClipboard(owner.context, fieldText);
        break;
      }
      default: {
        String fieldText = owner.secondField.getText().toString();
        ParcelWriter.copyToClipboard(owner.context, fieldText);
        break;
      }
    }
  }
}
