/*
 * Completes shared items after they are created. It first attaches the item's users, fetched
 * through SpslApi, and then lets a type-specific detail loader fill in the rest. Detail loaders
 * are created on first need and cached per concrete item class, so each class gets one loader per
 * SharedItemLoader.
 */
package com.cyvatro.android.spsl.loader;

import com.cyvatro.android.spsl.api.SpslApi;
import com.cyvatro.android.spsl.api.ifc.SpslException;
import com.cyvatro.android.spsl.model.SharedItem;
import com.cyvatro.android.spsl.model.SharedUnknownItem;
import com.cyvatro.android.spsl.model.SharedWebItem;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class SharedItemLoader {

    private final SpslApi spslApi;

    /**
     * Keyed by getClass() rather than getType(), so a subclass of SharedWebItem would get its own
     * cached entry.
     */
    private final Map<Class<? extends SharedItem>, SharedItemDetailLoader<? extends SharedItem>> detailLoaderMap = new HashMap<>();

    public SharedItemLoader(SpslApi spslApi) {
        this.spslApi = spslApi;
    }

    @SuppressWarnings("unchecked")
    private <T extends SharedItem> SharedItemDetailLoader<T> getLoaderInstance(T sharedItem) throws SpslException {
        if (!detailLoaderMap.containsKey(sharedItem.getClass())) {
            if (sharedItem instanceof SharedWebItem) {
                detailLoaderMap.put(sharedItem.getClass(), new SharedItemDetailWebLoader(spslApi));
            } else if (sharedItem instanceof SharedUnknownItem) {
                detailLoaderMap.put(sharedItem.getClass(), new SharedItemDetailUnknownLoader());
            } else {
                // Reached only for items that are neither web nor unknown; no cache entry is
                // stored for that class.
                throw new SpslException(2, "Unexpected SharedItem type " + sharedItem.getType() + " SharedItemId " + sharedItem.getId());
            }
        }

        // The unchecked cast holds because the entry for this class was put by the branch that
        // matched its type.
        return (SharedItemDetailLoader<T>) detailLoaderMap.get(sharedItem.getClass());
    }

    public void loadAll(SharedItem sharedItem) throws SpslException {
        // A null user set means users were never loaded. An empty set counts as loaded, so loadAll
        // does not fetch again.
        if (sharedItem.getSharedItemUserSet() == null) {
            // Load item's user
            loadItemUsers(sharedItem);
        }
        // Load item's details
        loadDetails(sharedItem);
    }

    public void loadDetails(SharedItem sharedItem) throws SpslException {
        SharedItemDetailLoader sharedItemDetailLoader = getLoaderInstance(sharedItem);
        sharedItemDetailLoader.loadDetails(sharedItem);
    }

    public void loadItemUsers(SharedItem sharedItem) {
        if (sharedItem.getSharedItemUserSet() == null) {
            sharedItem.setSharedItemUserSet(new HashSet<>());
        }
        // Appends to any existing set. SharedItemUser does not override equals, so the set drops
        // only repeats of the very same object.
        sharedItem.getSharedItemUserSet().addAll(spslApi.enumerateSharedItemUsers(sharedItem));
    }

}
