/*
 * Saved-state record that adds one text string to View.BaseSavedState. writeToParcel writes it
 * after the superclass data, and CREATOR rebuilds instances from a Parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class TextSavedState extends View.BaseSavedState
{

    public static final Parcelable.Creator<TextSavedState> CREATOR = new CreatorFactory( 8 );

    public String                                          text;

    /**
     * Restores only the superclass part; reading the text must follow it, in the same order
     * writeToParcel writes.
     */
    public TextSavedState( final Parcel parcel )
    {
        super( parcel );
    }

    public TextSavedState( final Parcelable superState )
    {
        super( superState );
    }

    @Override
    public final void writeToParcel ( final Parcel out , final int flags )
    {
        super.writeToParcel( out , flags );
        // The string comes after the superclass data, so a reader must consume that data first.
        out.writeString( this.text );
    }

}
