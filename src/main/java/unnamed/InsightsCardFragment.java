/*
 * Security item list fragment that shows its items in an InsightGroupCard. onCreateView builds the
 * card from the parent view, the toolbar, the vault and colors supplied by subclasses, then pushes
 * the current item count. Later data changes and toolbar setup refresh that count.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class InsightsCardFragment<T extends HostContainer> extends SecurityItemListFragment<T> {
    public InsightGroupCard insightsCard;

    public abstract int getDividerColor();

    public abstract int getSeverityBackgroundColor();

    public abstract int getSeverityTextColor();

    public abstract int getSubtitleTextColor();

    public abstract int getTitleTextColor();

    @Override
    public int getLayoutResId() {
        return LayoutIds2.security_dashboard_insight_group_view;
    }

    @Override
    public void onDataChanged() {
        // Requires the card from onCreateView; if called earlier, insightsCard is null and this
        // throws NullPointerException.
        this.insightsCard.setItemCount(getItemsHolder().items.size());
    }

    @Override
    public void setupToolbar() {
        super.setupToolbar();
        InsightGroupCard card = this.insightsCard;
        // The card is null until onCreateView has run, so the reset and refresh are skipped before
        // then.
        if (card != null) {
            card.reset();
            onDataChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The parent view is created first because the card is built around it.
        View view = super.onCreateView(layoutInflater, viewGroup, bundle);
        this.insightsCard = new InsightGroupCard(view, this.toolbar, getSubtitleTextColor(), getSeverityBackgroundColor(), getSeverityTextColor(), ColorResources.security_dashboard_none_severity_background_color, getTitleTextColor(), this.vault, getSeverityColor(), getDividerColor(), getTitleResId());
        onDataChanged();
        return view;
    }
}
