/*
 * RecyclerView holder that finds the loginName TextView once, at creation, so binding can reuse
 * nameView without searching again.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

public final class LoginViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
  public final TextView nameView;

  public LoginViewHolder(View itemView) {
    super(itemView);
    nameView = (TextView) itemView.findViewById(ViewIds.loginName);
  }
}
