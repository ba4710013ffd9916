/*
 * Single-method callback that receives an SPDBManager and returns any object.
 */
package unnamed;

import com.cyvatro.android.SPDBManager;

public interface ResultHandler3 {
    Object onResult(SPDBManager spdbManagerNew);
}
