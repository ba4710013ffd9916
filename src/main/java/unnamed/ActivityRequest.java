/*
 * Plain holder of four final fields: a ContactlessAutofillHelper, a string tag, a MyDataActivity
 * and an int index; the constructor takes the index last and stores each reference as given.
 */
package unnamed;

import com.cyvatro.android.activity.mydata.MyDataActivity;

public final class ActivityRequest {
    public final int index;
    public final ContactlessAutofillHelper source;
    public final String tag;
    public final MyDataActivity activity;

    public ActivityRequest(ContactlessAutofillHelper contactlessAutofillHelper, String str, MyDataActivity myDataActivity, int i) {
        this.index = i;
        this.source = contactlessAutofillHelper;
        this.tag = str;
        this.activity = myDataActivity;
    }
}
