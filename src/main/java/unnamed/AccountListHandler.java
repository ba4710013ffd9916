/*
 * Connects a search dialog's query text to its list through the owning SearchDialogBuilder. As a
 * function it turns a query string into a result: kind 0 filters the owner's own items, and any
 * other kind delegates to the owner. As a consumer it pushes a finished list into the owner's
 * adapter. apply always records the trimmed query on the owner before anything else.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class AccountListHandler implements androidx.core.util.Consumer, ValueFunction {
   public final int kind;
   public final SearchDialogBuilder owner;

   public AccountListHandler(SearchDialogBuilder owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public void accept(Object value) {
      int kind = this.kind;
      SearchDialogBuilder owner = this.owner;
      List items = (List)value;
      // Kind 1 and every other kind behave the same here: the list goes to the owner's adapter,
      // and nothing happens while the adapter is null.
      switch (kind) {
         case 1:
            ItemListAdapter adapter = owner.adapter;
            if (adapter != null) {
               adapter.submitList(items);
            }
            break;
         default:
            ItemListAdapter defaultAdapter = owner.adapter;
            if (defaultAdapter != null) {
               defaultAdapter.submitList(items);
            }
      }
   }

   @Override
   public Object apply(Object value) {
      int kind = this.kind;
      String text = "";
      SearchDialogBuilder owner = this.owner;
      String query = (String)value;
      switch (kind) {
         case 0:
            // A null query stores an empty string, while "  bob " becomes "bob". The local text
            // keeps the untrimmed query.
            owner.query = query != null ? query.trim() : "";
            AccountsControllerHolder holder = owner.searchHolder;
            if (query != null) {
               text = query;
            }

            ArrayList items = owner.items;
            AccountsController controller = holder.controller;
            AccountsFilter filter = (AccountsFilter)controller.accountsFilter;
            // Filtering needs the controller's accountsFilter, so a missing one is reported
            // through throwUninitialized.
            if (filter == null) {
               RuntimeChecks.throwUninitialized("accountsFilter");
               throw null;
            }

            items.getClass();
            ItemSource source;
            // The test uses the untrimmed text, so a whitespace-only query counts as non-empty and
            // is normalized and matched by FilterPredicate. Empty text, including a null query,
            // keeps all items.
            if (!TextUtils.isEmpty(text)) {
               String normalized = filter.normalize(text.toString());
               IterableSource iterable = new IterableSource(items, 2);
               FilterPredicate predicate = new FilterPredicate(filter, normalized, 0);
               PredicateWrapper wrapper = new PredicateWrapper(predicate, 3);
               FilteredSource filtered = new FilteredSource(iterable, wrapper, 0);
               ArgumentChecks.verifyPositive(16, "capacityHint");
               source = new SourceTransform(filtered);
            } else {
               source = new CollectionSource(items, 3);
            }

            // Either source is wrapped with a callback on the controller, and the result is handed
            // to runOn with the Android main-thread scheduler.
            ControllerCallback callback = new ControllerCallback(controller, 27);
            CallbackAdapter adapter = new CallbackAdapter(callback, 9);
            return new SourceTransform(source, adapter, 2).runOn(AndroidSchedulers.mainThread());
         default:
            // text is still empty here, so a null query stores an empty string. The untrimmed
            // query, possibly null, is what search receives.
            owner.query = query != null ? query.trim() : text;
            return owner.search(query);
      }
   }
}
