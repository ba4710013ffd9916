/*
 * Keeps the app's screen stack as a list of fragments, with the last one being the visible screen.
 * pushItem maps each kind of screen item to a new fragment and appends it, and navigateBack pops
 * the top. Each push and each navigateBack fires currentScreenUpdates, which
 * currentScreenFragmentObservable turns into the current top fragment. onSaveInstanceState writes
 * the stack's screen items into a Bundle in bottom-to-top order, and restoreInstanceState replays
 * them through pushItem, falling back to the main list when nothing can be rebuilt.
 */
package com.cyvatro.android.misc;

import unnamed.GroupEditFragment;
import unnamed.PasswordHistoryFragment;
import unnamed.PasswordHistoryItemField;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.cyvatro.android.feedback.FeedbackFragment;
import com.cyvatro.android.feedback.FeedbackScreenItem;
import com.cyvatro.android.fragment.AppAccountFragment;
import com.cyvatro.android.fragment.BookmarkFragment;
import com.cyvatro.android.fragment.MemoFragment;
import com.cyvatro.android.fragment.SPItemFragment;
import com.cyvatro.android.fragment.WebAccountFragment;
import com.cyvatro.android.fragment.identity.BankAccountFragment;
import com.cyvatro.android.fragment.identity.CreditCardFragment;
import com.cyvatro.android.fragment.identity.IdentityFragment;
import com.cyvatro.android.fragment.passwordgenerator.PasswordGeneratorFragment;
import com.cyvatro.android.fragment.securitydashboard.SecurityDashboardNavigationPlugin;
import com.cyvatro.android.fragment.sharing.SharingNavigationPlugin;
import com.cyvatro.android.lists.SPItemsListFragment;
import com.cyvatro.android.lists.SPItemsMainListFragment;
import com.cyvatro.android.lists.SPItemsSearchListFragment;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.model.MainListScreenItem;
import com.cyvatro.android.model.PasswordGeneratorScreenItem;
import com.cyvatro.android.model.SPItem;
import com.cyvatro.android.model.SPItemsGroup;
import com.cyvatro.android.model.SearchScreenItem;
import com.cyvatro.android.model.SpItemGroupScreenItem;
import com.cyvatro.android.model.SpItemScreenItem;
import com.cyvatro.android.model.acc.AccountApp;
import com.cyvatro.android.model.acc.AccountWeb;
import com.cyvatro.android.model.bm.Bookmark;
import com.cyvatro.android.model.id.Identity;
import com.cyvatro.android.model.id.IdentityBankAccount;
import com.cyvatro.android.model.id.IdentityCreditCard;
import com.cyvatro.android.model.memo.Memo;
import com.cyvatro.android.model.sharing.AnySharingScreenItem;
import com.cyvatro.android.model.sharing.SharingItemTabsScreenItem;
import com.cyvatro.android.securitydashboard.model.SecurityDashboardScreenItem;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MyFragmentPagerAdapter
{
  /**
   * Bundle key for the ordered list of per-screen keys that onSaveInstanceState writes and
   * restoreInstanceState reads back.
   */
  public final String DISPLAYED_ITEMS_KEYS_KEY = "spitems_keys";
  
  /**
   * Carries no data; each emission only signals that the stack changed. It is created with a
   * default value, so a new subscriber gets one emission at once.
   */
  public final BehaviorRelay<Object> currentScreenUpdates = BehaviorRelay.createDefault(new Object());
  
  public Observable<Fragment> currentScreenFragmentObservable()
  {
    // Emissions while the stack is empty are dropped, so subscribers never receive a null
    // fragment; otherwise each signal yields the fragment on top at that moment.
    return currentScreenUpdates
        .hide()
        .filter(event -> !fragments.isEmpty())
        .map(event -> getCurrentScreenFragment());
  }

  /**
   * Raw list of fragments in push order; index 0 is the bottom screen and the last index is the
   * visible one.
   */
  public final List fragments = new ArrayList();
  /**
   * Both plugins receive this adapter while it is still being built; fragments is declared above
   * them, so it is already set when their constructors run.
   */
  public final SharingNavigationPlugin sharingNavigationPlugin = new SharingNavigationPlugin(this);
  public final SecurityDashboardNavigationPlugin securityDashboardNavigationPlugin = new SecurityDashboardNavigationPlugin(this);

  public MyFragmentPagerAdapter()
  {
  }
  
  public Fragment getCurrentScreenFragment() 
  {
    if (fragments.isEmpty())
    {
      return null;
    }
    else
    {
      return (Fragment) fragments.get(fragments.size() - 1);
    }
  }

  public ScreenItem getCurrentScreenItem()
  {
    // On an empty stack the index is -1 and the list lookup throws rather than returning null.
    return getScreenItem(fragments.size() - 1);
  }

  public final ScreenItem getScreenItem(final int index)
  {
    final Fragment fragment = (Fragment)fragments.get(index);
    // A fragment that does not own a screen item gives null here, which onSaveInstanceState treats
    // as a screen to leave out.
    if(fragment instanceof ScreenItemOwnerFragment)
    {
      return ((ScreenItemOwnerFragment) fragment).getScreenItem();
    }
    return null;
  }

  public int getCount()
  {
    return fragments.size();
  }

  /**
   * Removes without firing currentScreenUpdates, unlike navigateBack and pushScreenFragment.
   */
  public void remove(int index)
  {
    fragments.remove(index);
  }
  
  public void pushItem(final ScreenItem screenItem)
  {
    if (screenItem == null) {
      SpLog.logError("Attempted to push null screen item");
      return;
    }
    
    try {
      // Each branch builds the fragment for one screen item type; spItem screens go through
      // pushSpItemFragment, and the sharing and security dashboard screens are handed to their
      // plugins.
      if(screenItem instanceof FeedbackScreenItem)
      {
        final FeedbackFragment fragment = new FeedbackFragment();
        fragment.screenItem = (FeedbackScreenItem)screenItem;
        pushScreenFragment(fragment);
      }
      else if(screenItem instanceof SearchScreenItem)
      {
        final SPItemsSearchListFragment fragment = new SPItemsSearchListFragment();
        fragment.setScreenItem((SearchScreenItem) screenItem);
        pushScreenFragment(fragment);
      }
      else if(screenItem instanceof MainListScreenItem)
      {
        final SPItemsMainListFragment fragment = new SPItemsMainListFragment();
        fragment.setScreenItem((MainListScreenItem) screenItem);
        pushScreenFragment(fragment);
      }
      else if(screenItem instanceof SpItemGroupScreenItem)
      {
        final SPItemsListFragment fragment = new SPItemsListFragment();
        fragment.setScreenItem((SpItemGroupScreenItem) screenItem);
        pushScreenFragment(fragment);
      }
      else if(screenItem instanceof SpItemScreenItem)
      {
        final SpItemScreenItem item = (SpItemScreenItem) screenItem;
        pushSpItemFragment(item);
      }
      else if(screenItem instanceof PasswordGeneratorScreenItem)
      {
        final PasswordGeneratorFragment fragment = new PasswordGeneratorFragment();
        fragment.setScreenItem((PasswordGeneratorScreenItem)screenItem);
        pushScreenFragment(fragment);
    } else if (screenItem instanceof SharingItemTabsScreenItem)
    {
        sharingNavigationPlugin.addSharingCenterFragment((SharingItemTabsScreenItem)screenItem);
    } else if (screenItem instanceof SecurityDashboardScreenItem)
    {
      securityDashboardNavigationPlugin.addSecurityDashboardFragment((SecurityDashboardScreenItem) screenItem);
    } else if (screenItem instanceof PasswordHistoryItemField)
    {
      final PasswordHistoryFragment fragment = new PasswordHistoryFragment();
      fragment.setScreenItemField((PasswordHistoryItemField) screenItem);
      pushScreenFragment(fragment);
    } else {
        // Unknown types still leave a screen on the stack: a fresh main list is pushed in place of
        // the requested one.
        SpLog.logError("Unhandled screen item type: " + screenItem.getClass().getSimpleName());
        // Fall back to the main list
        final SPItemsMainListFragment fragment = new SPItemsMainListFragment();
        fragment.setScreenItem(new MainListScreenItem());
        pushScreenFragment(fragment);
    }
    } catch (Exception e) {
        SpLog.logException(e);
        // Try to recover by pushing the default main list
        try {
            final SPItemsMainListFragment fragment = new SPItemsMainListFragment();
            fragment.setScreenItem(new MainListScreenItem());
            pushScreenFragment(fragment);
        } catch (Exception ex) {
            SpLog.logException(ex);
            // Only a failure of the fallback itself escapes to the caller.
            throw new IllegalStateException("Failed to recover from screen restoration error", ex);
        }
    }
  }

  public final void pushSpItemFragment(final SpItemScreenItem item)
  {
    // Picks the editor fragment from the SPItem's runtime type; a null SPItem matches no branch
    // and ends in the exception below.
    final SPItem spItem = item.getSpItem();
    final SPItemFragment fragment;
    
    if(spItem instanceof Memo)
    {
      fragment = new MemoFragment();
    }
    else if(spItem instanceof AccountApp)
    {
      fragment = new AppAccountFragment();
    }
    else if(spItem instanceof AccountWeb)
    {
      fragment = new WebAccountFragment();
    }
    else if(spItem instanceof Identity)
    {
      fragment = new IdentityFragment();
    }
    else if(spItem instanceof IdentityCreditCard)
    {
      fragment = new CreditCardFragment();
    }
    else if(spItem instanceof IdentityBankAccount)
    {
      fragment = new BankAccountFragment();
    }
    else if(spItem instanceof Bookmark)
    {
      fragment = new BookmarkFragment();
    }
    else if(spItem instanceof SPItemsGroup)
    {
      fragment = new GroupEditFragment();
    }
    else
    {
      throw new IllegalStateException("Unhandled SPItem");
    }
    
    // The screen item is set and the fragment pushed before startEdit, so a new item opens in edit
    // mode on a fragment that is already on the stack.
    fragment.setScreenItem(item);
    pushScreenFragment(fragment);
    
    if(spItem.isNew())
    {
      fragment.startEdit();
    }
  }

  public void pushScreenFragment(final Fragment fragment)
  {
    fragments.add(fragment);
    currentScreenUpdates.accept(new Object());
  }
  
  /**
   * Fires the update even when nothing was popped; on an empty stack the observable's filter drops
   * it.
   */
  public void navigateBack()
  {
    if(getCount() > 0)
    {
      remove(getCount() - 1);
    }
    else
    {
      SpLog.logError("navigateBack - no more fragments");
    }
    currentScreenUpdates.accept(new Object());
  }
  
  /**
   * Pops from the top down and fires no update; callers that need a visible screen push one
   * afterwards, as restoreInstanceState does.
   */
  public void clean()
  {
    for(int i = getCount() - 1; i >= 0; i--)
    {
      remove(i);
    }
  }
  
  @SuppressWarnings("unchecked")
  public void onSaveInstanceState(final Bundle savedInstanceState)
  {
    final ArrayList<String> spItemsKeys = new ArrayList<String>();
    for(int screenNumber = 0; screenNumber < fragments.size(); screenNumber++)
    {
      final ScreenItem screenItem = getScreenItem(screenNumber);
      if(screenItem != null)
      {
        // Unsaved new items, and sharing screens other than the tab screen, are left out of the
        // saved state.
        if((screenItem instanceof SpItemScreenItem) && ((SpItemScreenItem)screenItem).isNew())
        {
          continue;
        }
        
        if((screenItem instanceof AnySharingScreenItem) && !(screenItem instanceof SharingItemTabsScreenItem))
        {
          continue;
        }
        
        // Keys use the 1-based stack position, so gaps mark skipped screens: with screens 0, 1 and
        // 2 where screen 1 is new, the keys are spItem_1 and spItem_3.
        final String spItemKey = "spItem_" + (screenNumber + 1);
        spItemsKeys.add(spItemKey);
        savedInstanceState.putSerializable(spItemKey, screenItem);
      }
    }
    savedInstanceState.putStringArrayList(DISPLAYED_ITEMS_KEYS_KEY, spItemsKeys);
  }
  
  public void restoreInstanceState(final Bundle savedInstanceState)
  {
    if (savedInstanceState == null) {
      SpLog.logError("Attempted to restore null saved instance state");
      return;
    }

    try {
        // Keys are read back in their saved order, so pushing them one by one rebuilds the stack
        // from bottom to top.
        final ArrayList<String> spItemsKeys = savedInstanceState.getStringArrayList(DISPLAYED_ITEMS_KEYS_KEY);
        if (spItemsKeys == null || spItemsKeys.isEmpty()) {
            SpLog.logError("No screen items to restore");
            return;
        }

        for(String spItemKey : spItemsKeys)
        {
            if (TextUtils.isEmpty(spItemKey)) {
                continue;
            }

            try {
                final ScreenItem screenItem = (ScreenItem)savedInstanceState.getSerializable(spItemKey);
                if (screenItem == null) {
                    SpLog.logError("Failed to deserialize screen item for key: " + spItemKey);
                    continue;
                }
                
                // Guards against new items even though saving already leaves them out.
                if (screenItem instanceof SpItemScreenItem && ((SpItemScreenItem) screenItem).isNew()) {
                    SpLog.logError("Skipping new item during restore: " + spItemKey);
                    continue;
                }
                
                pushItem(screenItem);
            } catch (Exception e) {
                SpLog.logException(new Exception("Failed to restore item: " + spItemKey, e));
            }
        }

        // If no fragments were restored, show the main list
        if (fragments.isEmpty()) {
            SpLog.logError("No screens restored, showing main list");
            pushItem(new MainListScreenItem());
        }
    } catch (Exception e) {
        SpLog.logException(new Exception("Failed to restore instance state", e));
        // Clear any partially restored state and show main list
        clean();
        pushItem(new MainListScreenItem());
    }
  }
  
  public void checkResume()
  {
    // An explicit iterator lets fragments be removed during the walk without a
    // ConcurrentModificationException.
    Iterator fragmentsIterator = fragments.iterator();
    
    while(fragmentsIterator.hasNext())
    {
      final Object fragment = fragmentsIterator.next();
      
      // Each SPItemFragment decides through its own checkResume whether it stays, and other
      // fragments always stay. No update is fired for these removals.
      if(fragment instanceof SPItemFragment && !((SPItemFragment)fragment).checkResume())
      {
        fragmentsIterator.remove();
      }
    }
  }
}
