/*
 * Gathers suspend entry points that each take one holder object and drive its work. Most of them
 * hand off to a single call, while a few carry real logic. initializeAnalytics runs a startup
 * sequence in order: it gets a token, identifies the user, flushes events queued before the
 * tracker started, launches a timer task for a positive token, and then configures and starts an
 * attribution SDK at most once. loadSelfExclusionCatalog parses a fetched catalog, caches it on
 * the loader and reuses it on later calls. Shared flags and queues are changed only while holding
 * the owning object's lock.
 */
package unnamed

import com.optimove.android.optimobile.Optimobile
import io.norrozo.Norrozo
import io.primer.android.core.domain.None
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

object ResumableTaskLambda {
    suspend fun initializeAnalytics(sequence: InitSequence) {
        val token = sequence.initialize()
        // uid is null when initialize returns null, and identify then receives null.
        val uid = token?.toString()
        sequence.analytics.identify(uid)

        val analytics = sequence.analytics
        if (AnalyticsTracker.isAvailable()) {
            // Flush events queued before the tracker was started
            val pending = synchronized(analytics.lock) {
                // Setting started and copying then clearing the queue inside one lock means two
                // callers cannot both take the same queued events; report runs only after the lock
                // is released.
                analytics.started = true
                val queued = analytics.pendingEvents.toList()
                analytics.pendingEvents.clear()
                queued
            }
            pending.forEach { (event, payload) -> analytics.report(event, payload) }
        }

        if (token != null) {
            val timer = sequence.timer
            val value: Int = token
            // Only a positive token starts the timer task: a token of 42 gives the id "42", while
            // zero or a negative value skips it.
            if (value > 0) {
                val id = value.toString()
                timer.scope.launch(block = LaunchTimerTask(timer, id, null, 0))
            }
        }

        val sdk = sequence.sdk as AttributionSdk
        if (sdk.isConfigured()) {
            val appId = "YOUR_APP_KEY".trim()
            // The customer user id is set only when a token existed.
            uid?.let { sdk.api.setCustomerUserId(it) }
            val store = "website".trim()
            // The out-of-store value is passed only if it is non-empty after trimming.
            if (store.isNotEmpty()) {
                sdk.api.setOutOfStore(store)
            }
            // Check-and-set under sdk.lock: if the SDK is already started or initialized this
            // yields false, so init, listener registration and start happen at most once even when
            // calls race; registration and start run outside the lock.
            val startNow = synchronized(sdk.lock) {
                if (sdk.started || sdk.initialized) {
                    false
                } else {
                    sdk.initialized = true
                    sdk.api.init(appId, null, sdk.context)
                    true
                }
            }
            if (startNow) {
                sdk.api.registerSessionReadyListener(ReadyAndDeepLinkListener(12))
                sdk.api.subscribeForDeepLink(ReadyAndDeepLinkListener(13))
                sdk.api.start(ApplicationHolder(sdk, 17))
            }
        }
    }
    suspend fun checkConfig(provider: ConfigProvider): Any? = provider.checkRunner.check()
    suspend fun refreshSessionTokens(manager: SessionTokenManager): Any? = manager.refresh()
    suspend fun stopBindingWhenIdle(binding: GameCardBinding) {
        // Waits five seconds and then cancels and clears the job only if no subscribers remain; a
        // subscriber arriving during the wait keeps the job alive.
        delay(5000L)
        if ((binding.subscribers as SubscriberCounter).count <= 0) {
            (binding.job as Job?)?.cancel(null)
            binding.job = null
        }
    }
    suspend fun updateSettingsCopy(holder: CartStateHolder) {
        // hasProfile is true only for a loaded profile with a positive count; a profile whose
        // count is zero is still stored.
        val profile = holder.profileSource.load() as ProfileInfo?
        holder.state.update {
            (it as SettingsCopy).copy(
                hasProfile = profile != null && profile.count > 0,
                profile = profile,
            )
        }
    }
    suspend fun runRequestFlow(flow: RequestFlow) { flow.execute() }

    suspend fun emitMutablePreference(emitter: EventEmitter, value: Boolean) {
        emitter.emit(EventKey.MUTABLE_PREFERENCE, value)
    }
    suspend fun runItemSync(task: ItemSyncTask) { CoroutineBuilders.drain(task) }

    suspend fun runRefresher(refresher: Refresher) { refresher.refresh() }

    suspend fun runPoller(poller: Poller): Any? = poller.poll()

    suspend fun runWorker(worker: Worker) { worker.work() }
    /**
     * Suspends until LogoutCallback resumes the continuation; cancelling the caller cancels the
     * wait.
     */
    suspend fun logoutNorrozo(req: LogoutRequest): Any? =
        suspendCancellableCoroutine { cont ->
            Norrozo.logout(req.context, LogoutCallback(cont, 0))
        }
    suspend fun loadPlayerState(controller: PlayerController) {
        // compareAndSet moves to Preload only from Idle, so a state set meanwhile by other code is
        // kept.
        if (!(controller.load() as Boolean) && controller.preloadEnabled) {
            controller.state.compareAndSet(PlaybackState.Idle, PlaybackState.Preload)
        }
    }

    suspend fun syncCoordinatorCheck(coordinator: SyncCoordinator): Any? =
        withContext(coordinator.dispatcher, CheckStepTask(coordinator, null, 3))    suspend fun runParallelChecks(runner: ParallelCheckRunner): Any? =
        runner.runAll(
            arrayOf<Function1<*, *>>(
                ParallelCheckStep(runner, null, 1),
                ParallelCheckStep(runner, null, 2),
                ParallelCheckStep(runner, null, 3),
            )
        )

    suspend fun runVisibility(controller: VisibilityController) { controller.update(true) }

    suspend fun runQuery(holder: QueryHolder): Any? = holder.query.execute()

    suspend fun runDispatcher(dispatcher: EventDispatcher) {
        val result = dispatcher.interactor.c(None.a)
        // Completion is posted only on success; a failed result is dropped without a signal.
        if (result.isSuccess) {
            dispatcher.completion.post(Unit)
        }
    }

    /**
     * collect on this stream does not return normally, so these runners return Nothing and end
     * only by cancellation or an exception.
     */
    suspend fun runLifecycle(host: LifecycleHost): Nothing =
        host.viewModel.eventBus.events.collect(ActionCollector(host, 4))
    suspend fun runReportUpload(uploader: ReportUploader) { uploader.upload() }

    suspend fun unregisterPush(task: PushUnregisterTask) {
        val analytics = task.reporting.analytics
        // The enabled flag is read under the analytics lock, and only that snapshot decides
        // whether to unregister.
        val cached = synchronized(analytics.lock) { analytics.enabled }
        if (cached) {
            try {
                val sdk = PushSdk.instance
                    ?: throw IllegalStateException("Optimove.initialize() must be called")
                Optimobile.pushUnregister(sdk.context)
            } catch (e: Exception) {
                val log = AppLog.logger
                log.tag("Reporter")
                log.error("optimove push unregister failed", e)
            }
        }
        // The unregister flag is set whether or not push unregistration ran or succeeded.
        task.preferences.set(PushPreferences.UNREGISTER_KEY, true)
    }
    suspend fun updateFilterState(updater: FilterStateUpdater) {
        val repository = updater.source.repository
        // Runs the repository query on the repository's own executor, and the result is cast to
        // Boolean.
        val enabled = CoroutineBuilders.runWithin(
            repository.executor,
            RepositoryQueryTask(repository, null, 3),
        ) as Boolean
        updater.state.update { it.copy(enabled = enabled) }
    }

    suspend fun runScheduleHolder(holder: ScheduleHolder) { holder.schedule.refresh() }

    suspend fun runShutdown(handler: ShutdownHandler): Nothing =
        handler.viewModel.eventBus.events.collect(ActionCollector(handler, 6))

    suspend fun runClear(handler: ClearHandler): Nothing =
        handler.viewModel.eventBus.events.collect(FragmentEventCollector(handler, 4))
    suspend fun navigateToLimits(host: NavigationHost) {
        val log = AppLog.logger
        log.tag("Rips")
        log.debug("Rips navigating to limits")
        host.navigation.send(DismissDialogAndNavigate)
    }

    suspend fun runPageResolver(resolver: PageResolver): Any? = resolver.join()

    suspend fun loadSelfExclusionCatalog(loader: CatalogLoader): Any? {
        val cached = loader.catalog
        // A cached catalog is returned without fetching.
        if (cached != null) return CatalogSuccess(cached)
        return when (val result = withContext(loader.dispatcher, CatalogFetchTask(loader, null, 1)) as CatalogResult) {
            is CatalogSuccess -> {
                val response = result.value as CatalogResponse
                val depositTimes = ArrayList<CatalogItem>()
                val sessionTimes = ArrayList<CatalogItem>()
                for (product in response.products) {
                    val type = product.type
                    // Products with a type or period of zero or less are skipped; type 2 goes to
                    // depositTimes, type 3 to sessionTimes, and any other type is skipped by
                    // continue.
                    if (type > 0 && product.period > 0) {
                        val kind = when (type) {
                            2 -> CatalogType.TIMEOUT
                            3 -> CatalogType.SUSPENSION
                            else -> null
                        } ?: continue
                        val target = when (kind) {
                            CatalogType.TIMEOUT -> depositTimes
                            CatalogType.SUSPENSION -> sessionTimes
                        }
                        for (interval in product.intervals) {
                            // Intervals with an id of zero or less are dropped.
                            if (interval.id > 0) {
                                target.add(CatalogItem(interval.id, interval.unit, product.type, product.period, kind, interval.label))
                            }
                        }
                    }
                }
                val range = CatalogRange(depositTimes = depositTimes, sessionTimes = sessionTimes)
                // An empty range is not cached and is reported as a failure with code 200, so the
                // next call fetches again.
                if (!range.isEmpty) {
                    loader.catalog = range
                    CatalogSuccess(range)
                } else {
                    CatalogFailure(ApiError(200, "Self-exclusion catalog empty"))
                }
            }
            is CatalogFailure -> result
        }
    }
    suspend fun runProgress(tracker: ProgressTracker) { tracker.update() }

    /**
     * Only sends ResultSentinel on the navigation channel; nothing is loaded here.
     */
    suspend fun loadSessionForSettings(holder: SettingsHolder) { holder.navigation.send(ResultSentinel) }
}
