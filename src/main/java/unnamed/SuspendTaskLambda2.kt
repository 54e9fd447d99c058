/*
 * Runs one of four coroutine tasks chosen by caseIndex, each with receiver cast to the type it
 * needs. Case 0 loads a customer profile through ThrottledFetcher. Case 1 decides whether
 * PushStartupInitializer registers for push at startup. Case 2 performs a pull refresh in
 * RewardsViewModel, and any other case sends a withdraw limit message. level serves as a working
 * integer: the fetch generation in case 0, a session flag in case 1, the refresh generation in
 * case 2 and a value passed to the constructor in case 3. create copies receiver, case and, for
 * case 3, level onto a new completion, and invoke runs that copy with Unit.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class SuspendTaskLambda2(private val receiver: Any?, completion: Continuation2?, private val caseIndex: Byte):
    SuspendLambda(2, completion),
    Function2<CoroutineScope, Continuation2, Any?> {
    /**
     * Stays 0 unless the secondary constructor sets it or a case assigns it during invokeSuspend.
     */
    private var level: Int = 0

    /**
     * Fixes caseIndex at 3 and keeps the given level, which case 3 compares against 6.
     */
    constructor(level: Int, receiver: WithdrawViewModel, completion: Continuation2?) : this(receiver, completion, 3) {
        this.level = level
    }

    /**
     * The casts throw ClassCastException if receiver does not match the case. The else branch uses
     * the secondary constructor, so an unknown case becomes 3 and keeps level.
     */
    override fun create(value: Any?, completion: Continuation2): Continuation2 {
        when (this.caseIndex) {
            0 -> {
                return SuspendTaskLambda2(this.receiver as ThrottledFetcher, completion, 0)
            }

            1 -> {
                return SuspendTaskLambda2(this.receiver as PushStartupInitializer, completion, 1)
            }

            2 -> {
                return SuspendTaskLambda2(this.receiver as RewardsViewModel, completion, 2)
            }

            else -> return SuspendTaskLambda2(this.level, this.receiver as WithdrawViewModel, completion)
        }
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation2): Any? {
        when (this.caseIndex) {
            0 -> {
                return (create(
                    p1,
                    p2
                ) as SuspendTaskLambda2).invokeSuspend(Unit)
            }

            1 -> {
                return (create(
                    p1,
                    p2
                ) as SuspendTaskLambda2).invokeSuspend(Unit)
            }

            2 -> {
                return (create(
                    p1,
                    p2
                ) as SuspendTaskLambda2).invokeSuspend(Unit)
            }

            else -> return (create(
                p1,
                p2
            ) as SuspendTaskLambda2).invokeSuspend(Unit)
        }
    }

    override fun invokeSuspend(value: Any?): Any? {
        when (this.caseIndex) {
            0 -> {
                val fetcher = this.receiver as ThrottledFetcher
                ActivityHelper2.throwOnFailure(value)
                // Serve the cached profile while it is less than a minute old
                val cached = synchronized(fetcher.lock) {
                    val entry = fetcher.cache
                    if (entry == null) null else {
                        val age = System.currentTimeMillis() - entry.timestamp
                        if (0 > age) {
                            null
                        } else if (age >= 60000) {
                            null
                        } else entry.profile
                    }
                }
                if (cached != null) {
                    return FetchSuccess(cached)
                }
                // The generation is read under the lock before fetching. It goes to persist
                // together with the mapped profile.
                val generation: Int = synchronized(fetcher.lock) { fetcher.generation }
                this.level = generation
                val result = ActivityHelper2.callAndMapErrorResult(
                    fetcher.dispatcher, PreferenceMigrationWorker(
                        fetcher, null, 5
                    )
                ) as FetchResult
                when (result) {
                    is FetchSuccess -> {
                        val resultDto = result.value as CustomerProfileResponseDto
                        // Missing name and contact fields become empty strings. Identifiers and
                        // timestamps go through PathUtils.normalize instead.
                        val firstName = resultDto.firstName ?: ""
                        val lastName = resultDto.lastName ?: ""
                        val phone = resultDto.phone ?: ""
                        val email = resultDto.email ?: ""
                        val fullName = resultDto.fullName ?: ""
                        val profile = ProfileInfo(
                            PathUtils.normalize(resultDto.customerId), PathUtils.normalize(
                                resultDto.accountId
                            ), firstName, lastName, phone, email, fullName, resultDto.status, PathUtils.normalize(
                                resultDto.createdAt
                            ), PathUtils.normalize(resultDto.updatedAt)
                        )
                        // A profile that fails isValid is still returned as FetchSuccess, but it
                        // is not passed to persist.
                        if (!profile.isValid()) {
                            AppLog.tree.warn("Profile response not persisted: mapped user failed validation")
                            return FetchSuccess(profile)
                        }
                        return fetcher.persist(profile, this.level) as FetchResult?
                    }

                    is FetchResult.Error -> {
                        return result
                    }
                }
            }

            1 -> {
                val initializer = this.receiver as PushStartupInitializer
                ActivityHelper2.throwOnFailure(value)
                // A session needs a non-null, non-blank token. For example, "  " counts as no
                // session and sets level to 0.
                val token = initializer.authRepository.read(
                    AuthRepository.SESSION_KEY
                ) as CharSequence?
                val hasSession = token != null && !token.isBlank()
                this.level = if (hasSession) 1 else 0
                val user = initializer.userStore.currentUser()
                val hasUser = user != null
                // Registration needs both a session and a current user. If either is missing, both
                // flags are logged under the Push tag instead.
                if (this.level != 0 && hasUser) {
                    initializer.pushRegistrar.register()
                    return Unit
                } else {
                    val log = AppLog.tree
                    log.tag("Push")
                    log.debug(
                        "startup register skipped hasSession=%s hasUser=%s",
                        this.level != 0,
                        hasUser
                    )
                    return Unit
                }
            }

            2 -> {
                val viewModel = this.receiver as RewardsViewModel
                val state = viewModel.state
                ActivityHelper2.throwOnFailure(value)
                // A blocked refresh returns before any state is changed.
                if (viewModel.isRefreshBlocked()) return Unit
                viewModel.setPullRefreshing(true)
                // level takes the incremented generation. For example, a refreshGeneration of 4
                // becomes 5 and level becomes 5. That number is passed to completeRefresh or
                // OptInLambda.
                this.level =
                    (viewModel.refreshGeneration++) + 1
                // Existing content shows the refresh indicator, otherwise the full loading state
                if ((state.value as RewardsState).hasContent) {
                    // Re-reads the state and retries until compareAndSet succeeds, so a concurrent
                    // state change is not overwritten by a stale copy.
                    do {
                        val prev = state.value
                    } while (!state.compareAndSet(prev, (prev as RewardsState).copy(isRefreshing = true, isLoading = false, isError = false, refreshMode = RefreshMode.PULL, showEmptyState = false)))
                } else {
                    do {
                        val prev = state.value
                    } while (!state.compareAndSet(prev, (prev as RewardsState).copy(isLoading = true, isError = false, refreshMode = null, showEmptyState = false)))
                }

                // Passes true to fetchUser.
                val result = viewModel.userRepository.fetchUser(true) as FetchResult
                when (result) {
                    is FetchSuccess -> {
                        viewModel.needsRefresh = false
                        val user = result.value as RewardsUser
                        AppLog.tree.debug("Rewards pull refresh user optedIn=%s", user.optedIn)
                        viewModel.updateUser(user)
                        // An opted-in user hands the finish to an OptInLambda launched in
                        // viewModelScope with this refresh's generation. Other users complete the
                        // refresh here.
                        if (user.optedIn) {
                            val membership = MembershipType.Member
                            viewModel.viewModelScope.launch(
                                block = OptInLambda(viewModel, this.level, true, null)
                            )
                        } else {
                            viewModel.completeRefresh(this.level, true)
                        }
                    }

                    is FetchResult.Error -> {
                        // A failed fetch shows the error and then completes the refresh with the
                        // same generation.
                        viewModel.showError(result.error)
                        viewModel.completeRefresh(this.level, true)
                    }
                }
                return Unit
            }

            else -> {
                ActivityHelper2.throwOnFailure(value)
                val gen = this.level
                val events = (this.receiver as WithdrawViewModel).events
                // A level of 6 or more sends the withdraw_methods_limit string as a
                // ShowMessageEvent. For example, 6 sends that event and 5 sends
                // WithdrawLimitMessage.
                if (gen >= 6) events.send(
                    ShowMessageEvent(
                        com.dramenix.gameservices.R.string.withdraw_methods_limit
                    )
                ) else events.send(WithdrawLimitMessage)
                return Unit
            }
        }
    }
}
