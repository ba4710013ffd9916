/*
 * Drives a ViewPager of product options together with left and right arrows and a row of indicator
 * dots. The currentPage field is the state they share: the arrow handlers, updateArrows,
 * updatePageIndicator, hasSelection and getSelectedProduct all read it. The constructor looks up
 * the views, builds the adapter only when there are items, and then sets the initial arrow and dot
 * state.
 */
package unnamed;

import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.spc.api.model.SpcProductType;

import java.util.ArrayList;
import java.util.List;

public final class ProductOptionPager
{
	public ProductPagerAdapter adapter;
	public final ViewPager pager;
	public final View leftArrow;
	public final View rightArrow;
	public final LinearLayout pageIndicator;

	public final List<ProductItem> products;
	public int currentPage = 0;
	public boolean enabled = true;

	public final SpAppManager appManager
			= CyvaTroApp.getInstance().getSpAppManager();

	public ProductOptionPager(View rootView, ArrayList<ProductItem> items, String reminderNotice) {
		// products is assigned first because the adapter is built from this object.
		products = items;
		View optionLayout = rootView.findViewById(ViewIds.productOptionLayout);
		pager = rootView.findViewById(ViewIds.productViewPager);
		leftArrow = rootView.findViewById(ViewIds.arrowLeft);
		rightArrow = rootView.findViewById(ViewIds.arrowRight);
		pageIndicator = rootView.findViewById(ViewIds.pageIndicator);
		TextView reminderTextView = rootView.findViewById(ViewIds.reminderNote);

		View titlePreview = rootView.findViewById(ViewIds.productOptionPreview);

		if (titlePreview != null) {
			titlePreview.setVisibility(View.GONE);
		}
		if (reminderNotice != null && !reminderNotice.isEmpty()) {
			reminderTextView.setText(reminderNotice);
			reminderTextView.setVisibility(View.VISIBLE);
		} else {
			reminderTextView.setVisibility(View.GONE);
		}
		// With no items the adapter stays null, so updateArrows later hides both arrows.
		if (items == null || items.isEmpty()) {
			if (pager != null) {
				pager.setVisibility(View.GONE);
			}
		} else {
			adapter = new ProductPagerAdapter(this);

			// The adapter can report zero pages even when items exist; the pager is then hidden as
			// well.
			if (adapter.getCount() == 0) {
				if (pager != null) {
					pager.setVisibility(View.GONE);
				}
			} else {
				if (pager != null) {
					pager.setVisibility(View.VISIBLE);
					pager.setAdapter(adapter);
					// notify the pager's observer and the adapter's observers of the data
					synchronized (adapter) {
						DataSetObserver observer = adapter.viewPagerObserver;
						if (observer != null) {
							observer.onChanged();
						}
					}
					adapter.observable.notifyChanged();
					pager.post(new DeferredTask(this, 12));
					pager.b(new PageChangeHandler(this));
					// Jumps to the first page without animation and resets currentPage to match.
					pager.setCurrentItem(0, false);
					currentPage = 0;
				}
			}
		}
		// Each arrow moves one page with animation. With 3 products, right does nothing at page 2
		// because 2 < 2 is false, and left does nothing at page 0.
		leftArrow.setOnClickListener(v -> {
			if (currentPage > 0 && pager != null) {
				pager.setCurrentItem(currentPage - 1, true);
			}
		});
		rightArrow.setOnClickListener(v -> {
			if (pager != null && products != null && currentPage < products.size() - 1) {
				pager.setCurrentItem(currentPage + 1, true);
			}
		});
		updateArrows();
		pageIndicator.removeAllViews();
		if (items != null) {
			// One dot is inflated per item, based on the list size rather than the adapter count.
			for (int i = 0; i < items.size(); i++) {
				ImageView dot = (ImageView)((LayoutInflater.from(pageIndicator.getContext()).inflate(LayoutIds2.item_page_indicator_dot, pageIndicator, false)));
				pageIndicator.addView(dot);
			}
			updatePageIndicator();
		}
		// When disabled, the whole option layout is hidden.
		if (!enabled) {
			optionLayout.setVisibility(View.GONE);
		} else if (pager != null && adapter != null && adapter.getCount() > 0) {
			pager.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * True only when enabled and currentPage is in [0, size). For example, with 3 products page 2
	 * is true and page 3 is false.
	 */
	public final boolean hasSelection() {
		if (enabled) {
			if (products != null) {
				if (currentPage >= 0) {
					if (currentPage < products.size()) {
						return true;
					} else {
						return false;
					}
				} else {
					return false;
				}
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Unlike hasSelection, this ignores enabled and returns null whenever currentPage is out of
	 * range.
	 */
	public final SpcProductType getSelectedProduct() {
		if (products != null) {
			if (currentPage >= 0) {
				if (currentPage < products.size()) {
					return ((products.get(currentPage)).productType);
				} else {
					return null;
				}
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	/**
	 * Both arrows are hidden when the pager is missing or not visible, or when there is at most
	 * one page or product. Otherwise each arrow hides at its own end: with 3 products at page 0,
	 * left is gone and right is shown.
	 */
	public final void updateArrows() {
		if ((pager == null || !(pager.getVisibility() == View.VISIBLE)) || (adapter == null || adapter.getCount() <= 1)) {
			leftArrow.setVisibility(View.GONE);
			rightArrow.setVisibility(View.GONE);
			return;
		}
		if (products == null || products.size() <= 1) {
			leftArrow.setVisibility(View.GONE);
			rightArrow.setVisibility(View.GONE);
			return;
		}

		leftArrow.setVisibility((currentPage > 0) ? View.VISIBLE : View.GONE);
		rightArrow.setVisibility(
				(currentPage < products.size() - 1) ? View.VISIBLE : View.GONE
		);
	}

	/**
	 * Each child must be an ImageView. Only the dot at currentPage is active; if currentPage is
	 * past the last dot, all dots are inactive.
	 */
	public final void updatePageIndicator() {
		for (int i = 0; i < pageIndicator.getChildCount(); i++) {
			((ImageView)(pageIndicator.getChildAt(i))).setImageResource((i == currentPage) ? (DrawableResources.dot_active) : (DrawableResources.dot_inactive));
		}
	}
}
