package unnamed;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.SavedStateHandleSupport;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import java.util.Map;

/**
 * Hilt's DefaultViewModelFactories.InternalFactoryFactory: wraps an activity's or a fragment's
 * default view-model factory so that the view models that the view-model component builds come
 * from it (Hilt's HiltViewModelFactory), and every other view model from the default factory.
 */
public final class InternalFactoryFactory {
    public final FlagMapHolder keySet;
    public final FlagFactory viewModelComponentBuilder;
    // R8's tag for the merged class; not read.
    public final byte kind;

    public InternalFactoryFactory(FlagMapHolder keySet, FlagFactory viewModelComponentBuilder, byte kind) {
        this.keySet = keySet;
        this.viewModelComponentBuilder = viewModelComponentBuilder;
        this.kind = kind;
    }

    public ViewModelProvider.Factory fromActivity(ComponentActivity activity, ViewModelProvider.Factory delegateFactory) {
        return new HiltFactory(viewModelComponentBuilder, delegateFactory);
    }

    public ViewModelProvider.Factory fromFragment(Fragment fragment, ViewModelProvider.Factory delegateFactory) {
        return new HiltFactory(viewModelComponentBuilder, delegateFactory);
    }

    static final class HiltFactory implements ViewModelProvider.Factory {
        private final FlagFactory builder;
        private final ViewModelProvider.Factory delegateFactory;

        HiltFactory(FlagFactory builder, ViewModelProvider.Factory delegateFactory) {
            this.builder = builder;
            this.delegateFactory = delegateFactory;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass, CreationExtras extras) {
            // Only a view model of the component gets a SavedStateHandle made from the extras.
            if (!ViewModelComponent.builds(modelClass)) {
                return delegateFactory.create(modelClass, extras);
            }
            ViewModelComponent component = builder.savedStateHandle(SavedStateHandleSupport.createSavedStateHandle(extras)).build();
            return modelClass.cast(component.viewModelMap().get(modelClass.getName()).get());
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            if (!ViewModelComponent.builds(modelClass)) {
                return delegateFactory.create(modelClass);
            }
            ViewModelComponent component = builder.savedStateHandle(new SavedStateHandle()).build();
            return modelClass.cast(component.viewModelMap().get(modelClass.getName()).get());
        }
    }
}
