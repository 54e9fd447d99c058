package unnamed

/** A forced update found while the app was in use; [downloadUrl] is where the new version is (null when none was given). */
data class ForceUpdateState(val downloadUrl: String?)
