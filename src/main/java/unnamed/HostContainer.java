package unnamed;

import java.io.Serializable;

/**
 * What a screen shows (a group's list, an item, a dashboard page): kept on the activity's screen
 * stack and saved in its state bundle, so it is Serializable.
 */
public interface HostContainer extends com.cyvatro.android.misc.ScreenItem {
}
