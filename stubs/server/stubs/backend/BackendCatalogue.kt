/*
 * Seed catalogue of the local game-backend stand-in (replaces the real backend at
 * https://api-us.example/prod/, which can't be had). Only what a fresh backend would already
 * hold before any customer exists: a few games, the US states list, the app-version config,
 * promotions, loyalty rewards and challenge templates, self-exclusion intervals and the
 * payment/withdrawal configuration. Nothing here is customer data.
 */
package stubs.backend

internal object BackendCatalogue {

    /** App version the app reports in its versionAndroid header; the seed config lets it pass. */
    const val APP_VERSION = "1.0.0"
    const val STORE_URL = "market://details?id=com.dramenix.gameservices"

    class GameSeed(
        val id: String,
        val name: String,
        val colorFrom: String,
        val colorTo: String,
        val minBet: Double,
        val maxWin: Double,
    )

    val games = listOf(
        GameSeed("solitaire-duel", "Solitaire Duel", "#FF7A18", "#AF002D", 1.0, 500.0),
        GameSeed("bubble-blast", "Bubble Blast", "#00C6FF", "#0072FF", 0.5, 250.0),
        GameSeed("word-rush", "Word Rush", "#56AB2F", "#A8E063", 1.0, 300.0),
        GameSeed("block-stack", "Block Stack", "#8E2DE2", "#4A00E0", 2.0, 1000.0),
    )

    class StateSeed(val id: Int, val name: String, val code: String, val activeInApp: Boolean)

    /** Where the games are offered: the rest of the list is present but not active in the app. */
    private val active = setOf("US-CA", "US-NY", "US-NJ", "US-PA", "US-TX", "US-FL", "US-IL", "US-OH", "US-GA", "US-NC")

    val states: List<StateSeed> = listOf(
        "Alabama" to "AL", "Alaska" to "AK", "Arizona" to "AZ", "Arkansas" to "AR", "California" to "CA",
        "Colorado" to "CO", "Connecticut" to "CT", "Delaware" to "DE", "District of Columbia" to "DC",
        "Florida" to "FL", "Georgia" to "GA", "Hawaii" to "HI", "Idaho" to "ID", "Illinois" to "IL",
        "Indiana" to "IN", "Iowa" to "IA", "Kansas" to "KS", "Kentucky" to "KY", "Louisiana" to "LA",
        "Maine" to "ME", "Maryland" to "MD", "Massachusetts" to "MA", "Michigan" to "MI", "Minnesota" to "MN",
        "Mississippi" to "MS", "Missouri" to "MO", "Montana" to "MT", "Nebraska" to "NE", "Nevada" to "NV",
        "New Hampshire" to "NH", "New Jersey" to "NJ", "New Mexico" to "NM", "New York" to "NY",
        "North Carolina" to "NC", "North Dakota" to "ND", "Ohio" to "OH", "Oklahoma" to "OK", "Oregon" to "OR",
        "Pennsylvania" to "PA", "Rhode Island" to "RI", "South Carolina" to "SC", "South Dakota" to "SD",
        "Tennessee" to "TN", "Texas" to "TX", "Utah" to "UT", "Vermont" to "VT", "Virginia" to "VA",
        "Washington" to "WA", "West Virginia" to "WV", "Wisconsin" to "WI", "Wyoming" to "WY",
    ).mapIndexed { i, (name, abbr) -> StateSeed(i + 1, name, "US-$abbr", "US-$abbr" in active) }

    class PromoSeed(
        val id: Int,
        val title: String,
        val description: String,
        val type: String,
        val value: Double,
        val minDeposit: Double,
        /** Promotions with a code are not listed as active; they are unlocked with the code. */
        val code: String?,
    )

    val promotions = listOf(
        PromoSeed(101, "First deposit match", "100% match on your first deposit, up to \$50.", "DepositMatch", 50.0, 10.0, null),
        PromoSeed(102, "Free match", "One free entry to any game.", "FreeMatch", 5.0, 0.0, null),
        PromoSeed(103, "Welcome bonus", "\$10 bonus for new players.", "Bonus", 10.0, 0.0, "WELCOME10"),
    )

    class RewardSeed(val rewardId: String, val name: String, val cost: Int, val templateType: String, val orderIndex: Int)

    val rewards = listOf(
        RewardSeed("rw-free-match", "Free match", 100, "FreeMatch", 1),
        RewardSeed("rw-bonus-5", "\$5 bonus", 450, "Bonus", 2),
        RewardSeed("rw-bonus-10", "\$10 bonus", 850, "Bonus", 3),
    )

    class ChallengeSeed(
        val challengeId: String,
        val name: String,
        val description: String,
        val templateType: String,
        val rewardAmount: Int,
        /** Completed once the customer's settled deposits reach this total. */
        val depositTarget: Double,
    )

    val challenges = listOf(
        ChallengeSeed("ch-first-deposit", "First deposit", "Make your first deposit.", "GameDiscovery", 100, 0.01),
        ChallengeSeed("ch-deposit-50", "Deposit \$50", "Deposit \$50 in total.", "GameBoost", 250, 50.0),
        ChallengeSeed("ch-active-days", "Active days", "Deposit \$200 in total.", "ActiveDays", 500, 200.0),
    )

    class IntervalSeed(val intervalId: Int, val description: String, val isPermanent: Boolean)

    val selfExclusionIntervals = listOf(
        IntervalSeed(1, "24 hours", false),
        IntervalSeed(2, "7 days", false),
        IntervalSeed(3, "30 days", false),
        IntervalSeed(4, "6 months", false),
        IntervalSeed(5, "1 year", false),
        IntervalSeed(6, "Permanent", true),
    )
    val selfExclusionTypes = mapOf(1 to "Time-out", 2 to "Self-exclusion")

    const val DEPOSIT_MIN = 10.0
    const val DEPOSIT_MAX = 500.0
    val depositAmounts = listOf(10.0, 25.0, 50.0, 100.0)
    const val WITHDRAWAL_MIN = 10.0
    const val WITHDRAWAL_MAX = 5000.0
    const val DEFAULT_DEPOSIT_LIMIT_NAME = "monthly"
    const val DEFAULT_DEPOSIT_LIMIT = 2500.0
    const val DEFAULT_SPEND_LIMIT_NAME = "monthly"
    const val DEFAULT_SPEND_LIMIT = 2500.0
}
