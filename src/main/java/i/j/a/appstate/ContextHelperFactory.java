/*
 * Builds a new ConnectivityNetworkChecker from the Context in the injected ContextHolder on every
 * get() call, then hands it to FileUtils.checkNotNull before returning it, so no instance is
 * reused between calls.
 */
package i.j.a.appstate;

import app.network.ConnectivityNetworkChecker;
import app.editor.imageoptions.FileUtils;

import javax.inject.Provider;

public final class ContextHelperFactory implements Provider<ConnectivityNetworkChecker> {
  public final ContextHolder contextHolder;

  public ContextHelperFactory(ContextHolder contextHolder) {
    this.contextHolder = contextHolder;
  }

  @Override
  public ConnectivityNetworkChecker get() {
    ContextHolder holder = contextHolder;
    ConnectivityNetworkChecker networkChecker = new ConnectivityNetworkChecker(holder.context);
    FileUtils.checkNotNull(networkChecker, "Cannot return null from a non-@Nullable @Provides method");
    return networkChecker;
  }
}
