/*
 * Supplies a view-model factory on demand. invoke resolves a lazily held owner and returns that
 * owner's default factory when it has one, and otherwise the given fragment's own default factory.
 * The byte given to the constructor picks a switch branch, but every branch runs the same lookup,
 * so the result depends only on the lazy owner and the fragment. Three static helpers pass a
 * fragment or an activity through a Hilt entry point, together with a delegate factory supplied by
 * the caller. Besides its final fields the provider keeps no state, and each invoke call asks the
 * lazy value for its owner again.
 */
package unnamed;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.EntryPoints;

import kotlin.jvm.functions.Function0;

/**
 * Implements the raw Function0, so invoke hands back a ViewModelProvider.Factory typed as Object,
 * which callers have to cast before use.
 */
public final class ViewModelFactoryProvider
    implements Function0 {

  /**
   * Branch selector set by the constructor. Every value leads to the same lookup in invoke,
   * including negative bytes and values past 28, which reach the default branch.
   */
  public final byte kind;

  /**
   * The fallback source: its default factory is used whenever the lazily resolved owner supplies
   * none.
   */
  public final Fragment fragment;
  /**
   * Holds the owner whose default factory is preferred. The constructor only stores it and never
   * calls getValue, so creating this provider does not resolve the owner; that happens first
   * inside invoke.
   */
  public final LazyValue viewModelLazy;

  // Prefers the lazily resolved owner's default factory and falls back to the fragment's own.
  @Override
  public final Object invoke() {

    // The cases from 0 to 28 and the default all repeat one identical body. Kind 3 and kind 120,
    // for instance, go through exactly the same three steps, and a kind only behaves differently
    // if its own branch is edited.
    switch (kind) {
      case 0: {
        // The owner is resolved here rather than at construction, so it is not needed until a
        // factory is actually requested.
        Object owner = viewModelLazy.getValue();
        // instanceof is false both for null and for owners without a default factory, so either
        // case leaves factoryOwner null and ends in the fragment fallback.
        HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory
            ? (HasDefaultViewModelProviderFactory) owner : null;
        // The null check on the next line also covers a null returned by the owner here, so that
        // case falls back to the fragment as well.
        Object factory = factoryOwner != null ? factoryOwner.getDefaultViewModelProviderFactory() : null;
        // Worked case: if the owner implements the interface and returns factory A, the result is
        // A. If the owner is a plain object or null, the result is
        // fragment.getDefaultViewModelProviderFactory().
        return factory != null ? factory : fragment.getDefaultViewModelProviderFactory();
      }
      case 1: {
        Object owner = viewModelLazy.getValue();
        HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory
            ? (HasDefaultViewModelProviderFactory) owner : null;
        Object factory = factoryOwner != null ? factoryOwner.getDefaultViewModelProviderFactory() : null;
        return factory != null ? factory : fragment.getDefaultViewModelProviderFactory();
      }
      case 2: {
        Object owner = viewModelLazy.getValue();
        HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory
            ? (HasDefaultViewModelProviderFactory) owner : null;
        Object factory = factoryOwner != null ? factoryOwner.getDefaultViewModelProviderFactory() : null;
        return factory != null ? factory : fragment.getDefaultViewModelProviderFactory();
      }
      case 3: {
        Object owner = viewModelLazy.getValue();
        HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory
            ? (HasDefaultViewModelProviderFactory) owner : null;
        Object factory = factoryOwner != null ? factoryOwner.getDefaultViewModelProviderFactory() : null;
        return factory != null ? factory : fragment.getDefaultViewModelProviderFactory();
      }
      case 4: {
        Object owner = viewModelLazy.getValue();
        HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory
            ? (HasDefaultViewModelProviderFactory) owner : null;
        Object factory = factoryOwner != null ? factoryOwner.getDefaultViewModelProviderFactory() : null;
        return factory != null ? factory : fragment.getDefaultViewModelProviderFactory();
      }
      case 5: {
        Object owner = viewModelLazy.getValue();
        HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory
            ? (HasDefaultViewModelProviderFactory) owner : null;
        Object factory = factoryOwner != null ? factoryOwner.getDefaultViewModelProviderFactory() : null;
        return factory != null ? factory : fragment.getDefaultViewModelProviderFactory();
      }
      case 6: {
        Object owner = viewModelLazy.getValue();
        HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory
            ? (HasDefaultViewModelProviderFactory) owner : null;
        Object factory = factoryOwner != null ? factoryOwner.getDefaultViewModelProviderFactory() : null;
        return factory != null ? factory : fragment.getDefaultViewModelProviderFactory();
      }
      case 7: {
        Object owner = viewModelLazy.getValue();
        HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory
            ? (HasDefaultViewModelProviderFactory) owner : null;
        Object factory = factoryOwner != null ? factoryOwner.getDefaultViewModelProviderFactory() : null;
        return factory != null ? factory : fragment.getDefaultViewModelProviderFactory();
      }
      case 8: {
        Object owner = viewModelLazy.getValue();
        HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory
            ? (HasDefaultViewModelProviderFactory) owner : null;
        Object factory = factoryOwner != null ? factoryOwner.getDefaultViewModelProviderFactory() : null;
        return factory != null ? factory : fragment.getDefaultViewModelProviderFactory();
      }
      case 9: {
        Object owner = viewModelLazy.getValue();
        HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory
            ? (HasDefaultViewModelProviderFactory) owner : null;
        Object factory = factoryOwner != null ? factoryOwner.getDefaultViewModelProviderFactory() : null;
        return factory != null ? factory : fragment.getDefaultViewModelProviderFactory();
      }
      case 10: {
        Object owner = viewModelLazy.getValue();
        HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory
            ? (HasDefaultViewModelProviderFactory) owner : null;
        Object factory = factoryOwner != null ? factoryOwner.getDefaultViewModelProviderFactory() : null;
        return factory != null ? factory : fragment.getDefaultViewModelProviderFactory();
      }
      case 11: {
        Object owner = viewModelLazy.getValue();
        HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory
            ? (HasDefaultViewModelProviderFactory) owner : null;
        Object factory = factoryOwner != null ? factoryOwner.getDefaultViewModelProviderFactory() : null;
        return factory != null ? factory : fragment.getDefaultViewModelProviderFactory();
      }
      case 12: {
        Object owner = viewModelLazy.getValue();
        HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory
            ? (HasDefaultViewModelProviderFactory) owner : null;
        Object factory = factoryOwner != null ? factoryOwner.getDefaultViewModelProviderFactory() : null;
        return factory != null ? factory : fragment.getDefaultViewModelProviderFactory();
      }
      case 13: {
        Object owner = viewModelLazy.getValue();
        HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory
            ? (HasDefaultViewModelProviderFactory) owner : null;
        Object factory = factoryOwner != null ? factoryOwner.getDefaultViewModelProviderFactory() : null;
        return factory != null ? factory : fragment.getDefaultViewModelProviderFactory();
      }
      case 14: {
        Object owner = viewModelLazy.getValue();
        HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory
            ? (HasDefaultViewModelProviderFactory) owner : null;
        Object factory = factoryOwner != null ? factoryOwner.getDefaultViewModelProviderFactory() : null;
        return factory != null ? factory : fragment.getDefaultViewModelProviderFactory();
      }
      case 15: {
        Object owner = viewModelLazy.getValue();
        HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory
            ? (HasDefaultViewModelProviderFactory) owner : null;
        Object factory = factoryOwner != null ? factoryOwner.getDefaultViewModelProviderFactory() : null;
        return factory != null ? factory : fragment.getDefaultViewModelProviderFactory();
      }
      case 16: {
        Object owner = viewModelLazy.getValue();
        HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory
            ? (HasDefaultViewModelProviderFactory) owner : null;
        Object factory = factoryOwner != null ? factoryOwner.getDefaultViewModelProviderFactory() : null;
        return factory != null ? factory : fragment.getDefaultViewModelProviderFactory();
      }
      case 17: {
        Object owner = viewModelLazy.getValue();
        HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory
            ? (HasDefaultViewModelProviderFactory) owner : null;
        Object factory = factoryOwner != null ? factoryOwner.getDefaultViewModelProviderFactory() : null;
        return factory != null ? factory : fragment.getDefaultViewModelProviderFactory();
      }
      case 18: {
        Object owner = viewModelLazy.getValue();
        HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory
            ? (HasDefaultViewModelProviderFactory) owner : null;
        Object factory = factoryOwner != null ? factoryOwner.getDefaultViewModelProviderFactory() : null;
        return factory != null ? factory : fragment.getDefaultViewModelProviderFactory();
      }
      case 19: {
        Object owner = viewModelLazy.getValue();
        HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory
            ? (HasDefaultViewModelProviderFactory) owner : null;
        Object factory = factoryOwner != null ? factoryOwner.getDefaultViewModelProviderFactory() : null;
        return factory != null ? factory : fragment.getDefaultViewModelProviderFactory();
      }
      case 20: {
        Object owner = viewModelLazy.getValue();
        HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory
            ? (HasDefaultViewModelProviderFactory) owner : null;
        Object factory = factoryOwner != null ? factoryOwner.getDefaultViewModelProviderFactory() : null;
        return factory != null ? factory : fragment.getDefaultViewModelProviderFactory();
      }
      case 21: {
        Object owner = viewModelLazy.getValue();
        HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory
            ? (HasDefaultViewModelProviderFactory) owner : null;
        Object factory = factoryOwner != null ? factoryOwner.getDefaultViewModelProviderFactory() : null;
        return factory != null ? factory : fragment.getDefaultViewModelProviderFactory();
      }
      case 22: {
        Object owner = viewModelLazy.getValue();
        HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory
            ? (HasDefaultViewModelProviderFactory) owner : null;
        Object factory = factoryOwner != null ? factoryOwner.getDefaultViewModelProviderFactory() : null;
        return factory != null ? factory : fragment.getDefaultViewModelProviderFactory();
      }
      case 23: {
        Object owner = viewModelLazy.getValue();
        HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory
            ? (HasDefaultViewModelProviderFactory) owner : null;
        Object factory = factoryOwner != null ? factoryOwner.getDefaultViewModelProviderFactory() : null;
        return factory != null ? factory : fragment.getDefaultViewModelProviderFactory();
      }
      case 24: {
        Object owner = viewModelLazy.getValue();
        HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory
            ? (HasDefaultViewModelProviderFactory) owner : null;
        Object factory = factoryOwner != null ? factoryOwner.getDefaultViewModelProviderFactory() : null;
        return factory != null ? factory : fragment.getDefaultViewModelProviderFactory();
      }
      case 25: {
        Object owner = viewModelLazy.getValue();
        HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory
            ? (HasDefaultViewModelProviderFactory) owner : null;
        Object factory = factoryOwner != null ? factoryOwner.getDefaultViewModelProviderFactory() : null;
        return factory != null ? factory : fragment.getDefaultViewModelProviderFactory();
      }
      case 26: {
        Object owner = viewModelLazy.getValue();
        HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory
            ? (HasDefaultViewModelProviderFactory) owner : null;
        Object factory = factoryOwner != null ? factoryOwner.getDefaultViewModelProviderFactory() : null;
        return factory != null ? factory : fragment.getDefaultViewModelProviderFactory();
      }
      case 27: {
        Object owner = viewModelLazy.getValue();
        HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory
            ? (HasDefaultViewModelProviderFactory) owner : null;
        Object factory = factoryOwner != null ? factoryOwner.getDefaultViewModelProviderFactory() : null;
        return factory != null ? factory : fragment.getDefaultViewModelProviderFactory();
      }
      case 28: {
        Object owner = viewModelLazy.getValue();
        HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory
            ? (HasDefaultViewModelProviderFactory) owner : null;
        Object factory = factoryOwner != null ? factoryOwner.getDefaultViewModelProviderFactory() : null;
        return factory != null ? factory : fragment.getDefaultViewModelProviderFactory();
      }
      default: {
        // Negative bytes and the values 29 to 127 land here and get the same owner-then-fragment
        // result as the numbered cases.
        Object owner = viewModelLazy.getValue();
        HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory
            ? (HasDefaultViewModelProviderFactory) owner : null;
        Object factory = factoryOwner != null ? factoryOwner.getDefaultViewModelProviderFactory() : null;
        return factory != null ? factory : fragment.getDefaultViewModelProviderFactory();
      }
    }
  }

  /**
   * The parameter order is fragment, lazy owner, kind, which differs from the order the fields are
   * declared in. All three fields are final and set only here, so a provider never changes what it
   * looks up after construction.
   */
  public ViewModelFactoryProvider(Fragment fragment, LazyValue viewModelLazy,
      byte kind) {
    this.kind = kind;

    this.fragment = fragment;
    this.viewModelLazy = viewModelLazy;
  }

  /**
   * Hilt's DefaultViewModelFactories.getFragmentFactory: the fragment's default view-model factory,
   * wrapped so that the view models of the view-model component come from it.
   */
  public static ViewModelProvider.Factory fragmentFactory(Fragment fragment, ViewModelProvider.Factory delegateFactory) {
    // EntryPoints.get reaches the Hilt component behind the fragment and returns its
    // FactoryEntryPoint. The object from buildFlagMap then receives the fragment and
    // delegateFactory through fromFragment, and its result is returned directly. The fragment must
    // be one through which EntryPoints.get can reach such a component.
    return EntryPoints.get(fragment, FactoryEntryPoint.class).buildFlagMap().fromFragment(fragment, delegateFactory);
  }

  public static ViewModelProvider.Factory forFragment(Fragment fragment, ViewModelProvider.Factory delegateFactory) {
    // Forwards without change, so for the same arguments this gives the same result as
    // fragmentFactory.
    return fragmentFactory(fragment, delegateFactory);
  }

  /**
   * Hilt's DefaultViewModelFactories.getActivityFactory.
   */
  public static ViewModelProvider.Factory activityFactory(ComponentActivity activity, ViewModelProvider.Factory delegateFactory) {
    // Activity counterpart of fragmentFactory: the entry point is looked up through the activity,
    // and fromActivity receives the activity and delegateFactory.
    return EntryPoints.get(activity, FactoryEntryPoint.class).buildFlagMap().fromActivity(activity, delegateFactory);
  }
}
