/*
 * Wraps a media3 parameters builder started from the given parameters. Each setter returns this
 * wrapper so calls can chain, and build() gives new parameters that keep every setting not
 * touched.
 */
package unnamed

import androidx.media3.common.TrackSelectionParameters

/** Rebuilds track-selection parameters from the current ones, so unrelated settings are kept. */
class SelectorParametersBuilder(parameters: TrackSelectionParameters) {
  private val builder = parameters.buildUpon()

  fun clearOverridesOfType(trackType: Int) = apply { builder.clearOverridesOfType(trackType) }

  fun setTrackTypeDisabled(trackType: Int, disabled: Boolean) =
      apply { builder.setTrackTypeDisabled(trackType, disabled) }

  /**
   * With no arguments, this sets the preferred text languages to an empty list.
   */
  fun clearTextLanguages() = apply { builder.setPreferredTextLanguages() }

  fun clearTextRoles() = apply { builder.setPreferredTextRoleFlags(0) }

  fun clearTextFlags() = apply { builder.setIgnoredTextSelectionFlags(0) }

  fun build(): TrackSelectionParameters = builder.build()
}
