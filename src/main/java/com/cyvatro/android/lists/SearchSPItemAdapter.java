/*
 * Shows SPItem search results as list rows, each with a name, a second text line and an icon. The
 * constructor starts with an empty list and has the app injector fill the drawable and favicon
 * dependencies. getView reuses row views through a tagged ViewHolder and picks the text and icon
 * by the item's runtime type. setItems replaces the whole content.
 */
package com.cyvatro.android.lists;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvatro.android.R;
import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.misc.SearchableAdapter;
import com.cyvatro.android.misc.drawables.SPItemsDrawables;
import com.cyvatro.android.misc.favicons.IconToViewLoader;
import com.cyvatro.android.model.SPItem;
import com.cyvatro.android.model.acc.AccountApp;
import com.cyvatro.android.model.acc.AccountWeb;
import com.cyvatro.android.model.bm.Bookmark;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SearchSPItemAdapter extends ArrayAdapter<SPItem> implements SearchableAdapter {

    /**
     * Both fields are filled in the constructor and are read in getView, so injection has to
     * finish before the list is first drawn.
     */
    @Inject public SPItemsDrawables spitemDrawables;
    @Inject public IconToViewLoader faviconLoader;

    public static class ViewHolder {
        public ImageView imageView;
        public TextView text1;
        public TextView title;
    }

    public SearchSPItemAdapter(Context context) {
        // The text1 id tells ArrayAdapter which TextView to fill with the item's toString() when
        // it builds a row.
        super(context, R.layout.browser_list_item, android.R.id.text1, new ArrayList<SPItem>());
        // Fills the @Inject fields; without this call getView would dereference null drawables and
        // loaders.
        InjectorKt.getAppInjector(context).inject(this);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;

        // A new row is built by the superclass, which inflates browser_list_item; its three child
        // views are looked up once and kept in the tag for later reuse.
        if (convertView == null) {
            convertView = super.getView(position, null, parent);
            vh = new ViewHolder();
            vh.title = (TextView) convertView.findViewById(R.id.title);
            vh.text1 = (TextView) convertView.findViewById(android.R.id.text1);
            vh.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            vh.imageView.setVisibility(View.VISIBLE);
            convertView.setTag(vh);
        } else {
            // A recycled row already carries its ViewHolder, so no findViewById lookups are
            // repeated.
            vh = (ViewHolder) convertView.getTag();
        }

        SPItem item = getItem(position);
        vh.title.setText(item.getName());

        // AccountApp rows get an icon and a link from the drawables helper. Bookmark and
        // AccountWeb rows get a fixed type icon first, then the favicon loader is given the URL
        // and the same ImageView. For any other SPItem type, only the title is set here.
        if (item instanceof AccountApp) {
            vh.imageView.setImageDrawable(spitemDrawables.getAppAccountIcon(getContext(), (AccountApp) item));
            vh.text1.setText(((AccountApp) item).getLink());
        } else if (item instanceof Bookmark) {
            vh.text1.setText(((Bookmark) item).getUrl());
            vh.imageView.setImageDrawable(spitemDrawables.getSpItemIcon(getContext(), (byte) 4));
            faviconLoader.loadFavicon(((Bookmark) item).getUrl(), vh.imageView);
        } else if (item instanceof AccountWeb) {
            vh.text1.setText(((AccountWeb) item).getUrl());
            vh.imageView.setImageDrawable(spitemDrawables.getSpItemIcon(getContext(), (byte) 1));
            faviconLoader.loadFavicon(((AccountWeb) item).getUrl(), vh.imageView);
        }

        return convertView;
    }

    /**
     * Clears the list and then adds all the given items, so an empty list leaves the adapter
     * empty.
     */
    public void setItems(List<? extends SPItem> items) {
        clear();
        addAll(items);
    }

}
