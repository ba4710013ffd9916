/*
 * Parcelable wrapper around a single Bundle: writeToParcel writes it with writeBundle and the
 * Parcel constructor reads it back with readBundle.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class BundleState implements Parcelable {

	public static final Creator<BundleState> CREATOR=new IndexedCreator(7);

	public final Bundle bundle;

	public BundleState(Bundle bundle){
		this.bundle=bundle;
	}

	public BundleState(Parcel in, ClassLoader loader){
		bundle=in.readBundle();
		// readBundle can return null, so the loader is applied only to a bundle that was actually
		// read.
		if(loader!=null&&bundle!=null){
			bundle.setClassLoader(loader);
		}
	}

	@Override
	public final int describeContents(){
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags){
		dest.writeBundle(bundle);
	}

}
