/*
 * Fetcher that loads one resource id synchronously through a ResourceLoader2, using the given
 * Resources and Theme. The result goes to the FetchCallback, or a Resources.NotFoundException goes
 * to onLoadFailed. The loaded object is kept in model so that cleanup can pass it to
 * loader.writeValue. Because the work finishes inside loadData, cancel has nothing to stop.
 */
package unnamed;

import android.content.res.Resources;

import java.io.IOException;

/**
 * Fetcher класс взаимодействует с {@link ResourceLoader2} для
 * получения required ресурса.
 */
public final class ResourceFetcher implements Fetcher {
    public final Resources.Theme theme;
    public final Resources resources;
    public final ResourceLoader2 loader;
    public final int resourceId;

    // Holds ресурс.
    public Object model;

    public ResourceFetcher(Resources.Theme theme, Resources resources, ResourceLoader2 loader, int resourceId) {
        this.theme = theme;
        this.resources = resources;
        this.loader = loader;
        this.resourceId = resourceId;
    }

    @Override
    public final Class getDataClass() {
        return loader.getResourceClass();
    }

    @Override
    public final void cleanup() {
        Object model = this.model;

        // With nothing loaded, cleanup does nothing; an IOException from writeValue is swallowed
        // so that cleanup itself does not throw it.
        if (model != null) {
            try {
                loader.writeValue(model);
            } catch (IOException e) { }
        }
    }

    @Override
    public final int getDataSource() {
        return 1;
    }

    @Override
    public final void cancel() { }

    @Override
    public final void loadData(LoadPriority priority, FetchCallback callback) {
        try {
            // Runs on the caller's thread; only NotFoundException is routed to the callback, and
            // any other exception leaves loadData.
            Object resource = loader.loadResource(resourceId, theme, resources);
            model = resource;
            callback.onDataReady(resource);
        } catch (Resources.NotFoundException e) {
            callback.onLoadFailed(e);
        }
    }
}
