/*
 * Base for objects that build and drive one section of an IdentityFragment's screen. Subclasses
 * must create their views, switch editing on or off and fill themselves from an Identity. Nested
 * saving, unsaved-change checks, detail visibility and identity loading default to doing nothing
 * or passing the identity through. linearLayoutList starts empty for subclasses to fill.
 */
package com.cyvatro.android.fragment.identity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.cyvatro.android.fragment.SPItemFragment;
import com.cyvatro.android.fragment.SaveSpItemTools;
import com.cyvatro.android.model.id.Identity;

import java.util.ArrayList;

public abstract class AbstractIdentityViewsManager {


  @NonNull public final IdentityFragment fragment;
  @NonNull public final ArrayList<LinearLayout> linearLayoutList = new ArrayList<LinearLayout>();

  public ExpandingHeaderWrapper expandingHeaderWrapper;


  public AbstractIdentityViewsManager(@NonNull IdentityFragment fragment) {
    this.fragment = fragment;
  }


  public abstract void onCreateView(final View view);

  public abstract void updateViewEditable(boolean editable);

  public abstract void updateWithIdentity(Identity identity);

  public void processDetailsVisibility() { }

  public void saveNestedItems(SaveSpItemTools tools) throws SPItemFragment.SimpleSaveAccountException { }

  public boolean hasUnsavedNestedChanges() {
    return false;
  }

  public Identity loadIdentity(Identity identity) {
    return identity;
  }

  /**
   * Needs expandingHeaderWrapper to be assigned beforehand; while it is still null this call
   * throws NullPointerException.
   */
  public final void onViewRestored() {
    expandingHeaderWrapper.onViewRestored();
  }

}
