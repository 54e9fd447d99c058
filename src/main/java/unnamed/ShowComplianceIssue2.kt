/*
 * Play-game intent carrying the ComplianceInfo to show.
 */
package unnamed

data class ShowComplianceIssue(val state: ComplianceInfo) : PlayGameIntent
