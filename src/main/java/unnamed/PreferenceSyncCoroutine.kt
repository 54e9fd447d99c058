/*
 * Threads a value through the migration steps in list order; each step whose condition accepts the
 * current value is recorded in the collector and then transforms the value, so later steps see
 * earlier output.
 */
package unnamed

class PreferenceSyncCoroutine(
    private val migrationSteps: List<PreferenceGate>,
    private val collector: ArrayList<PreferenceMigrationWorker>
) {
    suspend operator fun invoke(initialValue: Any?): Any? {
        var currentValue = initialValue

        migrationSteps.forEach { step: PreferenceGate ->
            if (step.condition(currentValue)) {
                // The step is recorded before its observer runs, so it stays recorded even if the
                // observer throws.
                collector.add(PreferenceMigrationWorker(step, null, 0))
                currentValue = step.observer(PreferencesSnapshot(step.prefs.value, step.keys), currentValue)
            }
        }

        return currentValue
    }
}
