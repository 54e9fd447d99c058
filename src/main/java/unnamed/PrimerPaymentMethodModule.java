/*
 * Connects one backend-driven payment method to the Primer SDK by adding its parts to the
 * registries handed to each hook. The error hook appends an error mapper, and the provider,
 * navigation and descriptor hooks register factories under the method type taken from
 * dependencies. e builds, for every SdkContainer in its list, a container of factories for status,
 * session, polling and payment handling, plus a web-redirect container, and stores both under
 * their class names. The brand, checker, configuration and vaulted hooks change nothing.
 */
package unnamed;

import android.content.Context;

import io.primer.android.assets.ui.registry.BrandRegistry;
import io.primer.android.configuration.data.model.ConfigurationData;
import io.primer.android.core.di.DependencyContainer;
import io.primer.android.core.di.SdkContainer;
import io.primer.android.errors.data.mapper.DefaultErrorMapperRegistry;
import io.primer.android.errors.domain.ErrorMapperRegistry;
import io.primer.android.paymentmethods.PaymentMethodCheckerRegistry;
import io.primer.android.paymentmethods.PaymentMethodDescriptorFactoryRegistry;
import io.primer.android.paymentmethods.PaymentMethodModule;
import io.primer.android.paymentmethods.core.composer.provider.PaymentMethodProviderFactoryRegistry;
import io.primer.android.paymentmethods.core.composer.provider.VaultedPaymentMethodProviderFactoryRegistry;
import io.primer.android.paymentmethods.core.ui.navigation.PaymentMethodNavigationFactoryRegistry;
import io.primer.android.webRedirectShared.di.WebRedirectContainer;
import io.primer.checkout.orchestrator.presentation.BackendDrivenComposerProviderFactory;
import io.primer.checkout.orchestrator.presentation.BackendDrivenNavigationHandlerFactory;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public final class PrimerPaymentMethodModule implements PaymentMethodModule {
    /**
     * Provides paymentMethodType, the key used by d, f and i, and is handed to the
     * DependencyFactory2 objects built in e.
     */
    public final BackendDrivenPaymentMethod dependencies;

    public PrimerPaymentMethodModule(final BackendDrivenPaymentMethod dependencies) {
        this.dependencies = dependencies;
    }

    /**
     * The registry is cast to DefaultErrorMapperRegistry before a new BackendDrivenErrorMapper is
     * added through its field a; any other registry type throws ClassCastException.
     */
    @Override   // io.primer.android.paymentmethods.PaymentMethodModule
    public final void a(final ErrorMapperRegistry errorMapperRegistry) {
        ((DefaultErrorMapperRegistry)errorMapperRegistry).a.add(new BackendDrivenErrorMapper());
    }

    /**
     * Empty: nothing is added to the brand registry for this method.
     */
    @Override   // io.primer.android.paymentmethods.PaymentMethodModule
    public final void b(final BrandRegistry brandRegistry) {
    }

    /**
     * Empty: nothing is added to the checker registry for this method.
     */
    @Override   // io.primer.android.paymentmethods.PaymentMethodModule
    public final void c(final PaymentMethodCheckerRegistry paymentMethodCheckerRegistry) {
    }

    @Override   // io.primer.android.paymentmethods.PaymentMethodModule
    public final void d(final PaymentMethodProviderFactoryRegistry paymentMethodProviderFactoryRegistry) {
        // Passes the BackendDrivenComposerProviderFactory class together with this method's type
        // to the registry's b.
        paymentMethodProviderFactoryRegistry.b(BackendDrivenComposerProviderFactory.class, this.dependencies.paymentMethodType);
    }

    /**
     * The list is cast to SdkContainer elements, so any other element type throws
     * ClassCastException during iteration; every container in it gets its own fresh pair of
     * containers.
     */
    @Override   // io.primer.android.paymentmethods.PaymentMethodModule
    public final void e(final ArrayList c) {
        for (final SdkContainer sdkContainer : (ArrayList<SdkContainer>) c) {
            final Object defaultValue = BackendDrivenContainer.DEFAULT;
            final BackendDrivenPaymentMethod dependencies = this.dependencies;
            new DependencyFactory2(dependencies, (byte)23);
            final BackendDrivenContainer backendContainer = new BackendDrivenContainer();
            // The outer SDK container's map a receives both new containers, keyed by fully
            // qualified class name.
            final ConcurrentHashMap containers = sdkContainer.a;
            final String name = BackendDrivenContainer.class.getName();
            // Registers the factories of the backend-driven container, keyed by class.
            final SdkDependencyFactory statusSourceFactory = new SdkDependencyFactory((byte)2);
            final String statusSourceName = PaymentStatusDataSource.class.getName();
            final KClassRef statusSourceClass = KClassFactory.getKClass(PaymentStatusDataSource.class);
            // Each factory key pairs the Kotlin class reference with that class's fully qualified
            // name.
            final DependencyContainer.Key statusSourceKey = new DependencyContainer.Key(statusSourceClass, statusSourceName);
            // Both data sources and the status repository are stored wrapped in SynchronizedLazy,
            // while the interactor, handlers, polling policy and poll-status interactor are stored
            // as bare factories.
            final SynchronizedLazy statusSourceLazy = new SynchronizedLazy(statusSourceFactory, null, 2, null);
            final ConcurrentHashMap factories = backendContainer.factories;
            factories.put(statusSourceKey, statusSourceLazy);
            // Factories built with backendContainer receive the container they are registered in.
            final DependencyFactory3 statusRepositoryFactory = new DependencyFactory3(backendContainer, (byte)0);
            final String statusRepositoryName = PaymentStatusRepository.class.getName();
            final KClassRef statusRepositoryClass = KClassFactory.getKClass(PaymentStatusRepository.class);
            factories.put(new DependencyContainer.Key(statusRepositoryClass, statusRepositoryName), new SynchronizedLazy(statusRepositoryFactory, null, 2, null));
            final SdkDependencyFactory interactorFactory = new SdkDependencyFactory(backendContainer, (byte)3);
            final String interactorName = BackendDrivenInteractor.class.getName();
            final KClassRef interactorClass = KClassFactory.getKClass(BackendDrivenInteractor.class);
            factories.put(new DependencyContainer.Key(interactorClass, interactorName), interactorFactory);
            final SdkDependencyFactory dataHandlerFactory = new SdkDependencyFactory(backendContainer, (byte)4);
            final String dataHandlerName = PaymentDataHandler.class.getName();
            final KClassRef dataHandlerClass = KClassFactory.getKClass(PaymentDataHandler.class);
            factories.put(new DependencyContainer.Key(dataHandlerClass, dataHandlerName), dataHandlerFactory);
            final SdkDependencyFactory resumeHandlerFactory = new SdkDependencyFactory(backendContainer, (byte)5);
            final String resumeHandlerName = PaymentResumeHandler.class.getName();
            final KClassRef resumeHandlerClass = KClassFactory.getKClass(PaymentResumeHandler.class);
            factories.put(new DependencyContainer.Key(resumeHandlerClass, resumeHandlerName), resumeHandlerFactory);
            final SdkDependencyFactory sessionSourceFactory = new SdkDependencyFactory((byte)6);
            final String sessionSourceName = SessionDataSource.class.getName();
            final KClassRef sessionSourceClass = KClassFactory.getKClass(SessionDataSource.class);
            factories.put(new DependencyContainer.Key(sessionSourceClass, sessionSourceName), new SynchronizedLazy(sessionSourceFactory, null, 2, null));
            final DependencyFactory3 pollingPolicyFactory = new DependencyFactory3(backendContainer, (byte)1);
            final String pollingPolicyName = PollingPolicy.class.getName();
            final KClassRef pollingPolicyClass = KClassFactory.getKClass(PollingPolicy.class);
            factories.put(new DependencyContainer.Key(pollingPolicyClass, pollingPolicyName), pollingPolicyFactory);
            final DependencyFactory3 pollStatusFactory = new DependencyFactory3(backendContainer, (byte)2);
            final String pollStatusName = PollStatusInteractor.class.getName();
            final KClassRef pollStatusClass = KClassFactory.getKClass(PollStatusInteractor.class);
            factories.put(new DependencyContainer.Key(pollStatusClass, pollStatusName), pollStatusFactory);
            // The container goes into the shared map only after all seven factories are in place;
            // put replaces any container stored earlier under the same name, so repeated calls
            // keep only the latest.
            containers.put(name, backendContainer);
            // The redirect container gets its own DependencyFactory2 built from the same
            // dependencies, with variant 24.
            final WebRedirectContainer i = new WebRedirectContainer(new DependencyFactory2(dependencies, (byte)24));
            final ConcurrentHashMap redirectContainers = sdkContainer.a;
            final String redirectName = WebRedirectContainer.class.getName();
            // b is called on the redirect container before it is stored, so its effect is in place
            // before other code can fetch the container from the map.
            i.b();
            redirectContainers.put(redirectName, i);
        }
    }

    @Override   // io.primer.android.paymentmethods.PaymentMethodModule
    public final void f(final PaymentMethodDescriptorFactoryRegistry paymentMethodDescriptorFactoryRegistry) {
        // Pairs this method's type with a new BackendDrivenDescriptorFactory through the
        // registry's a.
        paymentMethodDescriptorFactoryRegistry.a(this.dependencies.paymentMethodType, new BackendDrivenDescriptorFactory());
    }

    /**
     * Empty: the context and configuration data are not used by this module.
     */
    @Override   // io.primer.android.paymentmethods.PaymentMethodModule
    public final void g(final Context context, final ConfigurationData configurationData) {
    }

    /**
     * Empty: no factory is added to the vaulted-provider registry.
     */
    @Override   // io.primer.android.paymentmethods.PaymentMethodModule
    public final void h(final VaultedPaymentMethodProviderFactoryRegistry vaultedPaymentMethodProviderFactoryRegistry) {
    }

    @Override   // io.primer.android.paymentmethods.PaymentMethodModule
    public final void i(final PaymentMethodNavigationFactoryRegistry paymentMethodNavigationFactoryRegistry) {
        // Passes the BackendDrivenNavigationHandlerFactory class together with this method's type
        // to the registry's b.
        paymentMethodNavigationFactoryRegistry.b(BackendDrivenNavigationHandlerFactory.class, this.dependencies.paymentMethodType);
    }
}
