/*
 * A Handler whose mode picks its behaviour. In mode 0 it dispatches image-load messages on its
 * looper: what 8 delivers finished results to their waiting tasks, what 13 serves each task from
 * the loader's memory cache or queues it, and what 3 cancels the loads for a task's target. Mode 1
 * re-posts a message to itself each second, and any other mode falls back to Handler's default
 * handling.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

public class ImageLoadHandler extends Handler {
    public final int mode;

    public ImageLoadHandler(Looper looper, Handler.Callback callback, int mode) {
        super(looper, callback);
        this.mode = mode;
    }

    public ImageLoadHandler(Looper looper, int mode, boolean async) {
        super(looper);
        this.mode = mode;
    }

    public ImageLoadHandler(Looper mainLooper, int mode){
        super(mainLooper);
        this.mode=mode;
        Looper.getMainLooper();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (mode){
            case 0:
            {
                switch (msg.what) {
                    case 8: {
                        List results = (List) msg.obj;
                        int resultCount = results.size();
                        for (int r = 0; r < resultCount; r++) {
                            LoadResult loadResult = (LoadResult) results.get(r);
                            ImageLoader loader = loadResult.loader;
                            // Throws NullPointerException here if a result has no loader, before
                            // any delivery for it starts.
                            loader.getClass();
                            LoadTask loadTask = loadResult.singleTask;
                            ArrayList arrayList = loadResult.tasks;
                            // True only for a non-null, non-empty list of grouped tasks.
                            boolean z = arrayList != null && !arrayList.isEmpty();
                            // A result with neither a single task nor grouped tasks has nobody to
                            // notify, so it is skipped and the loop goes on with the next result.
                            if (loadTask == null && !z) {
                                continue;
                            }
                            Object payload = loadResult.request.payload;
                            Exception exception = loadResult.exception;
                            Bitmap bitmap = loadResult.bitmap;
                            int i = loadResult.source;
                            if (loadTask != null) {
                                // The single task and every grouped task get the same bitmap,
                                // source code and exception, so a failed load reports its
                                // exception to all of them.
                                loader.deliver(bitmap, i, loadTask, exception);
                            }
                            if (z) {
                                int size = arrayList.size();
                                for (int i2 = 0; i2 < size; i2++) {
                                    loader.deliver(bitmap, i, (LoadTask) arrayList.get(i2), exception);
                                }
                            }
                        }
                        return;
                    }
                    case 13: {
                        List<LoadTask> list = (List) msg.obj;
                        int size2 = list.size();
                        for (int i3 = 0; i3 < size2; i3++) {
                            LoadTask task = list.get(i3);
                            ImageLoader loader2 = task.loader;
                            loader2.getClass();
                            String key = task.key;
                            CacheEntry entry = (CacheEntry) ((BitmapCache) loader2.memoryCache.cache).get(key);
                            Bitmap bmp;
                            // A missing cache entry counts as a miss, leaving bmp null.
                            if (entry != null) {
                                bmp = entry.bitmap;
                            } else {
                                bmp = null;
                            }
                            LoadStats stats = loader2.stats;
                            if (bmp != null) {
                                // The stats handler gets message 0 for a cache hit and 1 for a
                                // miss, before the task is served.
                                stats.handler.sendEmptyMessage(0);
                            } else {
                                stats.handler.sendEmptyMessage(1);
                            }
                            if (bmp != null) {
                                // A hit is delivered at once with source 1 and no exception,
                                // without a new load.
                                loader2.deliver(bmp, 1, task, null);
                            } else {
                                // A miss hands the task back to the loader to be loaded.
                                loader2.enqueue(task);
                            }
                        }
                        return;
                    }
                    case 3: {
                        LoadTask task = (LoadTask) msg.obj;
                        task.loader.getClass();
                        // Cancels whatever the loader has pending for this task's target.
                        task.loader.cancelFor(task.getTarget());
                        return;
                    }
                    default:
                        // Only codes 3, 8 and 13 are accepted in mode 0; any other code throws
                        // AssertionError.
                        throw new AssertionError("Unknown handler message received: " + msg.what);
                }
            }
            case 1:{
                // obtainMessage() yields a message with what 0 that comes back to this same case,
                // so once one message arrives the handler re-sends one every 1000 ms.
                sendMessageDelayed(obtainMessage(), 1000L);
                return;
            }

            default:
                super.handleMessage(msg);
        }        
    }
}
