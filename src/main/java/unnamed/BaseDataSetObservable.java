/*
 * Abstract base that adds no members to Android's DataSetObservable, so subclasses get only its
 * observer registration and notifications.
 */
package unnamed;

import android.database.DataSetObservable;

public abstract class BaseDataSetObservable extends DataSetObservable {
}
