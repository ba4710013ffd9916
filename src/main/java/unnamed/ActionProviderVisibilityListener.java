/*
 * Passes an ActionProvider's visibility callback on to the menu presenter reached through
 * listenerHolder. When the provider reports a change, the presenter is flagged and told to rebuild
 * its menu. Nothing happens until listenerHolder has been set.
 */
package unnamed;

import android.view.ActionProvider;

public final class ActionProviderVisibilityListener extends ToolbarHolder implements ActionProvider.VisibilityListener {
    public ProviderAdapter listenerHolder;
    public final ActionProvider provider;

    public ActionProviderVisibilityListener(MenuContext menuContext, ActionProvider provider) {
        this.provider = provider;
    }

    @Override // android.view.ActionProvider.VisibilityListener
    public final void onActionProviderVisibilityChanged(boolean z) {
        ProviderAdapter providerAdapter = this.listenerHolder;
        if (providerAdapter != null) {
            ActionMenuPresenter actionMenuPresenter = ((ActionViewHolder) providerAdapter.target).menuPresenter;
            actionMenuPresenter.visibilityChanged = true;
            actionMenuPresenter.updateMenu(true);
        }
    }
}
