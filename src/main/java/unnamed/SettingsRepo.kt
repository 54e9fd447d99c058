package unnamed

/** Settings the jurisdiction check consults: the manual region override. */
interface SettingsRepo {
    val regionStore: RegionStore
}
