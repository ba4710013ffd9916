/*
 * AlertDialogBuilder carries the description of an alert dialog across processes as a Parcelable:
 * icon, title, message, optional custom views, three buttons and cancel behaviour. Each button
 * action and the cancel action can be given as a PendingIntent, a Message, or both. writeToParcel
 * and the Parcel constructor must handle the fields in exactly the same order and with the same
 * types, because the parcel holds no field names. Adding a field means appending it to both in
 * matching position, or every later read shifts.
 */
package com.mimeren.browser.addons;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.RemoteViews;

public class AlertDialogBuilder implements Parcelable{
    
    public Bitmap mIcon;

    public String mTitle;

    public RemoteViews mCustomTitleView;

    public String mMessage;

    public String mPositiveButtonText;

    public PendingIntent mPositiveButtonListener;

    public String mNegativeButtonText;

    public PendingIntent mNegativeButtonListener;

    public String mNeutralButtonText;

    public PendingIntent mNeutralButtonListener;

    /**
     * Sent as an int: 1 for true, 0 for false.
     */
    public boolean mCancelable;

    public PendingIntent mOnCancelListener;

    public RemoteViews mView;
    
    public Message mPositiveButtonMessage;
    
    public Message mNegativeButtonMessage;
    
    public Message mNeutralButtonMessage;
    
    public Message mOnCancelMessage;

    
    public AlertDialogBuilder() {
        
    }
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(mIcon, 0);
        out.writeString(mTitle);
        out.writeParcelable(mCustomTitleView, 0);
        out.writeString(mMessage);
        out.writeString(mPositiveButtonText);
        out.writeParcelable(mPositiveButtonListener, 0);
        out.writeString(mNegativeButtonText);
        out.writeParcelable(mNegativeButtonListener, 0);
        out.writeString(mNeutralButtonText);
        out.writeParcelable(mNeutralButtonListener, 0);
        // Booleans are written as 1 or 0, and the reader treats only 1 as true.
        out.writeInt(mCancelable ? 1 : 0);
        out.writeParcelable(mOnCancelListener, 0);
        out.writeParcelable(mView, 0);
        
        // The four Message fields come after mView in both the writer and the reader.
        out.writeParcelable(mPositiveButtonMessage, 0);
        out.writeParcelable(mNegativeButtonMessage, 0);
        out.writeParcelable(mNeutralButtonMessage, 0);
        out.writeParcelable(mOnCancelMessage, 0);
    }

    @Override
    public int describeContents() {
        // No special contents such as file descriptors are reported.
        return 0;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; readParcelable is given a null
     * class loader.
     */
    public AlertDialogBuilder(Parcel in) {
        mIcon = in.readParcelable(null);
        mTitle = in.readString();
        mCustomTitleView = in.readParcelable(null);
        mMessage = in.readString();
        mPositiveButtonText = in.readString();
        mPositiveButtonListener = in.readParcelable(null);
        mNegativeButtonText = in.readString();
        mNegativeButtonListener = in.readParcelable(null);
        mNeutralButtonText = in.readString();
        mNeutralButtonListener = in.readParcelable(null);
        // Any value other than 1 reads as false.
        mCancelable = in.readInt() == 1;
        mOnCancelListener = in.readParcelable(null);
        mView = in.readParcelable(null);
        
        mPositiveButtonMessage = in.readParcelable(null);
        mNegativeButtonMessage = in.readParcelable(null);
        mNeutralButtonMessage = in.readParcelable(null);
        mOnCancelMessage = in.readParcelable(null);
    }
    
    public static final Parcelable.Creator<AlertDialogBuilder> CREATOR = new Parcelable.Creator<AlertDialogBuilder>() {

        @Override
        public AlertDialogBuilder createFromParcel(Parcel in) {
            return new AlertDialogBuilder(in);
        }

        @Override
        public AlertDialogBuilder[] newArray(int size) {
            return new AlertDialogBuilder[size];
        }
    };

}
