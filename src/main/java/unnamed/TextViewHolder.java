/*
 * Holds a RecyclerView row and finds its text1 TextView once at construction, so binding reuses
 * the cached reference.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

public final class TextViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder
{
    public final TextView text;

    public TextViewHolder( View view )
    {
        super( view );
        View textView = view.findViewById( ViewIds.text1 );
        text = (TextView)textView;
    }
}
