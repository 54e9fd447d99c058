/*
 * Stand-in for the ThreatMetrix SDK's TMXStatusCode (the SDK jar is not in this project). Only the
 * codes the app reads are named, plus the SDK's generic failure.
 */
package com.tortazo.threatmetrix;

public enum TMXStatusCode {
    TMX_OK,
    TMX_NotYet,
    TMX_PartialProfile,
    TMX_Internal_Error
}
