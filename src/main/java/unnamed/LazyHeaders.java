/*
 * Keeps a read-only map from header names to lists of HeaderValue and lazily turns it into a map
 * from each name to its values joined by commas. getEntries builds the joined map once through
 * buildHeaders and caches it. Equality, hash code and text form use only the source map, not the
 * cache.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class LazyHeaders implements StoreProvider
{
    public final Map headers;
    /**
     * volatile so the double-checked locking in getEntries hands a fully built map to other
     * threads.
     */
    public volatile Map cache;

    public LazyHeaders(Map headers)
    {
        // Wraps the caller's map as a view without copying it.
        this.headers = Collections.unmodifiableMap(headers);
    }

    @Override
    public final Map getEntries()
    {
        if (cache == null)
            synchronized (this)
            {
                // The second check inside the lock stops two threads that both saw null from each
                // building the map.
                if (cache == null)
                {
                    cache = Collections.unmodifiableMap(buildHeaders());
                }
            }
        return cache;
    }

    public final HashMap buildHeaders()
    {
        HashMap headerMap = new HashMap();
        for (Iterator iterator = headers.entrySet().iterator(); iterator.hasNext();)
        {
            java.util.Map.Entry entry = (java.util.Map.Entry)iterator.next();
            List list = (List)entry.getValue();
            StringBuilder stringbuilder = new StringBuilder();
            for (int i = 0; i < list.size(); i++)
            {
                String headerValue = ((HeaderValue)list.get(i)).value;
                // Null or empty values are skipped.
                if (!TextUtils.isEmpty(headerValue))
                {
                    stringbuilder.append(headerValue);
                    // The comma depends on the index: values ["a","b"] give "a,b".
                    if (i != list.size() - 1)
                        stringbuilder.append(',');
                }
            }

            String headerString = stringbuilder.toString();
            // A name whose values were all empty is left out of the result.
            if (!TextUtils.isEmpty(headerString))
                headerMap.put((String)entry.getKey(), headerString);
        }

        return headerMap;
    }

    @Override
    public final boolean equals(Object o)
    {
        if (o instanceof LazyHeaders)
        {
            LazyHeaders lazyheaders = (LazyHeaders)o;
            return headers.equals(lazyheaders.headers);
        } else
        {
            return false;
        }
    }

    @Override
    public final int hashCode()
    {
        return headers.hashCode();
    }

    @Override
    public final String toString()
    {
        return (new StringBuilder()).append("LazyHeaders{headers=").append(headers).append('}').toString();
    }

}
