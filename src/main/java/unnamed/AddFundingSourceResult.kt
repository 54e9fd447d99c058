/*
 * Pairs the withdrawal options from adding a funding source with an optional error message.
 */
package unnamed

data class AddFundingSourceResult(val options: WithdrawalOptions?, val error: String?)
