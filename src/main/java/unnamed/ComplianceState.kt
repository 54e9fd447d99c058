package unnamed

/** Where a LocationSmart compliance check leaves the customer (LocationSmartChecker.evaluateResult). */
sealed class ComplianceState {
    /** LocationSmart answered "Compliant". */
    object compliant : ComplianceState()

    /** A VPN, proxy or anonymizer was reported. */
    object Blocked : ComplianceState()

    /** Not compliant for [reason], the first known reason reported. */
    data class Restricted(val reason: String) : ComplianceState()

    /** Not compliant, no known reason, strict mode. */
    object Unverified : ComplianceState()

    /** Not compliant, no known reason, lenient mode. */
    object Clear : ComplianceState()
}

/** The state of one check and the compliance answer kept with it (only when compliant). */
data class ComplianceState2(val state: ComplianceState, val dto: LocationSmartComplianceDto?)
