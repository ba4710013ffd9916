/*
 * Builds the navigation drawer's four-entry action list and binds it to a ListView that belongs to
 * MyDataActivity. initMenu takes the entries from createMenu and wraps them in an ArrayAdapter
 * whose getView fills in each row's label and tinted icon. It then installs a click listener that
 * picks the action by the entry's string resource, and sets the adapter last. Every action runs
 * 200 ms after the tap, after the activity closes the drawer.
 */
package com.cyvatro.android.activity.mydata;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvatro.android.R;
import com.cyvatro.android.activity.preferences.SettingsActivity;
import com.cyvatro.android.misc.drawables.SPDrawableTools;
import com.cyvatro.android.model.PasswordGeneratorScreenItem;

import java.util.ArrayList;
import java.util.List;

class DrawerMenuHelper {

    /**
     * One drawer row: a string resource for the label and a drawable resource for the icon. The
     * string resource also identifies the row when a click is dispatched.
     */
    public static class DrawerMenuItem {
        public final int textRes;
        public final int iconRes;


        public DrawerMenuItem(int textRes, int iconRes) {
            this.textRes = textRes;
            this.iconRes = iconRes;
        }
    }

    public final MyDataActivity myDataActivity;
    public final ListView menuList;

    public DrawerMenuHelper(MyDataActivity myDataActivity, ListView menuList) {
        this.myDataActivity = myDataActivity;
        this.menuList = menuList;
    }


    public void initMenu(){
        final List<DrawerMenuItem> menu = createMenu();
        final ArrayAdapter<DrawerMenuItem> adapter = new ArrayAdapter<DrawerMenuItem>(myDataActivity, R.layout.menu_item, R.id.text, menu){
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                // super.getView inflates or reuses R.layout.menu_item and puts item.toString()
                // into R.id.text; the lines below replace that with the resolved label.
                final View view = super.getView(position, convertView, parent);
                TextView text = (TextView) view.findViewById(R.id.text);
                ImageView icon = (ImageView) view.findViewById(R.id.imageView);
                DrawerMenuItem item = getItem(position);
                String label = myDataActivity.getResources().getString(item.textRes);
                // A label that splits on whitespace into more than one piece may wrap. For
                // example, "Sync now" gives 2 pieces and allows 2 lines, while "Settings" gives 1
                // piece and stays on 1 line.
                if(label.split("\\s").length > 1){
                    text.setMaxLines(2);
                }else{
                    text.setMaxLines(1);
                }
                text.setText(label);
                icon.setBackground(SPDrawableTools.getTintedDrawable(myDataActivity, item.iconRes, R.color.drawer_menu_icon));
                return view;
            }
        };


        menuList.setOnItemClickListener((adapterView, view, i, l) -> {
            // The click does nothing at once; the drawer is closed and the action is chosen inside
            // this runnable, 200 ms later.
            view.postDelayed(() -> {
                final DrawerMenuItem item = adapter.getItem(i);
                myDataActivity.closeDrawer();
                // For a null item the drawer still closes, but no action runs.
                if (item == null) return;
                int textRes = item.textRes;
                // Actions are matched by textRes, so the label resources used in createMenu double
                // as ids, and changing one there needs the same change here.
                if (textRes == R.string.sync_now) {
                    myDataActivity.startSyncManual();
                } else if (textRes == R.string.settings) {
                    SettingsActivity.start(myDataActivity, null);
                } else if (textRes == R.string.log_out) {
                    myDataActivity.doLock();
                } else if (textRes == R.string.autofill_pass_gen) {
                    if (!(myDataActivity.getCurrentScreenItem() instanceof PasswordGeneratorScreenItem)) { // prevent refresh
                        myDataActivity.showScreenItem(new PasswordGeneratorScreenItem());
                    }
                }
            }, 200);

        });

        menuList.setAdapter(adapter);
    }

    /**
     * Insertion order is display order, and the click position i indexes this list through the
     * adapter.
     */
    public final ArrayList<DrawerMenuItem> createMenu(){
        final ArrayList<DrawerMenuItem> menuItems = new ArrayList<>();
        menuItems.add(new DrawerMenuItem(R.string.settings, R.drawable.icon_settings));
        menuItems.add(new DrawerMenuItem(R.string.sync_now, R.drawable.icon_sync));
        menuItems.add(new DrawerMenuItem(R.string.autofill_pass_gen, R.drawable.icon_password_generator));
        menuItems.add(new DrawerMenuItem(R.string.log_out, R.drawable.icon_lock));
        return menuItems;
    }
}
