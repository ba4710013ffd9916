/*
 * Timer task whose kind picks a nag-screen step. Both kinds show the screen for the event held in
 * argument, and kind 1 then also forgets that event. Before the timer runs the task, target must
 * hold a NagScreenManager and argument a NagScreenEvent.
 */
package unnamed;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.Backup.SpBackupManager;
import com.cyvatro.android.logging.SpLog;
import java.util.TimerTask;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Cases of BackupTimerTask.run() that only PostUnlockTask2, a left-out copy, creates: the nag
 * screen timer steps (0 shows a nag screen, 1 also drops its saved and scheduled entry).
 * misc.NagScreenManager runs its own timer tasks. They stand aside from BackupTimerTask here.
 */
public class BackupTimerTaskUncalled extends TimerTask
{
	/**
	 * Any value other than 0 or 1 makes run() do nothing.
	 */
	public int kind;
	public Object target;
	public Object argument;

	@Override
	public final void run()
	{
		switch (kind)
		{
		case 0:
			NagScreenManager.showNagScreen((NagScreenManager)target, (NagScreenEvent)argument);
			return;

		case 1:
		{
			NagScreenManager nagscreenmanager = (NagScreenManager)target;
			NagScreenEvent event = (NagScreenEvent)argument;
			NagScreenManager.showNagScreen(nagscreenmanager, event);
			// The saved entry is keyed by event.toString().
			nagscreenmanager.prefs.edit().remove(event.toString()).apply();
			nagscreenmanager.scheduledEvents.remove(event);
			return;
		}

		}
	}
}
