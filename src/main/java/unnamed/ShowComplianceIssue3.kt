/*
 * A ComplianceEvent that carries the ComplianceState whose issue is to be shown.
 */
package unnamed

data class ShowComplianceIssue(val state: ComplianceState) : ComplianceEvent
