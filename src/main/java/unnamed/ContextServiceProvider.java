/*
 * Dagger Provider that reads host.context on each get() call. It returns the AlarmManager system
 * service when mode is 0 and the context's Resources for any other mode.
 */
package unnamed;

import android.app.AlarmManager;
import android.content.Context;
import android.content.res.Resources;

import com.cyvatro.android.di.AndroidModule;
import dagger.internal.Provider;

public final class ContextServiceProvider implements Provider {
    public final int mode; /* 0 => AlarmManager; otherwise Resources */
    public final AndroidModule host;

    public ContextServiceProvider(AndroidModule host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final Object get() {
        switch(mode) {
            case 0:
                Context context = host.context;
                return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            default:
                context = host.context;
                return context.getResources();
        }
    }
}
