/*
 * Builds a new TaskRunner on every get call from an executor, two service handles and a tagged
 * holder, each pulled fresh from one of the four injected providers. The providers are read in a
 * fixed order: executor, first handle, holder, second handle. Each result is cast, so a provider
 * that yields another type throws ClassCastException before the runner is built.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ProviderFactory implements InstanceProvider {
   public final InstanceProvider executorProvider;
   public final InstanceProvider handleProvider;
   public final LazyProvider holderProvider;
   public final InstanceProvider secondHandleProvider;

   public ProviderFactory(InstanceProvider executorProvider, InstanceProvider handleProvider, LazyProvider holderProvider,
         InstanceProvider secondHandleProvider) {
      this.executorProvider = executorProvider;
      this.handleProvider = handleProvider;
      this.holderProvider = holderProvider;
      this.secondHandleProvider = secondHandleProvider;
   }

   @Override
   public final Object get() {
      Executor executor = (Executor) this.executorProvider.get();
      ServiceHandle handle = (ServiceHandle) this.handleProvider.get();
      TaggedHolder holder = (TaggedHolder) this.holderProvider.get();
      ServiceHandle secondHandle = (ServiceHandle) this.secondHandleProvider.get();
      return new TaskRunner(executor, handle, holder, secondHandle);
   }
}
