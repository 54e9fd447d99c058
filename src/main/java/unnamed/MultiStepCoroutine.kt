/*
 * Runs one of many small suspending steps as a single two-argument function. invoke makes a fresh
 * copy through create and runs its invokeSuspend, which picks a branch by caseId. Each branch
 * reads its inputs from primary and secondary, sets started, and makes one suspending call with
 * this as the continuation. If that call returns the suspended marker, the branch returns it and
 * is entered again later with the call's result. On that second entry the branch skips its setup,
 * passes result through throwOnFailure, and then either returns result or finishes its remaining
 * work.
 */
package unnamed

import android.app.Activity
import android.location.Location
import android.os.DeadObjectException
import android.os.RemoteException
import io.primer.android.paymentmethods.core.composer.composable.ComposerUiEvent
import java.io.IOException

// Coroutine body shared by several suspend blocks; caseId selects which block runs.
// `started` records that the block already suspended once and is now being resumed.
class MultiStepCoroutine : x95, (Any?, Any?) -> Any? {

  /**
   * Set to true just before each branch's single suspending call and never cleared, so an instance
   * passes at most one suspension point.
   */
  var started = false
  /**
   * Fixed at construction; create gives every copy the same caseId, so the copy runs the same
   * branch.
   */
  val caseId: Byte
  /**
   * Mutable because create may fill it with the invoke argument, branch 0 stores the amount here
   * across suspension, and branch 19 clears it.
   */
  var primary: Any? = null
  /**
   * Captured input for the whole life of the instance; create copies it into every new instance.
   */
  val secondary: Any?

  constructor(primary: Any?, secondary: Any?, completion: zj0?, caseId: Byte) : super(2, completion) {
    this.caseId = caseId
    this.primary = primary
    this.secondary = secondary
  }

  /**
   * Leaves primary null; create then either keeps it null (caseIds 0 and 21) or sets it to the
   * invoke argument.
   */
  constructor(secondary: Any?, completion: zj0?, caseId: Byte) : super(2, completion) {
    this.caseId = caseId
    this.secondary = secondary
  }

  /**
   * Gives each invoke its own instance, so started begins false and resume state is not shared.
   * For example, caseId 5 invoked with a SendScope s yields a copy whose primary is s and whose
   * secondary is the captured handler. CaseId 0 discards value because branch 0 reads its input
   * from the view model instead.
   */
  override fun create(value: Any?, completion: zj0?): zj0 =
      when (caseId.toInt()) {
        0, 21 -> MultiStepCoroutine(secondary, completion, caseId)
        3, 4, 5, 6, 12, 14, 17, 19 -> {
          val block = MultiStepCoroutine(secondary, completion, caseId)
          block.primary = value
          block
        }
        else -> MultiStepCoroutine(primary, secondary, completion, caseId)
      }

  /**
   * p2 must be the completion, or the unchecked cast throws ClassCastException; the copy starts
   * with Unit as its first result.
   */
  override fun invoke(p1: Any?, p2: Any?): Any? =
      (create(p1, p2 as zj0) as MultiStepCoroutine).invokeSuspend(Unit)

  @Suppress("UNCHECKED_CAST")
  override fun invokeSuspend(result: Any?): Any? {
    // Compared by identity (===) with each suspending call's return value to tell whether the call
    // has paused.
    val suspended = fl0.COROUTINE_SUSPENDED
    return when (caseId.toInt()) {
      0 -> {
        val viewModel = secondary as AddFundsViewModel
        val amount: String
        val outcome: Any?
        if (started) {
          amount = primary as String
          CoroutineSupport.throwOnFailure(result)
          outcome = result
        } else {
          CoroutineSupport.throwOnFailure(result)
          // A request with no amount ends the block here, before anything suspends or any state
          // changes.
          amount = viewModel.request.amount ?: return Unit
          val repository = viewModel.repository
          // Locals do not survive a suspension, so the amount is kept in primary for the resumed
          // entry to read.
          primary = amount
          started = true
          outcome = FundsRepository.loadBanks(repository, this)
          if (outcome === suspended) {
            return suspended
          }
        }
        // The load result must be CatalogSuccess or CatalogFailure; any other value throws
        // NoWhenBranchMatchedException.
        if (outcome is CatalogSuccess) {
          val config = outcome.value as PaymentConfig
          viewModel.limits = config
          val savedState = viewModel.savedState
          // fundedTotal keeps its previous value whenever parseDouble returns null for the amount.
          viewModel.fundedTotal = AppUtils.parseDouble(amount) ?: viewModel.fundedTotal
          val storedAmount = savedState.get("add_funds_amount") as Double?
          var presetAmount: Double? = null
          // Only a saved amount above zero counts as a preset. A stored 0.0 leaves presetAmount
          // null, so resolveAmount, presetIndex and amountLabel treat the entry as having no
          // preset, and manualEntry is false whatever is saved.
          if (storedAmount != null && storedAmount > 0.0) {
            presetAmount = storedAmount
          }
          val total = AddFundsViewModel.resolveAmount(config, presetAmount)
          viewModel.suggestedAmount = total
          val preset = viewModel.presetIndex(config, total, presetAmount != null)
          viewModel.selectedPreset = preset
          val stateFlow = viewModel.uiState
          // Every pass builds the new state from a fresh read, and the loop repeats until g
          // returns true for that read and the new state. The last copy argument is total > 0.0,
          // so a total of 0.0 gives false.
          do {
            val current = stateFlow.value
            val state = current as AddFundsUiState
            val presets = config.presets
            val label = viewModel.amountLabel(total, presetAmount != null)
            val manualEntry =
                presetAmount != null && savedState.get("add_funds_manual_entry") == true
            val formatted = AppUtils.formatAmount(total)
          } while (!stateFlow.g(
              current,
              state.copy(false, amount, presets, preset, label, manualEntry, formatted, total > 0.0)))
          // refresh runs only on the success path, after the state update has gone through.
          viewModel.refresh()
        } else {
          if (outcome !is CatalogFailure) {
            throw NoWhenBranchMatchedException()
          }
          // On failure only the first two copy arguments are given (false and the amount), so the
          // other fields keep their current values.
          val stateFlow = viewModel.uiState
          while (true) {
            val current = stateFlow.value
            if (stateFlow.g(current, (current as AddFundsUiState).copy(false, amount))) {
              break
            }
          }
        }
        Unit
      }
      // This branch and branches 8, 9, 11, 13, 15, 25 and 28 return the call's value directly.
      // They need no marker check, because the suspended marker and a finished value are both
      // handed back unchanged, and a resumed entry returns result.
      1 -> {
        if (started) {
          CoroutineSupport.throwOnFailure(result)
          result
        } else {
          CoroutineSupport.throwOnFailure(result)
          val locationService = (primary as GpsJurisdictionChecker).locationService
          val location = secondary as Location
          started = true
          locationService.checkJurisdiction(location, this)
        }
      }
      // The controller is captured in primary and the event in secondary; branch 3 is the reverse,
      // with the event coming from the invoke argument.
      2 -> {
        if (started) {
          CoroutineSupport.throwOnFailure(result)
        } else {
          CoroutineSupport.throwOnFailure(result)
          val flow = (primary as PlayerController).flow
          val navigate = secondary as ComposerUiEvent.Navigate
          started = true
          if (flow.emit(navigate, this) === suspended) {
            return suspended
          }
        }
        Unit
      }
      3 -> {
        if (started) {
          CoroutineSupport.throwOnFailure(result)
        } else {
          CoroutineSupport.throwOnFailure(result)
          val event = primary as ComposerUiEvent
          val flow = (secondary as PlayerController).flow
          started = true
          if (flow.emit(event, this) === suspended) {
            return suspended
          }
        }
        Unit
      }
      4 -> {
        // The task supplies the channel, the nested block and the completion action; the scope
        // comes from the invoke argument.
        val task = secondary as ChannelTask
        if (started) {
          CoroutineSupport.throwOnFailure(result)
        } else {
          CoroutineSupport.throwOnFailure(result)
          val scope = primary as el0
          val channel = task.channel as EventChannel
          val context = scope.h0()
          val channelScope = ChannelScope(channel, context)
          val block = task.block as MultiStepCoroutine
          started = true
          // The nested block gets a ChannelScope built from the task's channel and the scope's
          // context, and this as its completion.
          if (block.invoke(channelScope, this) === suspended) {
            return suspended
          }
        }
        (task.onComplete as CompletionAction).invoke()
        Unit
      }
      // Branches 5, 6 and 14 share one shape: the invoke argument, placed in primary by create, is
      // passed to the captured handler's handle.
      5 -> {
        if (started) {
          CoroutineSupport.throwOnFailure(result)
        } else {
          CoroutineSupport.throwOnFailure(result)
          val scope = primary as SendScope
          val handler = secondary as SendScopeHandler
          started = true
          if (handler.handle(scope, this) === suspended) {
            return suspended
          }
        }
        Unit
      }
      6 -> {
        if (started) {
          CoroutineSupport.throwOnFailure(result)
        } else {
          CoroutineSupport.throwOnFailure(result)
          val input = primary as HandlerInput
          val handler = secondary as InputHandler
          started = true
          if (handler.handle(input, this) === suspended) {
            return suspended
          }
        }
        Unit
      }
      7 -> {
        if (started) {
          CoroutineSupport.throwOnFailure(result)
        } else {
          CoroutineSupport.throwOnFailure(result)
          // Hands the captured collector to a on the flow. Branches 16 and 17 wrap their target in
          // ForwardingCollector instead; branch 17 takes the flow from secondary and the wrapped
          // target from the invoke argument.
          val flow = primary as lj1
          val collector = secondary as ar4
          started = true
          if (flow.a(collector, this) === suspended) {
            return suspended
          }
        }
        Unit
      }
      8 -> {
        if (started) {
          CoroutineSupport.throwOnFailure(result)
          result
        } else {
          CoroutineSupport.throwOnFailure(result)
          // Branch 8 passes secondary as is; branch 9 unwraps ValueBox.value and branch 13 unwraps
          // Pending.value first.
          val block = primary as (Any?, Any?) -> Any?
          started = true
          block.invoke(secondary, this)
        }
      }
      9 -> {
        if (started) {
          CoroutineSupport.throwOnFailure(result)
          result
        } else {
          CoroutineSupport.throwOnFailure(result)
          val block = primary as (Any?, Any?) -> Any?
          val value = (secondary as ValueBox).value
          started = true
          block.invoke(value, this)
        }
      }
      10 -> {
        if (started) {
          CoroutineSupport.throwOnFailure(result)
        } else {
          CoroutineSupport.throwOnFailure(result)
          val events = (primary as ContactViewModel).events
          val error = secondary as ContactError
          val messageRes: Int
          // Only SubjectError and MessageError map to a message. Any other error throws
          // NoWhenBranchMatchedException before started is set, so it fails on the first entry.
          if (error == SubjectError) {
            messageRes = com.dramenix.gameservices.R.string.subject_error
          } else {
            if (error != MessageError) {
              throw NoWhenBranchMatchedException()
            }
            messageRes = com.dramenix.gameservices.R.string.message_error
          }
          val message = ErrorMessage(messageRes)
          started = true
          // send takes the continuation first and the message second.
          if (events.send(this, message) === suspended) {
            return suspended
          }
        }
        Unit
      }
      11 -> {
        if (started) {
          CoroutineSupport.throwOnFailure(result)
          result
        } else {
          CoroutineSupport.throwOnFailure(result)
          val executor = primary as TaskExecutor
          val block = secondary as (Any?) -> Any?
          val scoped = ScopedBlock(executor, null, block, 1)
          started = true
          executor.execute(false, scoped, this)
        }
      }
      12 -> {
        if (started) {
          CoroutineSupport.throwOnFailure(result)
        } else {
          CoroutineSupport.throwOnFailure(result)
          val collector = primary as ItemCollector
          val loader = AppUtils.loader
          val items = secondary as List<*>
          started = true
          // The loader comes from AppUtils, not from the instance; it receives the captured items
          // and the invoke-argument collector.
          if (loader.load(items, collector, this) === suspended) {
            return suspended
          }
        }
        Unit
      }
      13 -> {
        if (started) {
          CoroutineSupport.throwOnFailure(result)
          result
        } else {
          CoroutineSupport.throwOnFailure(result)
          val block = primary as (Any?, Any?) -> Any?
          val value = (secondary as Pending).value
          started = true
          block.invoke(value, this)
        }
      }
      14 -> {
        if (started) {
          CoroutineSupport.throwOnFailure(result)
        } else {
          CoroutineSupport.throwOnFailure(result)
          val event = primary as StateEvent
          val handler = secondary as EventHandler
          started = true
          if (handler.handle(event, this) === suspended) {
            return suspended
          }
        }
        Unit
      }
      15 -> {
        if (started) {
          CoroutineSupport.throwOnFailure(result)
          result
        } else {
          CoroutineSupport.throwOnFailure(result)
          val checker = primary as LocationChecker
          val location = secondary as Location
          started = true
          checker.check(location, this)
        }
      }
      16 -> {
        if (started) {
          CoroutineSupport.throwOnFailure(result)
        } else {
          CoroutineSupport.throwOnFailure(result)
          val flow = primary as lj1
          val collector = ForwardingCollector(secondary, 1)
          started = true
          if (flow.a(collector, this) === suspended) {
            return suspended
          }
        }
        Unit
      }
      17 -> {
        if (started) {
          CoroutineSupport.throwOnFailure(result)
        } else {
          CoroutineSupport.throwOnFailure(result)
          val flow = secondary as lj1
          val collector = ForwardingCollector(primary, 2)
          started = true
          if (flow.a(collector, this) === suspended) {
            return suspended
          }
        }
        Unit
      }
      18 -> {
        val tracker = primary as ActivityTracker
        if (started) {
          CoroutineSupport.throwOnFailure(result)
        } else {
          CoroutineSupport.throwOnFailure(result)
          val client = tracker.client
          val activity = secondary as Activity
          // Builds a chain: a ClientTask for the activity becomes a BlockFlow, is transformed with
          // the tracker, is prepared, and is then collected back into the tracker through a
          // ForwardingCollector.
          val task = ClientTask(client, activity, null, 3)
          val source = BlockFlow(task, 3)
          val flow = AppUtils.prepare(FlowTransform(source, tracker, 4))
          val collector = ForwardingCollector(tracker, 3)
          started = true
          if (flow.a(collector, this) === suspended) {
            return suspended
          }
        }
        Unit
      }
      19 -> {
        if (started) {
          CoroutineSupport.throwOnFailure(result)
        } else {
          CoroutineSupport.throwOnFailure(result)
          val action = primary
          val viewModel = secondary as GamesViewModel
          val events = viewModel.events
          val event: Any
          if (action == PromoAction) {
            val savedState = viewModel.savedState
            // The pending promo id is read and then removed, so it is sent at most once; it is
            // null if none was stored.
            val promoId = savedState.get("gamesPendingPromoId") as Int?
            savedState.remove("gamesPendingPromoId")
            event = PromoEvent(promoId)
          } else {
            if (action !is OpenAction) {
              throw NoWhenBranchMatchedException()
            }
            event = OpenEvent(action.target)
          }
          // Clears primary before suspending, so the instance holds no reference to the action
          // while it waits.
          primary = null
          started = true
          if (events.send(this, event) === suspended) {
            return suspended
          }
        }
        Unit
      }
      20 -> {
        if (started) {
          CoroutineSupport.throwOnFailure(result)
        } else {
          CoroutineSupport.throwOnFailure(result)
          val events = (primary as GamesViewModel).events
          started = true
          // secondary is sent unchanged as the event.
          if (events.send(this, secondary) === suspended) {
            return suspended
          }
        }
        Unit
      }
      21 -> {
        val viewModel = secondary as GamesViewModel
        // This first check sits outside the try, so a failure on the first entry is not caught
        // below. On a resumed entry the check inside the try runs, so an IOException delivered
        // through result is logged instead of thrown.
        if (!started) {
          CoroutineSupport.throwOnFailure(result)
        }
        try {
          val stored: Any?
          if (started) {
            CoroutineSupport.throwOnFailure(result)
            stored = result
          } else {
            val prefs = viewModel.prefs
            started = true
            stored = Interop.switchContext(prefs.dispatcher, PrefsReadTask(prefs, null, 2), this)
            if (stored === suspended) {
              return suspended
            }
          }
          val key = stored as String
          var sort: GamesSort? = null
          // A stored key that matches no entry leaves sort null, which the log line and the state
          // update then carry.
          for (entry in GamesSort.all) {
            if ((entry as GamesSort).key == key) {
              sort = entry
              break
            }
          }
          val logger = AppLog.logger
          logger.tag("Games")
          logger.debug("Stored games sort=%s", sort)
          val stateFlow = viewModel.uiState
          do {
            val current = stateFlow.value
            var state = current as GamesUiState
            // The sort is applied only while the state has none, so a choice already made is not
            // replaced. If the state already has a sort, the unchanged state goes to g.
            if (state.sort == null) {
              state = state.copy(sort = sort)
            }
          } while (!stateFlow.g(current, state))
        } catch (e: IOException) {
          val logger = AppLog.logger
          logger.tag("Games")
          logger.error("Failed to load stored games sort choice", e)
        }
        Unit
      }
      22 -> {
        val viewModel = primary as GamesViewModel
        val signedIn: Any?
        if (started) {
          CoroutineSupport.throwOnFailure(result)
          signedIn = result
        } else {
          CoroutineSupport.throwOnFailure(result)
          // When busy, the block returns before suspending and records nothing.
          if (viewModel.isBusy()) {
            return Unit
          }
          started = true
          signedIn = viewModel.isSignedIn(this)
          if (signedIn === suspended) {
            return suspended
          }
        }
        // Pending promo data is removed here, so only the game request is saved; when signed in,
        // nothing further happens.
        if (!(signedIn as Boolean)) {
          // Remember the requested game so play can continue after signing in.
          val gameId = (secondary as PlayRequest).gameId
          val savedState = viewModel.savedState
          savedState.remove("gamesPendingPromoId")
          savedState.put("play", "gamesPendingAction")
          savedState.put(gameId, "gamesPendingGameId")
          viewModel.launch(GamesTask(viewModel, null, 2))
          return Unit
        }
        Unit
      }
      23 -> {
        // As in branch 21, an IOException from the write is caught only on the resumed entry or
        // from inside switchContext. The write's result is discarded.
        if (!started) {
          CoroutineSupport.throwOnFailure(result)
        }
        try {
          if (started) {
            CoroutineSupport.throwOnFailure(result)
          } else {
            val prefs = (primary as GamesViewModel).prefs
            val key = (secondary as GamesSort).key
            started = true
            val saved =
                Interop.switchContext(prefs.dispatcher, PrefsWriteTask(prefs, key, null, 0), this)
            if (saved === suspended) {
              return suspended
            }
          }
        } catch (e: IOException) {
          val logger = AppLog.logger
          logger.tag("Games")
          logger.error("Failed to save games sort choice", e)
        }
        Unit
      }
      24 -> {
        if (started) {
          CoroutineSupport.throwOnFailure(result)
        } else {
          CoroutineSupport.throwOnFailure(result)
          val engine = primary as ScriptEngine
          // Any previous isolate is closed before a new one is made and stored on the engine.
          engine.isolate?.close()
          val sandbox = secondary as wa2
          val params = DefaultIsolateParams(7)
          // Creation runs while holding sandbox.d, so reading the state and adding the new isolate
          // to sandbox.w happen under one lock. An ordinal of 0 calls sa2.g; 1 calls sa2.h with a
          // message; 2 throws IllegalStateException; any other value throws AssertionError.
          val isolate = synchronized(sandbox.d) {
            val created: sa2
            val state = EnumUtils.ordinalOf(sandbox.x)
            if (state == 0) {
              created =
                  try {
                    sa2.g(sandbox, params)
                  } catch (e: DeadObjectException) {
                    sandbox.n(e)
                    sa2.h(sandbox, "sandbox found dead during call to createIsolate")
                  } catch (e: RemoteException) {
                    sandbox.n(e)
                    throw RuntimeException(e)
                  } catch (e: RuntimeException) {
                    sandbox.n(e)
                    throw e
                  }
            } else if (state == 1) {
              created = sa2.h(sandbox, "sandbox was dead before call to createIsolate")
            } else if (state == 2) {
              throw IllegalStateException("Cannot create isolate in closed sandbox")
            } else {
              throw AssertionError("unreachable")
            }
            sandbox.w.add(created)
            created
          }
          engine.isolate = isolate
          // The console callback is registered only when z contains this feature name. The isolate
          // is read again and checked, throwing UninitializedPropertyAccessException if it is
          // unset.
          if (sandbox.z.contains("JS_FEATURE_CONSOLE_MESSAGING")) {
            val current =
                engine.isolate
                    ?: throw UninitializedPropertyAccessException(
                        "lateinit property isolate has not been initialized")
            val callback = ConsoleCallback(engine, 25)
            synchronized(current.d) { current.m.z(Interop.mainExecutor(current.i.v), callback) }
          }
          val current =
              engine.isolate
                  ?: throw UninitializedPropertyAccessException(
                      "lateinit property isolate has not been initialized")
          // In the script, encode writes one byte below 0x80, two below 0x800 and three otherwise.
          // For example, 0xE9 gives 0xC0|(0xE9>>6)=0xC3 and 0x80|(0xE9&0x3F)=0xA9. decode turns
          // each byte into one character code.
          started = true
          // Polyfills TextDecoder/TextEncoder, which the isolate does not provide.
          if (engine.evaluate(
              current,
              "globalThis.TextDecoder = class {\n    constructor() {}\n    decode(input) {\n        const arr = input instanceof Uint8Array ? input : new Uint8Array(input);\n        let str = \"\";\n        for (let i = 0; i < arr.length; i++) {\n            str += String.fromCharCode(arr[i]);\n        }\n        return str;\n    }\n};\n\nglobalThis.TextEncoder = class {\n    constructor() {}\n    encode(str) {\n        const bytes = [];\n        for (let i = 0; i < str.length; i++) {\n            const code = str.charCodeAt(i);\n            if (code < 0x80) bytes.push(code);\n            else if (code < 0x800) {\n                bytes.push(0xc0 | (code >> 6), 0x80 | (code & 0x3f));\n            } else {\n                bytes.push(\n                    0xe0 | (code >> 12),\n                    0x80 | ((code >> 6) & 0x3f),\n                    0x80 | (code & 0x3f)\n                );\n            }\n        }\n        return new Uint8Array(bytes);\n    }\n};",
              this) === suspended) {
            return suspended
          }
        }
        Unit
      }
      25 -> {
        if (started) {
          CoroutineSupport.throwOnFailure(result)
          result
        } else {
          CoroutineSupport.throwOnFailure(result)
          val runner = (primary as ScriptEngine).runner
          val request = secondary as ScriptRequest
          started = true
          // The runner's result is returned to the caller unchanged.
          runner.execute(request, this)
        }
      }
      26 -> {
        val manager = primary as SessionManager
        if (started) {
          CoroutineSupport.throwOnFailure(result)
        } else {
          CoroutineSupport.throwOnFailure(result)
          started = true
          // After disconnect finishes, on the direct or the resumed path, the state is set to Idle
          // and the listener is removed. If disconnect throws, neither step runs.
          if (manager.disconnect(this) === suspended) {
            return suspended
          }
        }
        val state = manager.state
        state.i(null, SessionState.Idle)
        manager.listeners.remove(secondary as SessionListener)
        Unit
      }
      27 -> {
        if (started) {
          CoroutineSupport.throwOnFailure(result)
        } else {
          CoroutineSupport.throwOnFailure(result)
          val lifecycle = (primary as LifecycleBinder).lifecycle
          val block = secondary as (Any?, Any?) -> Any?
          started = true
          // Runs the lifecycle-bound block through switchContext; its result is discarded.
          if (Interop.switchContext(bw2.a.v, ro(lifecycle, block, null), this) === suspended) {
            return suspended
          }
        }
        Unit
      }
      28 -> {
        if (started) {
          CoroutineSupport.throwOnFailure(result)
          result
        } else {
          CoroutineSupport.throwOnFailure(result)
          val host = primary as ScopeHost
          val scope = host.scope
          val request = secondary as HostRequest
          // The task is run within the host's scope, and its result is returned.
          val task = HostTask(request, host, null)
          started = true
          CoroutineSupport.runScoped(scope, task, this)
        }
      }
      else -> {
        // Any caseId not listed above lands here: it waits for the channel to be ready, then
        // offers secondary. The offer's return value is ignored.
        val channelScope = primary as ChannelScope
        if (started) {
          CoroutineSupport.throwOnFailure(result)
        } else {
          CoroutineSupport.throwOnFailure(result)
          val channel = channelScope.channel
          started = true
          if (channel.awaitReady(this) === suspended) {
            return suspended
          }
        }
        channelScope.channel.offer(secondary)
        Unit
      }
    }
  }
}
