/*
 * Fills a web shared item's login id and account id from the lookup that SpslApi performs for that
 * item.
 */
package com.cyvatro.android.spsl.loader;

import com.cyvatro.android.spsl.api.SpslApi;
import com.cyvatro.android.spsl.api.ifc.SpslJniApi;
import com.cyvatro.android.spsl.model.SharedWebItem;

public class SharedItemDetailWebLoader implements SharedItemDetailLoader<SharedWebItem> {

    final SpslApi spslApi;

    public SharedItemDetailWebLoader(SpslApi spslApi) {
        this.spslApi = spslApi;
    }

    @Override
    public void loadDetails(SharedWebItem sharedItem) {
        SpslJniApi.GetLoginIdBySharedItemResponse response = spslApi.getLoginBySharedItem(sharedItem);
        // A null response leaves both ids as they were, which is null on a freshly created item.
        if (response != null) {
            sharedItem.setIdAccount(response.getIdAccount());
            sharedItem.setIdLogin(response.getIdLogin());
        }
    }
}
