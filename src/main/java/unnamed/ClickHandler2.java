/*
 * Routes a click to one of the host's three actions, passing the item's value: mode 0 calls the
 * primary action, mode 1 the secondary, and any other mode the tertiary. The clicked view is
 * ignored, so one handler can be attached to any view.
 */
package unnamed;

import android.view.View;

public final class ClickHandler2 implements View.OnClickListener {
    public final int mode;
    public final ClickHost host;
    public final ClickItem item;

    public ClickHandler2(ClickHost host, ClickItem item, int mode) {
        this.mode = mode;
        this.host = host;
        this.item = item;
    }    

    @Override
    public final void onClick(View view) {
        final ClickHost host = this.host;
        final ClickItem item = this.item;
        switch (mode){
            case 0:
                host.primaryAction.invoke(item.value);
                return;
            case 1:
                host.secondaryAction.invoke(item.value);
                return;
            default:
                host.tertiaryAction.invoke(item.value);
                return;
        }
    }
}
