/*
 * Static int values named after RecyclerView attributes such as layoutManager and spanCount. The
 * fields are not final, so any code can reassign them at runtime.
 */
package unnamed;

public abstract class RecyclerViewAttrs {
    public static int fastScrollEnabled = 2130969106;
    public static int fastScrollHorizontalThumbDrawable = 2130969107;
    public static int fastScrollHorizontalTrackDrawable = 2130969108;
    public static int fastScrollVerticalThumbDrawable = 2130969109;
    public static int fastScrollVerticalTrackDrawable = 2130969110;
    public static int layoutManager = 2130969302;
    public static int recyclerViewStyle = 2130969654;
    public static int reverseLayout = 2130969660;
    public static int spanCount = 2130969740;
    public static int stackFromEnd = 2130969751;
}
