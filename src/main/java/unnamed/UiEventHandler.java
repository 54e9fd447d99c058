/*
 * Single Function1 that routes UI callbacks to several view models or a dialog fragment. The id
 * byte picks the branch and the bound receiver supplies the target. Most branches cast the
 * argument, then forward it to a view-model method, launch a coroutine in the view model's scope,
 * or update a StateStore through a compare-and-set retry loop, so that a concurrent write is
 * re-read rather than overwritten. Every branch returns Unit except two kinds: case 0, which
 * returns an int, and paths that call Check.noWhenBranchMatched, which return null.
 */
package unnamed;

import com.dramenix.gameservices.feature.onboarding.ui.fragments.StatesPickerDialogFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class UiEventHandler extends FunctionReference implements Function1 {
   // Selects which bound function this reference invokes.
   public final byte $id;

   /**
    * The first six arguments go to FunctionReference; only the id is stored here and used for
    * dispatch.
    */
   public UiEventHandler(int arity, Object boundReceiver, Class owner, String name, String signature, int flags, byte id) {
      super(arity, boundReceiver, owner, name, signature, flags);
      this.$id = id;
   }

   @Override
   public final Object invoke(Object argument) {
      switch (this.$id) {
      case 0: {
         double amount = ((Number) argument).doubleValue();
         ((AddFundsViewModel) this.receiver).getClass();
         // Converts an amount into whole hundredths, rounding half to even: 0.125 becomes 12.5 and
         // rounds to 12. The receiver is only null-checked.
         return (int) Math.rint(amount * 100.0);
      }
      case 1: {
         BonusOption option = (BonusOption) argument;
         // The getClass calls throw NullPointerException on a null argument or receiver before any
         // work is done.
         option.getClass();
         DepositViewModel viewModel = (DepositViewModel) this.receiver;
         viewModel.getClass();
         // Starts a coroutine in the deposit view model's scope for the chosen bonus option and
         // returns without waiting for it.
         CoroutineBuilders.launch(CoroutineDelay.scopeOf(viewModel), null, new CoroutineTask(option, viewModel, null, (byte) 11), 3);
         return Unit.INSTANCE;
      }
      case 2: {
         ItemWrapper item = (ItemWrapper) argument;
         item.getClass();
         ((DepositViewModel) this.receiver).onItemClick(item);
         return Unit.INSTANCE;
      }
      case 3: {
         ItemWrapper item = (ItemWrapper) argument;
         item.getClass();
         ((DepositViewModel) this.receiver).onItemClick(item);
         return Unit.INSTANCE;
      }
      case 4: {
         String selection = (String) argument;
         selection.getClass();
         DepositViewModel viewModel = (DepositViewModel) this.receiver;
         viewModel.getClass();
         // The coroutine is launched before the state update below, so it may observe either the
         // old or the new state.
         CoroutineBuilders.launch(CoroutineDelay.scopeOf(viewModel), null, new LaunchTask(viewModel, selection, null, (byte) 7), 3);
         StateStore state = viewModel.uiState;
         Object current;
         DepositUiState depositState;
         // The loop retries until the copy is written over the exact value it was built from. The
         // stored copy carries the new selection.
         do {
            current = state.getValue();
            depositState = (DepositUiState) current;
         } while (!state.compareAndSet(current,
               DepositUiState.copy(depositState, false, null, null, null, false, false, selection, null, true, false, null, 3455)));
         return Unit.INSTANCE;
      }
      case 5: {
         Identifiable reward = (Identifiable) argument;
         reward.getClass();
         GamesLobbyViewModel viewModel = (GamesLobbyViewModel) this.receiver;
         viewModel.getClass();
         Logger logger = AppLog.logger;
         logger.tag("Games");
         // Logs the reward's id and simple class name under the Games tag before branching.
         logger.debug("Reward click id=%s type=%s", reward.getId(), ClassNames.of(reward.getClass()).simpleName());
         // The rewards header launches a task. Promotion rewards branch on whether they are
         // claimable. DeleteHelper rewards do nothing here and return Unit, and any other type
         // returns null.
         if (reward.equals(RewardsHeader.INSTANCE)) {
            CoroutineBuilders.launch(CoroutineDelay.scopeOf(viewModel), null, new ViewModelTask(viewModel, null, (byte) 8), 3);
         } else if (reward instanceof PromotionReward) {
            PromotionReward promotionReward = (PromotionReward) reward;
            PromotionData promotion = promotionReward.promotion;
            boolean claimable = promotion.isClaimable();
            int promotionId = promotion.id;
            if (claimable) {
               Content content = viewModel.currentContent();
               List rewardItems;
               if (content != null) {
                  rewardItems = content.rewardItems;
               } else {
                  rewardItems = null;
               }
               // When there is no content or no item list, an empty list is used, so the position
               // lookup still runs and the promotion is still tracked.
               List items = rewardItems == null ? EmptyAnnotations.INSTANCE : rewardItems;
               CrossSellTracker.trackSelectPromotion(viewModel.analyticsTracker, promotion.title, "home_rewards_carousel",
                     CoroutineDelay.findPosition(new RewardPredicate(promotionReward, (byte) 0), items),
                     String.valueOf(promotionId), promotion.title);
               CrossSellTracker.trackCrossSellClick(viewModel.analyticsTracker, "games_home", null, 6);
               CoroutineBuilders.launch(CoroutineDelay.scopeOf(viewModel), null, new ViewModelTask(viewModel, null, (byte) 9), 3);
            } else if (!viewModel.isBusy() && viewModel.isSignedIn()) {
               Content content = viewModel.currentContent();
               List items = null;
               if (content != null) {
                  items = content.rewardItems;
               }
               if (items == null) {
                  items = EmptyAnnotations.INSTANCE;
               }
               CrossSellTracker.trackSelectPromotion(viewModel.analyticsTracker, promotion.title, "home_rewards_carousel",
                     CoroutineDelay.findPosition(new ItemPredicate(reward, (byte) 16), items),
                     String.valueOf(promotionId), promotion.title);
               viewModel.resetPendingState();
               viewModel.savedStateHandle.set(promotionId, "gamesPendingPromoId");
               viewModel.navigator.openDeposit(viewModel.isSignedIn());
            }
         } else if (!(reward instanceof DeleteHelper)) {
            Check.noWhenBranchMatched();
            return null;
         }
         return Unit.INSTANCE;
      }
      case 6: {
         DeleteHelper challenge = (DeleteHelper) argument;
         challenge.getClass();
         GamesLobbyViewModel viewModel = (GamesLobbyViewModel) this.receiver;
         viewModel.getClass();
         String challengeId = challenge.id;
         ChallengeCardUi card = viewModel.findGameDetails(challengeId);
         if (card != null) {
            String cardId = card.id;
            Logger logger = AppLog.logger;
            logger.tag("Games");
            logger.debug("Home challenge action id=%s status=%s lottery=%s", cardId, card.status,
                  card.type == ChallengeType.LOTTERY);
            // tryHandle gets the first chance. Only when it returns false is the card's action
            // ordinal inspected: 0 does nothing, 1 tracks a cross-sell click and opens the lottery
            // offer, 2 logs a continue event and highlights the card, and anything else returns
            // null.
            if (!ChallengeStatusMapper.tryHandle(card, viewModel.challengeRepository, "home_rewards_carousel",
                  viewModel.timeProvider, "games_home", viewModel.formatUnclaimedLabel(challengeId))) {
               // Ordinal 0 needs no further action.
               int ordinal = ChallengeStatusMapper.actionOf(card).ordinal();
               if (ordinal != 0) {
                  if (ordinal != 1) {
                     if (ordinal != 2) {
                        Check.noWhenBranchMatched();
                        return null;
                     }
                     // A card that is already highlighted is skipped, so repeated continue taps
                     // neither log again nor re-add it.
                     if (!viewModel.highlightedGameIds.contains(cardId)) {
                        viewModel.timeProvider.logEvent("challenge_continue", "games_home", viewModel.formatUnclaimedLabel(challengeId));
                        if (!viewModel.highlightedGameIds.contains(cardId)) {
                           // The set is replaced with a new one holding the card id, and then
                           // updateRewardsCards runs.
                           viewModel.highlightedGameIds = SetUtils.plusElement(viewModel.highlightedGameIds, cardId);
                           logger.tag("Games");
                           logger.debug("Home continue shows qualifying order id=%s", cardId);
                           viewModel.updateRewardsCards();
                        }
                     }
                  } else {
                     CrossSellTracker.trackCrossSellClick(viewModel.analyticsTracker, "games_home", "rewards_challenges", 2);
                     viewModel.onGameEvent(new OpenOfferEvent(new LotteryHandoff(HandoffType.Offer, card.offerId)));
                  }
               }
            }
         }
         return Unit.INSTANCE;
      }
      case 7: {
         DeleteHelper challenge = (DeleteHelper) argument;
         challenge.getClass();
         GamesLobbyViewModel viewModel = (GamesLobbyViewModel) this.receiver;
         viewModel.getClass();
         String challengeId = challenge.id;
         ChallengeCardUi card = viewModel.findGameDetails(challengeId);
         // An id with no matching card does nothing. Otherwise a details event is logged and the
         // details screen is requested.
         if (card != null) {
            viewModel.timeProvider.logEvent("challenge_details", "games_home", viewModel.formatUnclaimedLabel(challengeId));
            viewModel.onGameEvent(new OpenChallengeDetailsEvent(card.id));
         }
         return Unit.INSTANCE;
      }
      case 8: {
         OngoingMatchBannerUi match = (OngoingMatchBannerUi) argument;
         match.getClass();
         GamesLobbyViewModel viewModel = (GamesLobbyViewModel) this.receiver;
         viewModel.getClass();
         GameCardModel game = match.banner.game;
         Content content = viewModel.currentContent();
         List banners;
         if (content != null) {
            banners = content.ongoingBanners;
         } else {
            banners = null;
         }
         if (banners == null) {
            banners = EmptyAnnotations.INSTANCE;
         }
         banners.getClass();
         // Finds the banner's zero-based index by equality. The logged position is one-based, so
         // the third banner logs "3"; a banner not in the list logs a null position.
         int index = 0;
         Iterator iterator = banners.iterator();
         while (true) {
            if (!iterator.hasNext()) {
               index = -1;
               break;
            }
            OngoingMatchBannerUi other = (OngoingMatchBannerUi) iterator.next();
            other.getClass();
            if (other.equals(match)) {
               break;
            }
            index++;
         }
         Integer found = index;
         if (index < 0) {
            found = null;
         }
         String position = null;
         if (found != null) {
            position = String.valueOf(found.intValue() + 1);
         }
         viewModel.timeProvider.logEvent("ongoing_game_open", "games_home", position);
         // The same position goes to both the event log and the game-open log, and then the game
         // is opened.
         viewModel.logGameOpen(game, "hero_carousel", position);
         viewModel.openGame(game, true);
         return Unit.INSTANCE;
      }
      case 9: {
         ((Set) argument).getClass();
         Worker worker = (Worker) this.receiver;
         ReentrantLock lock = worker.lock;
         lock.lock();
         List listeners;
         try {
            // The peer values are read into a list while the lock is held, and the lock is
            // released before that list is iterated.
            listeners = CollectionsKt.U((Iterable) worker.peers.values());
         } finally {
            lock.unlock();
         }
         Iterator iterator = ((Iterable) listeners).iterator();
         if (iterator.hasNext()) {
            ((PeerListener) iterator.next()).getClass();
            // Any registered listener ends in a NullPointerException.
            throw null;
         }
         return Unit.INSTANCE;
      }
      case 10: {
         Throwable error = (Throwable) argument;
         ((ErrorHandler) this.receiver).onError(error);
         return Unit.INSTANCE;
      }
      case 11: {
         String input = (String) argument;
         input.getClass();
         OtpViewModel viewModel = (OtpViewModel) this.receiver;
         StateStore state = viewModel.state;
         // Keeps only the digit characters and then takes at most 8 of them, so "12-34 56" becomes
         // "123456".
         StringBuilder digits = new StringBuilder();
         int length = input.length();
         for (int index = 0; index < length; index++) {
            char character = input.charAt(index);
            if (Character.isDigit(character)) {
               digits.append(character);
            }
         }
         String code = StringKt.takeFirst(8, digits.toString());
         Object current;
         OtpUiState otpState;
         boolean verifying;
         // The stored copy holds the cleaned code and a flag that is true only when the code has 8
         // digits and isVerifying was false in the state being replaced.
         do {
            current = state.getValue();
            otpState = (OtpUiState) current;
            verifying = otpState.isVerifying;
         } while (!state.compareAndSet(current, OtpUiState.copy(otpState, code, code.length() == 8 && !verifying, false, false, 25)));
         // The state is re-read after the write, and verification starts only for an 8-digit code
         // while that fresh state is not verifying.
         if (code.length() == 8 && !((OtpUiState) state.getValue()).isVerifying) {
            CoroutineBuilders.launch(CoroutineDelay.scopeOf(viewModel), null, new VerifyCodeTask(viewModel, code, null), 3);
         }
         return Unit.INSTANCE;
      }
      case 12: {
         PromotionData promotion = (PromotionData) argument;
         promotion.getClass();
         PromotionsViewModel viewModel = (PromotionsViewModel) this.receiver;
         StateStore state = viewModel.uiState;
         PromotionType type = promotion.type;
         List gameIds = promotion.gameIds;
         int promotionId = promotion.id;
         // Ordinal 0 either opens a claimable promotion or starts a deposit. Ordinal 1 either
         // starts an active free match or plays its games. Ordinal 2 opens the promotion screen
         // with no promotion. Any other ordinal returns null.
         int ordinal = type.ordinal();
         if (ordinal != 0) {
            if (ordinal != 1) {
               if (ordinal != 2) {
                  Check.noWhenBranchMatched();
                  return null;
               }
               viewModel.openPromotion(null);
            } else if (promotion.status == PromotionStatus.Active) {
               // An active promotion does nothing while a free match is already pending. Otherwise
               // the state copy carrying the promotion id is written by CAS retry, and then the
               // coroutine is launched.
               if (((PromotionsUiState) state.getValue()).pendingFreeMatchId == null) {
                  Object current;
                  while (!state.compareAndSet(current = state.getValue(),
                        PromotionsUiState.copy((PromotionsUiState) current, false, false, null, null, false, false, promotionId, false, false,
                        null, null, 1983))) {}
                  CoroutineBuilders.launch(CoroutineDelay.scopeOf(viewModel), null, new SuspendStateLambda(viewModel, promotion, null, (byte) 4), 3);
               }
            } else {
               // No game ids or several game ids open the homepage; exactly one id plays that game
               // directly.
               boolean empty = gameIds.isEmpty();
               OpenHomeAction openHome = OpenHomeAction.INSTANCE;
               if (empty) {
                  AppLog.logger.warn("Free match play now has no game ids id=%d; opening homepage", promotionId);
                  viewModel.sendEvent(openHome);
               } else if (gameIds.size() == 1) {
                  AppLog.logger.debug("Free match play now id=%d gameId=%s", promotionId, CollectionsKt.N(gameIds));
                  viewModel.sendEvent(new PlayGameAction((String) CollectionsKt.N(gameIds)));
               } else {
                  AppLog.logger.debug("Free match play now opens homepage id=%d gameCount=%d", promotionId, gameIds.size());
                  viewModel.sendEvent(openHome);
               }
            }
         } else if (promotion.isClaimable()) {
            viewModel.openPromotion(promotion);
         } else if (!((PromotionsUiState) state.getValue()).isDepositing) {
            if (viewModel.isSignedIn()) {
               // Active and available promotions are joined in that order, so the tracked position
               // counts across both lists.
               ArrayList promotions = CollectionsKt.K((Collection) ((PromotionsUiState) state.getValue()).activePromotions,
                     (Iterable) ((PromotionsUiState) state.getValue()).availablePromotions);
               CrossSellTracker.trackSelectPromotion(viewModel.analytics, promotion.title, "promotions",
                     CoroutineDelay.findPosition(new PromotionPredicate(promotion, (byte) 2), promotions),
                     String.valueOf(promotionId), promotion.title);
            }
            viewModel.savedStateHandle.set(promotionId, "promotionsPendingDepositId");
            viewModel.pager.openDeposit(viewModel.isSignedIn());
         }
         return Unit.INSTANCE;
      }
      case 13: {
         String input = (String) argument;
         input.getClass();
         InputViewModel viewModel = (InputViewModel) this.receiver;
         StateStore state = viewModel.stateFlow;
         StringBuilder digits = new StringBuilder();
         int length = input.length();
         for (int index = 0; index < length; index++) {
            char character = input.charAt(index);
            if (Character.isDigit(character)) {
               digits.append(character);
            }
         }
         // Same digit cleaning and 8-character limit as the OTP case, with isSubmitting taking the
         // place of isVerifying.
         String code = StringKt.takeFirst(8, digits.toString());
         Object current;
         CodeInputState inputState;
         boolean submitting;
         do {
            current = state.getValue();
            inputState = (CodeInputState) current;
            submitting = inputState.isSubmitting;
         } while (!state.compareAndSet(current, CodeInputState.copy(inputState, null, code, false, code.length() == 8 && !submitting, 5)));
         if (code.length() == 8 && !((CodeInputState) state.getValue()).isSubmitting) {
            CoroutineBuilders.launch(CoroutineDelay.scopeOf(viewModel), null, new CoroutineTask(viewModel, code, null, (byte) 19), 3);
         }
         return Unit.INSTANCE;
      }
      case 14: {
         int country = ((Number) argument).intValue();
         ((SignUpViewModel) this.receiver).onCountrySelected(country);
         return Unit.INSTANCE;
      }
      case 15: {
         String input = (String) argument;
         input.getClass();
         SignUpViewModel viewModel = (SignUpViewModel) this.receiver;
         StateStore state = viewModel.uiState;
         StringBuilder digits = new StringBuilder();
         int length = input.length();
         for (int index = 0; index < length; index++) {
            char character = input.charAt(index);
            if (Character.isDigit(character)) {
               digits.append(character);
            }
         }
         // Zip input keeps only digits, at most 5 of them. An unchanged value stops here, so
         // entering the same zip again neither cancels nor restarts the lookup.
         String zipCode = StringKt.takeFirst(5, digits.toString());
         if (!zipCode.equals(((SignupUiState) state.getValue()).zipCode)) {
            JobHandle lookupJob = viewModel.zipLookupJob;
            if (lookupJob != null) {
               // A lookup still running for the previous zip is cancelled before the new value is
               // stored.
               lookupJob.cancel(null);
            }
            Object current;
            SignupUiState updated;
            // Each attempt builds two copies. The first stores the zip, and the second recomputes
            // canSubmit from that updated state. The CAS succeeds only against the value both
            // copies were built from.
            do {
               current = state.getValue();
               updated = SignupUiState.copy((SignupUiState) current, null, null, null, null, zipCode, null, null, false, false, false,
                     false, false, null, false, 7887);
            } while (!state.compareAndSet(current,
                  SignupUiState.copy(updated, null, null, null, null, null, null, null, false, false, SignUpViewModel.canSubmit(updated), false,
                  false, null, false, 15871)));
            // A lookup starts only for a full 5-digit zip and runs on the view model's dispatcher.
            // Its job is kept so that the next change can cancel it.
            if (zipCode.length() == 5) {
               viewModel.zipLookupJob = CoroutineBuilders.launch(CoroutineDelay.scopeOf(viewModel), viewModel.dispatcher,
                     new CoroutineTask(viewModel, zipCode, null, (byte) 20), 2);
            }
         }
         return Unit.INSTANCE;
      }
      case 16: {
         String firstName = (String) argument;
         firstName.getClass();
         SignUpViewModel viewModel = (SignUpViewModel) this.receiver;
         viewModel.getClass();
         // updateField receives the value in its own slot, nulls elsewhere, and the SignUpField
         // that names the changed field. The last names and email cases below follow the same
         // pattern.
         SignUpViewModel.updateField(viewModel, firstName, null, null, null, SignUpField.FIRST_NAME, 62);
         return Unit.INSTANCE;
      }
      case 17: {
         String lastName = (String) argument;
         lastName.getClass();
         SignUpViewModel viewModel = (SignUpViewModel) this.receiver;
         viewModel.getClass();
         SignUpViewModel.updateField(viewModel, null, lastName, null, null, SignUpField.LAST_NAME, 61);
         return Unit.INSTANCE;
      }
      case 18: {
         String email = (String) argument;
         email.getClass();
         SignUpViewModel viewModel = (SignUpViewModel) this.receiver;
         viewModel.getClass();
         SignUpViewModel.updateField(viewModel, null, null, email, null, SignUpField.EMAIL, 59);
         return Unit.INSTANCE;
      }
      default: {
         UsState usState = (UsState) argument;
         usState.getClass();
         StatesPickerDialogFragment fragment = (StatesPickerDialogFragment) this.receiver;
         fragment.getClass();
         // Publishes the picked state's name, code and id through the fragment, with false passed
         // as the final flag.
         fragment.publishStatesPickerResult(usState.name, usState.code, usState.id, false);
         return Unit.INSTANCE;
      }
      }
   }
}
