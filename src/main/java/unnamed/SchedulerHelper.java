/*
 * Selects work specs that may be scheduled, marks each as scheduled in the database, then hands
 * them to the given schedulers. The queries and updates run between the database's c and n calls,
 * with n always run from finally, and scheduler calls happen only after n. Schedulers with limited
 * slots receive the specs eligible under the request's limit, and the others receive the full
 * eligible set.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class SchedulerHelper {
    public static final String TAG = Logger.tagFor("Schedulers");

    public static void schedule(WorkSpecRequest workSpecRequest, WorkDatabase workDatabase, List list) {
        // A null or empty scheduler list returns before the database is touched.
        if (list == null || list.size() == 0) {
            return;
        }
        final FragmentBinding workSpecDao = workDatabase.x();
        workDatabase.c();
        ArrayList eligible;
        ArrayList allEligible;
        try {
            // The limit taken from workSpecRequest caps this first list, which is the only one
            // marked as scheduled.
            eligible = workSpecDao.getEligibleForScheduling(workSpecRequest.limit);
            allEligible = workSpecDao.getAllEligible();
            if (eligible.size() > 0) {
                // One timestamp is read for the whole batch, so every spec marked in this call
                // gets the same scheduled time.
                final long currentTimeMillis = System.currentTimeMillis();
                final Iterator iterator = eligible.iterator();
                while (iterator.hasNext()) {
                    workSpecDao.markScheduled(currentTimeMillis, ((WorkSpec)iterator.next()).id);
                }
            }
            // q is reached only if every query and update above completes without throwing.
            workDatabase.q();
        } finally {
            // n runs in finally, so it happens even when a query or update throws, and that
            // exception then propagates.
            workDatabase.n();
        }
        // Schedulers with limited slots get only the eligible specs, the others get all of them.
        if (eligible.size() > 0) {
            // Each group's array is built once and the same array is passed to every scheduler in
            // that group.
            final WorkSpec[] array = (WorkSpec[]) eligible.toArray(new WorkSpec[eligible.size()]);
            for (final Object next : list) {
                if (((Scheduler)next).hasLimitedSlots()) {
                    ((Scheduler)next).schedule(array);
                }
            }
        }
        if (allEligible.size() > 0) {
            final WorkSpec[] array2 = (WorkSpec[]) allEligible.toArray(new WorkSpec[allEligible.size()]);
            for (final Object next2 : list) {
                if (!((Scheduler)next2).hasLimitedSlots()) {
                    ((Scheduler)next2).schedule(array2);
                }
            }
        }
    }
}
