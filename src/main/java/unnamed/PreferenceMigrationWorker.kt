/*
 * Runs one suspending operation chosen by the kind byte, casting the input to the matching owner
 * type. The operations are a SharedPreferences cleanup, a limits fetch mapped to CustomerLimits, a
 * states fetch mapped to UsState, or a direct call on the owner's API, store or provider. Kind 8
 * returns Unit after the store call, and any byte not listed falls through to the profile fetch.
 */
package unnamed

import android.content.Context

class PreferenceMigrationWorker(
    private val input: Any?,
    private val kind: Byte,
) {

    suspend operator fun invoke(): Any? {
        return when (kind) {
            0.toByte() -> migratePreferences(input as PreferenceGate)
            1.toByte() -> (input as DataStoreUpdateCoroutine).invoke()
            2.toByte() -> (input as CachedRequestRepository).api.fetchGames()
            3.toByte() -> mapLimits((input as SyncCoordinator).limitsApi.getAllLimits() as AllLimitsDto)
            4.toByte() -> (input as LocationSmartChecker).tokenProvider.fetchToken()
            5.toByte() -> (input as ThrottledFetcher).config.getProfile()
            6.toByte() -> (input as LaunchCoordinator).api.launch()
            7.toByte() -> loadStates(input as ItemRepository)
            8.toByte() -> {
                (input as ConfigPoller).localStore.acceptTac()
                Unit
            }
            else -> (input as ProfileTokenSource).client.fetchProfile()
        }
    }

    /*
     * Removes the migrated keys, or everything when no key set is given, and deletes
     * the preferences file once it is empty.
     */
    private fun migratePreferences(gate: PreferenceGate): Any? {
        val prefs = gate.prefs.value
        val editor = prefs.edit()

        val keys = gate.keys
        if (keys != null) {
            for (key in keys) {
                editor.remove(key)
            }
        } else {
            editor.clear()
        }

        // commit writes synchronously; if it fails, the error is reported, null is returned and
        // the key set is left as it was.
        if (!editor.commit()) {
            MigrationLog.reportError("Unable to delete migrated keys from SharedPreferences.")
            return null
        }

        // Entries are read after the commit, so the file is deleted only when nothing at all
        // remains and a file name is known.
        val remainingPrefs = prefs.all
        if (remainingPrefs.isEmpty()) {
            val context: Context = gate.context
            val name = gate.prefsName
            if (name != null) {
                PrefsFileHelper.deletePreferences(context, name)
            }
        }

        // Keys are cleared only after a successful commit.
        keys?.clear()
        return Unit
    }

    private fun mapLimits(dto: AllLimitsDto): CustomerLimits {
        val firstLimits = SignupOptions(deposit = ActionWrapper.toDoubleValue(dto.firstDeposit), session = ActionWrapper.toDoubleValue(dto.firstSession), weekly = ActionWrapper.toDoubleValue(dto.firstWeekly))
        val secondLimits = SignupOptions(deposit = ActionWrapper.toDoubleValue(dto.secondDeposit), session = ActionWrapper.toDoubleValue(dto.secondSession), weekly = ActionWrapper.toDoubleValue(dto.secondWeekly))
        val firstThreshold = dto.firstThreshold
        // A missing or zero threshold falls back to 600.0, or to 750.0 for the second, so 0.0
        // gives 600.0 while 450.0 stays 450.0.
        val firstValue = if (firstThreshold == null) 600.0 else {
            if (firstThreshold == 0.0) 600.0 else firstThreshold
        }
        val secondThreshold = dto.secondThreshold
        val secondValue = if (secondThreshold == null) 750.0 else {
            if (secondThreshold == 0.0) 750.0 else secondThreshold
        }
        return CustomerLimits(firstLimits, secondLimits, firstValue, secondValue, dto.firstLabel, dto.secondLabel, dto.thirdLabel)
    }

    private suspend fun loadStates(repo: ItemRepository): Any? {
        // Each state DTO is mapped, in order, to a UsState built from its name, id, sort order and
        // code.
        return repo.apiClient.fetchStates().map { dto ->
            UsState(dto.name, dto.id, dto.sortOrder, dto.code)
        }
    }
}
