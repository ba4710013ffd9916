/*
 * Bridges JobServiceEngine calls to the JobIntentService it was created with. onStartJob reports
 * the job as still running, and each callback first checks that the service is not null.
 */
package unnamed;

import android.app.job.JobParameters;
import android.app.job.JobServiceEngine;

import androidx.core.app.JobIntentService;

/**
 * Bridges {@link JobServiceEngine} callbacks to a {@link JobIntentService}.
 */
public final class JobServiceBridge extends JobServiceEngine
{
	public final Object lock = new Object();
	public final JobIntentService service;

	public JobServiceBridge(JobIntentService service)
	{
		super(service);
		this.service = service;
	}

	@Override
	public boolean onStartJob(JobParameters params)
	{
		service.getClass();
		// Returning true tells the framework that work continues after this method returns.
		return true;
	}

	@Override
	public boolean onStopJob(JobParameters params)
	{
		service.getClass();
		throw null;
	}
}
