/*
 * Stand-in for the Firebase data-transport runtime (com.google.android.datatransport), whose
 * internal classes the merged classes in unnamed/ name; nothing is scheduled or sent.
 */
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobParameters;
import android.app.job.JobService;

/** The job that uploads queued events; here it has nothing to do. */
public class JobInfoSchedulerService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
