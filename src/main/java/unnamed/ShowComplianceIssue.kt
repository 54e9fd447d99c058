/*
 * UI event wrapping a single ComplianceState value.
 */
package unnamed

data class ShowComplianceIssue(
    val state: ComplianceState,
) : UiEvent
