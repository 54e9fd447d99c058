/*
 * Wraps a ComplianceState; toString omits the trailing 4 from the class name.
 */
package unnamed

data class ShowComplianceIssue4(
    val state: ComplianceState
) : ComplianceResult {

    override fun toString(): String = "ShowComplianceIssue(state=$state)"
}
