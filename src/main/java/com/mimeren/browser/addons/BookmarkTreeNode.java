/*
 * BookmarkTreeNode is a Parcelable bookmark entry that links to its parent through parentId
 * instead of holding child references. It is written as two longs and two strings, and the Parcel
 * constructor must read them back in exactly the order writeToParcel writes them.
 */
package com.mimeren.browser.addons;

import android.os.Parcel;
import android.os.Parcelable;

public class BookmarkTreeNode implements Parcelable{
    
    public long id;
    
    public String title;
    
    public String url;
    
    public long parentId;

    @Override
    public int describeContents() {
        return 0;
    }
    
    public BookmarkTreeNode() {
        
    }
    
    /**
     * The read order id, title, url, parentId must match writeToParcel, or the values land in the
     * wrong fields.
     */
    public BookmarkTreeNode(Parcel parcel) {
        this.id = parcel.readLong();
        this.title = parcel.readString();
        this.url = parcel.readString();
        this.parentId = parcel.readLong();
    }
    
    @Override
    public void writeToParcel(Parcel out, int flags) {
        
        out.writeLong(id);
        out.writeString(title);
        out.writeString(url);
        out.writeLong(parentId);
    }
    
    public static final Parcelable.Creator<BookmarkTreeNode> CREATOR = new Parcelable.Creator<BookmarkTreeNode>() {

        @Override
        public BookmarkTreeNode createFromParcel(Parcel source) {
            return new BookmarkTreeNode(source);
        }

        @Override
        public BookmarkTreeNode[] newArray(int size) {
            return new BookmarkTreeNode[size];
        }
    };
}
