/*
 * Drives the header of one collapsible identity section: it sets the section icon and label from
 * resource ids, then recolours the header and its fields layout and swaps the expand icon for an
 * empty label based on two flags, editable and empty. setEditable and setEmpty each store their
 * flag and then rerun both updateBackgroundColor and updateEmpty, so the views follow the latest
 * pair of flags; updateFromFields derives empty from a count of visible items.
 */
package com.cyvatro.android.fragment.identity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cyvatro.android.R;

class ExpandingHeaderWrapper extends SimpleExpandingHeaderWrapper {

  public final ImageView sectionIcon;
  public final TextView sectionLabel;
  public final View emptyLabel;
  public boolean editable;
  public boolean empty;

  public ExpandingHeaderWrapper(Context context, View expandCheckBox, LinearLayout fieldsLayout,
      final int sectionIconRes, int sectionLabelRes) {
    super(context, expandCheckBox, fieldsLayout);
    // The icon, label and empty label are looked up inside the header view, so its layout must
    // contain these ids or the setter calls below throw a NullPointerException.
    sectionIcon = (ImageView) expandCheckBox.findViewById(R.id.sectionIcon);
    sectionIcon.setImageResource(sectionIconRes);
    sectionLabel = (TextView) expandCheckBox.findViewById(R.id.sectionLabel);
    sectionLabel.setText(sectionLabelRes);
    emptyLabel = expandCheckBox.findViewById(R.id.emptyLabel);
  }

  public void setEditable(boolean editable) {
    this.editable = editable;
    updateBackgroundColor();
    updateEmpty();
  }

  public void setEmpty(boolean empty) {
    this.empty = empty;
    updateBackgroundColor();
    updateEmpty();
  }

  // An empty section outside edit mode is disabled and shows the empty label instead of the expand icon
  public final void updateEmpty() {
    // For example, empty true and editable false gives true, so the header is disabled; switching
    // editable to true re-enables it and restores the expand icon.
    boolean emptyEx = empty && !editable;
    expandCheckBox.setEnabled(!emptyEx);
    sectionIcon.setEnabled(!emptyEx);
    sectionLabel.setEnabled(!emptyEx);
    if (emptyEx) {
      expandIcon.setVisibility(View.GONE);
      emptyLabel.setVisibility(View.VISIBLE);
    } else {
      expandIcon.setVisibility(View.VISIBLE);
      emptyLabel.setVisibility(View.GONE);
    }
  }

  @Override
  public void updateBackgroundColor() {
    // Edit mode colours both views whatever the expanded or empty state; outside it, the expanded
    // colour needs both expanded and non-empty, otherwise both backgrounds are cleared to null.
    if (editable) {
      expandCheckBox.setBackgroundColor(
          ContextCompat.getColor(context, R.color.background_fields_edit));
      fieldsLayout.setBackgroundColor(
          ContextCompat.getColor(context, R.color.background_fields_edit));
    } else {
      if (expanded && !empty) {
        expandCheckBox.setBackgroundColor(
            ContextCompat.getColor(context, R.color.background_fields_expanded));
        fieldsLayout.setBackgroundColor(
            ContextCompat.getColor(context, R.color.background_fields_expanded));
      } else {
        expandCheckBox.setBackground(null);
        fieldsLayout.setBackground(null);
      }
    }
  }

  public void updateFromFields(IdentityFieldUtils.ProcessDetailsVisibilityResult result){
    // A count of zero marks the section empty and any positive count marks it non-empty.
    setEmpty(result.visibleItemsCount == 0);
  }
}
