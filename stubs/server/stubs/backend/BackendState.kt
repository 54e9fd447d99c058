/*
 * In-memory state of the local game-backend stand-in (replaces the real backend at
 * https://api-us.example/prod/, which can't be had): OTP requests, tokens, customers and each
 * customer's wallet, limits, payments, bank accounts, promotions, loyalty and self-exclusion.
 * Everything is built from what the app sends; nothing survives stop().
 */
package stubs.backend

import java.time.Instant

internal class OtpRequest(
    val referenceId: String,
    val phone: String,
    val code: String,
    val expiresAt: Instant,
    var triesLeft: Int,
    var used: Boolean = false,
)

/** An issued token pair; phone names the person, who may not have signed up yet. */
internal class TokenGrant(
    val phone: String,
    val accessToken: String,
    val refreshToken: String,
    val accessExpiresAt: Instant,
    var revoked: Boolean = false,
)

internal class Limits(
    var daily: Double? = null,
    var weekly: Double? = null,
    var monthly: Double? = null,
    var createdAt: Instant? = null,
) {
    val enabled get() = daily != null || weekly != null || monthly != null
}

internal class WalletTransaction(
    val transactionId: String,
    val reference: String,
    /** 1 deposit, 2 withdrawal, 3 bonus */
    val typeCode: Int,
    val description: String,
    val amount: Double,
    val createdAt: Instant,
    var status: String,
    val primerId: String? = null,
)

internal class ClientSession(val clientToken: String, val amount: Double, val createdAt: Instant)

internal class FundingSource(
    val fundingSourceId: String,
    val name: String,
    val routingNumber: String,
    val accountNumber: String,
    val createdAt: Instant,
)

internal class Instrument(val token: String, val last4: String, val network: String, val createdAt: Instant)

internal class SelfExclusion(val typeId: Int, val intervalId: Int, val reasonId: Int, val writtenReason: String?, val since: Instant)

internal class Customer(
    val legacyId: Int,
    val guid: String,
    val phone: String,
    var firstName: String,
    var lastName: String,
    var email: String,
    var birthDate: String,
    var stateId: Int?,
    var postalCode: String,
    val createdAt: Instant,
) {
    var tacAccepted = false
    val segmentId = 1
    val typeId = 1
    val serialId get() = 100000 + legacyId

    var balance = 0.0
    var totalDeposit = 0.0
    var totalWithdrawal = 0.0
    var firstDepositAt: Instant? = null
    val transactions = mutableListOf<WalletTransaction>()
    var lastClientSession: ClientSession? = null
    val instruments = mutableListOf<Instrument>()
    val fundingSources = mutableListOf<FundingSource>()

    val depositLimit = Limits()
    val spendLimit = Limits()

    val acquiredPromotions = linkedSetOf<Int>()
    val unlockedPromotions = linkedSetOf<Int>()

    var loyaltyOptedIn = false
    var loyaltyMemberSince: Instant? = null
    var points = 0
    var pointsEarned = 0
    var pointsRedeemed = 0
    /** challengeId -> "OptedIn" / "Claimed"; absent means NotOptedIn. */
    val challengeStatus = mutableMapOf<String, String>()
    /** Idempotency-Key -> reward id already redeemed under it. */
    val redemptions = mutableMapOf<String, String>()

    var selfExclusion: SelfExclusion? = null
    val supportMessages = mutableListOf<Map<String, String>>()
}
