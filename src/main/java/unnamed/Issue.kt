/*
 * A data class holding one ComplianceState; equality and hashing follow that state.
 */
package unnamed

data class Issue(val state: ComplianceState) : IssueContract
