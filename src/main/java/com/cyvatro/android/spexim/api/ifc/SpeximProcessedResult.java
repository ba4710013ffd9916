/*
 * Immutable pair of counts: items read and items processed.
 */
package com.cyvatro.android.spexim.api.ifc;

public class SpeximProcessedResult
{
    private final int processed;
    private final int read;

    /**
     * read comes first here, e.g. (10, 8) means 10 read and 8 processed.
     */
    public SpeximProcessedResult(int read, int processed)
    {
        this.read = read;
        this.processed = processed;
    }

    public int getProcessed()
    {
        return processed;
    }

    public int getRead()
    {
        return read;
    }
}
