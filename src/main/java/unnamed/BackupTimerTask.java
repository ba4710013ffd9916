/*
 * Timer task that starts a backup on a new thread only when the backup manager reports one is
 * required, none has started yet, and an activity is current. The started flag is read under the
 * manager's lock, and the backup lock must be acquired before the thread is launched.
 */
package unnamed;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.Backup.SpBackupManager;
import com.cyvatro.android.logging.SpLog;

import java.util.TimerTask;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Treats target as SpBackupManager and argument as SpAppManager.
 */
public final class BackupTimerTask extends TimerTask
{

	public final int kind;

	public final Object target;

	public final Object argument;

	@Override
	public final void run()
	{
		// Every kind takes the default branch, and target and argument are cast without checks.
		switch (kind)
		{
		default:
		{
			SpBackupManager backupmanager = (SpBackupManager)target;
			if (backupmanager.isBackupRequired())
			{
				ReentrantLock reentrantlock = backupmanager.lock;
				reentrantlock.lock();
				boolean inProgress;
				try
				{
					inProgress = backupmanager.m_backupStarted;
				}
				finally
				{
					reentrantlock.unlock();
				}
				if (!inProgress && ((SpAppManager)argument).getCurrentActivity() != null)
				{
					// isBackupRequired is asked a second time here, so a false result now only
					// logs instead of starting a backup.
					if (!backupmanager.isBackupRequired())
					{
						SpLog.logInfo("Backup is not required");
					} else
					if (backupmanager.acquireBackupLock())
					{
						(new Thread(new ActionRunnable3(backupmanager, 1))).start();
					} else
					{
						SpLog.logInfo("Failed to acquire backup lock, cancel this attempt");
					}
				}
			}
			return;
		}
		}
	}

	public BackupTimerTask(int kind, Object target, Object argument)
	{
		super();
		this.kind = kind;
		this.target = target;
		this.argument = argument;
	}
}
