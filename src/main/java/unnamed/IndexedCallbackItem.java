/*
 * An IntSpan over origin and content indices that also carries a ThemeSpec callback and a mutable
 * index.
 */
package unnamed;

public final class IndexedCallbackItem
    extends IntSpan
{
    public final ThemeSpec callback;
    public int index;
    
    public IndexedCallbackItem(int originIndex, int contentIndex, ThemeSpec callback)
    {
        super(originIndex, contentIndex);
        this.callback = callback;
    }
}
