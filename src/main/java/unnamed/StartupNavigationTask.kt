/*
 * Runs one of two startup jobs as a suspend lambda, picked by the kind byte. With 0 the receiver
 * is treated as MainActivity and may be sent to the games screen; with any other value it is
 * treated as BalanceSyncManager and its payment config is loaded. The navigation path reads
 * session and onboarding state, treats ordinary errors as not ready, and navigates only if every
 * check passes. The config path reuses a recent per-segment cache under syncLock, and stores a
 * fresh result only if cachedConfigEpoch did not change while it was fetched.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import unnamed.CoroutineBuilders.runInContext

import com.dramenix.gameservices.MainActivity
import com.dramenix.gameservices.R
import java.util.concurrent.CancellationException

class StartupNavigationTask(
    private val receiver: Any,
    private val kind: Byte
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        run()
    }

    suspend fun run(): Any {
        return if (kind == 0.toByte()) {
            startNavigation(receiver as MainActivity)
        } else {
            loadPaymentConfig(receiver as BalanceSyncManager)
        }
    }

    // Opens the games screen for a signed-in user whose onboarding state is known.
    private suspend fun startNavigation(v: MainActivity): Any {
        val mainActivity = v
        val loggedIn = try {
            val session = mainActivity.userRepository.load()
            session != null
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            false
        }
        val readyOnce = if (!loggedIn) false else try {
            val repository = mainActivity.onboardingRepository
            runInContext(repository.dispatcher, OnboardingTask(repository, null, 1)) as Boolean
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            false
        }
        val onboardingState = if (!readyOnce) OnboardingState.UNKNOWN else try {
            mainActivity.onboardingRepository.loadStatus()
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            OnboardingState.UNKNOWN
        }
        // With no current back stack entry there is nothing to compare against, so nothing
        // happens.
        val currentDest = mainActivity.navController.currentBackStackEntry?.destination?.id ?: return Unit
        val gestureEnabled = ActivityChecks.isGestureEnabled(mainActivity)
        if (!loggedIn || !readyOnce || onboardingState == OnboardingState.UNKNOWN) return Unit
        if (gestureEnabled) return Unit
        val excluded = ExcludedDestinations.resumeCheckSkipped
        if (currentDest == R.id.gamesFragment || currentDest in excluded) return Unit
        // The final options pop up to and including any existing games destination, then launch it
        // single top with saved state restored.
        mainActivity.navController.navigate(
            R.id.gamesFragment,
            null,
            NavOptionsBuilder().apply {
                popUpToId = -1
                enterAnim = -1
                exitAnim = -1
                launchSingleTop = true
                restoreState = true
                popUpToId = R.id.gamesFragment
                popUpToInclusive = true
            }.build()
        )
        return Unit
    }

    private suspend fun loadPaymentConfig(v: BalanceSyncManager): CatalogResult {
        val bsm = v
        val wallet = bsm.walletClient.fetchProfile()
        if (wallet == null || !wallet.isValid()) {
            return CatalogFailure(FetchErrorKind)
        }
        val segmentId = wallet.segmentId
        var generation: Int
        synchronized(bsm.syncLock) {
            val cached = bsm.cachedConfig
            // A cached config for the same segment is reused for up to five minutes.
            val cachedValid = if (cached != null && cached.segmentId == segmentId) {
                // Age must fall in [0, 300000) ms. A config synced 120000 ms ago is reused, while
                // one synced 300000 ms ago, or with a timestamp in the future, is fetched again.
                val age = System.currentTimeMillis() - cached.syncedAtMillis
                if (age in 0L until 300000L) cached.config else null
            } else null
            if (cachedValid != null) {
                return CatalogSuccess(cachedValid)
            }
            generation = bsm.cachedConfigEpoch
        }
        val depositLimitsResult = ResultUtils.callAndMapErrorResult(
            bsm.dispatcher,
            PaymentConfigTask(bsm, segmentId, null, 1)
        ) as CatalogResult
        if (depositLimitsResult is CatalogSuccess) {
            synchronized(bsm.syncLock) {
                // If the epoch moved during the fetch, the result is still returned but not
                // cached.
                if (generation == bsm.cachedConfigEpoch) {
                    bsm.cachedConfig = CachedPaymentConfig(
                        segmentId,
                        depositLimitsResult.value as PaymentConfig,
                        System.currentTimeMillis()
                    )
                }
            }
        }
        return depositLimitsResult
    }
}
