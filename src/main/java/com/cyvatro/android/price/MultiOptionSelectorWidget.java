/*
 * Shows a swipeable set of purchasable product options, one page per option, with left and right
 * arrows and a row of dots that track the current page. The constructor looks up the views, then
 * runs setupViewPager, setupArrows and setupPageIndicator in that order, because the arrow and dot
 * logic read the adapter and currentPage that setupViewPager prepares. Each page fetches its
 * formatted price and a struck-through reference price through SpAppManager, and an empty price
 * clears isPriceInitialized. currentPage, updated by the pager's page-change listener, is the
 * shared state behind the arrows, the dots and getSelectedProductType.
 */
package com.cyvatro.android.price;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cyvatro.android.R;
import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.activity.preferences.ProductOption;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.license.BillingWrapperException;
import com.cyvatro.android.spc.api.ifc.SpcException;
import com.cyvatro.android.spc.api.model.SpcProductType;

import java.util.List;

public class MultiOptionSelectorWidget {

    public final List<ProductOption> products;
    public final ViewPager viewPager;
    public final LinearLayout pageIndicator;
    public final View arrowLeft;
    public final View arrowRight;

    /**
     * Index of the page shown; the page-change listener keeps it in step with the pager, and the
     * arrow clicks, dots and selection getters read it.
     */
    public int currentPage = 0;
    public ProductPagerAdapter adapter;
    /**
     * Starts true and is only ever cleared, by instantiateItem, when a page's price comes back
     * empty.
     */
    public boolean isPriceInitialized = true;
    public final SpAppManager spAppManager;

    /**
     * A null or empty reminderNoteText hides the note; the container must hold the reminder note,
     * arrows and page indicator, since they are used without null checks.
     */
    public MultiOptionSelectorWidget(View container, List<ProductOption> products, String reminderNoteText) {
        this.spAppManager = CyvaTroApp.getAppContext().getSpAppManager();
        this.products = products;

        View productOptionLayout = container.findViewById(R.id.productOptionLayout);
        viewPager = container.findViewById(R.id.productViewPager);
        arrowLeft = container.findViewById(R.id.arrowLeft);
        arrowRight = container.findViewById(R.id.arrowRight);
        pageIndicator = container.findViewById(R.id.pageIndicator);
        TextView reminderNote = container.findViewById(R.id.reminderNote);
        View previewBlurView = container.findViewById(R.id.productOptionPreview);
        if (previewBlurView != null) {
            previewBlurView.setVisibility(View.GONE);
        }

        if (reminderNoteText != null && !reminderNoteText.isEmpty()) {
            reminderNote.setText(reminderNoteText);
            reminderNote.setVisibility(View.VISIBLE);
        } else {
            reminderNote.setVisibility(View.GONE);
        }

        setupViewPager();
        setupArrows();
        setupPageIndicator();

        if (!isPriceInitialized) {
            // Hide the whole selector when a price could not be loaded
            productOptionLayout.setVisibility(View.GONE);
        } else {
            if (viewPager != null && adapter != null && adapter.getCount() > 0) {
                viewPager.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Hides the pager when there are no products; otherwise it attaches the adapter, listens for
     * page changes and starts on page 0 without animation.
     */
    public final void setupViewPager() {
        if (products == null || products.isEmpty()) {
            if (viewPager != null) {
                viewPager.setVisibility(View.GONE);
            }
            return;
        }

        adapter = new ProductPagerAdapter();

        if (adapter.getCount() == 0) {
            if (viewPager != null) {
                viewPager.setVisibility(View.GONE);
            }
            return;
        }

        if (viewPager != null) {
            viewPager.setVisibility(View.VISIBLE);
            viewPager.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            // Arrow visibility is checked again after queued UI work runs, once the pager's new
            // visibility and adapter are in effect.
            viewPager.post(() -> {
                updateArrowsVisibility();
            });

            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    currentPage = position;
                    updateArrowsVisibility();
                    updatePageIndicator();
                }
            });

            // Resets currentPage directly as well, so it is 0 even if no page-selected callback
            // arrives.
            viewPager.setCurrentItem(0, false);
            currentPage = 0;
        }
    }

    /**
     * Clicks move one page with animation and do nothing at either end; currentPage then changes
     * through the page-change listener, not here.
     */
    public final void setupArrows() {
        arrowLeft.setOnClickListener(v -> {
            if (currentPage > 0) {
                viewPager.setCurrentItem(currentPage - 1, true);
            }
        });

        arrowRight.setOnClickListener(v -> {
            if (products != null && currentPage < products.size() - 1) {
                viewPager.setCurrentItem(currentPage + 1, true);
            }
        });

        updateArrowsVisibility();
    }

    /**
     * Both arrows hide when the pager is missing, not visible or has at most one page; otherwise
     * each arrow shows only if a page exists on its side. With two products, page 0 shows only the
     * right arrow and page 1 only the left.
     */
    public final void updateArrowsVisibility() {
        if (viewPager == null || viewPager.getVisibility() != View.VISIBLE || adapter == null || adapter.getCount() <= 1) {
            arrowLeft.setVisibility(View.GONE);
            arrowRight.setVisibility(View.GONE);
            return;
        }

        if (products != null && products.size() > 1) {
            arrowLeft.setVisibility(currentPage > 0 ? View.VISIBLE : View.GONE);
            arrowRight.setVisibility(currentPage < products.size() - 1 ? View.VISIBLE : View.GONE);
        } else {
            arrowLeft.setVisibility(View.GONE);
            arrowRight.setVisibility(View.GONE);
        }
    }

    /**
     * Clears and rebuilds one dot per product, so a repeat call does not duplicate dots, then
     * marks the current one.
     */
    public final void setupPageIndicator() {
        pageIndicator.removeAllViews();
        if (products == null) return;

        for (int i = 0; i < products.size(); i++) {
            LayoutInflater inflater = LayoutInflater.from(pageIndicator.getContext());
            ImageView dot = (ImageView) inflater.inflate(R.layout.item_page_indicator_dot, pageIndicator, false);
            pageIndicator.addView(dot);
        }
        updatePageIndicator();
    }

    /**
     * The cast assumes every child is an ImageView, as setupPageIndicator adds; only the dot at
     * currentPage gets the active drawable.
     */
    public final void updatePageIndicator() {
        for (int j = 0; j < pageIndicator.getChildCount(); j++) {
            ImageView dot = (ImageView) pageIndicator.getChildAt(j);
            dot.setImageResource(j == currentPage ? R.drawable.dot_active : R.drawable.dot_inactive);
        }
    }

    /**
     * Each page's inflated view is also its key object, so isViewFromObject can compare by
     * identity.
     */
    public class ProductPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return products != null ? products.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater inflater = LayoutInflater.from(container.getContext());
            View view = inflater.inflate(R.layout.product_selector_1_option, container, false);
            RadioButton selector = view.findViewById(R.id.optionRadioButton);
            // The radio button is hidden because the selection is the current page, not a checked
            // button.
            selector.setVisibility(View.GONE);

            LinearLayout layout = view.findViewById(R.id.optionLayout);
            TextView newPrice = view.findViewById(R.id.newPrice);
            TextView bestValue = view.findViewById(R.id.bestValue);
            TextView productName = view.findViewById(R.id.productName);
            TextView oldPrice = view.findViewById(R.id.oldPrice);

            if (products != null && position < products.size()) {
                ProductOption productOption = products.get(position);
                productName.setText(productOption.getProductName());

                SpcProductType productType = productOption.getProductType();

                // An empty string here means a billing failure and marks the widget as not
                // initialized.
                String price = getPrice(productType);
                if (price.isEmpty()) {
                    isPriceInitialized = false;
                }
                newPrice.setText(price);

                String oldPriceStr = "";
                // A reference price is looked up only when a current price exists; an empty result
                // hides the old-price field.
                if (!price.isEmpty()) {
                    oldPriceStr = getReferencePrice(price, productType);
                }
                if (oldPriceStr.isEmpty()) {
                    oldPrice.setVisibility(View.GONE);
                } else {
                    oldPrice.setPaintFlags(oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    oldPrice.setText(oldPriceStr);
                    oldPrice.setVisibility(View.VISIBLE);
                }

                if (productOption.getBestOption()) {
                    bestValue.setVisibility(View.VISIBLE);
                } else {
                    bestValue.setVisibility(View.GONE);
                }

                // Tapping an option scrolls to its own page, which makes it the selected product.
                layout.setOnClickListener(v -> {
                    viewPager.setCurrentItem(position, true);
                });
            }

            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Returns null when products is null or currentPage is out of range.
     */
    public SpcProductType getSelectedProductType() {
        if (products != null && currentPage >= 0 && currentPage < products.size()) {
            return products.get(currentPage).getProductType();
        } else {
            return null;
        }
    }

    /**
     * True only when no page has reported a missing price and currentPage indexes into products.
     */
    public boolean isInitialized() {
        if (isPriceInitialized && products != null && currentPage >= 0 && currentPage < products.size()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Maps a BillingWrapperException to an empty string, the value callers treat as no price.
     */
    public final String getPrice(SpcProductType type) {
        try {
            return spAppManager.getBillingWrapper().getFormattedPrice(type);
        } catch (BillingWrapperException e) {
            return "";
        }
    }

    /**
     * Maps an SpcException to an empty string, which hides the old price.
     */
    public final String getReferencePrice(String price, SpcProductType type) {
        try {
            return spAppManager.getSpcManager().getReferencePrice(price, type);
        } catch (SpcException e) {
            return "";
        }
    }
}
