/*
 * Assembles a MessageNotifier on each get() call from the ContextHolder's Context plus a
 * CrashLogger and a ForegroundChecker, the latter two pulled from their providers at call time;
 * the result goes through FileUtils.checkNotNull before being returned.
 */
package i.j.a.appstate;

import app.notification.MessageNotifier;
import app.editor.imageoptions.FileUtils;
import app.logging.CrashLogger;

import javax.inject.Provider;

public final class TermsControllerFactory implements Provider<MessageNotifier> {
  public final ContextHolder contextHolder;

  public final Provider<CrashLogger> sessionProvider;

  /**
   * Typed to the ForegroundChecker interface, so any implementation, such as the
   * ForegroundCheckerImpl that CheckerFactory builds, can be supplied here.
   */
  public final Provider<ForegroundChecker> checkerProvider;

  public TermsControllerFactory(ContextHolder contextHolder, Provider<CrashLogger> sessionProvider, Provider<ForegroundChecker> checkerProvider) {
    this.contextHolder = contextHolder;
    this.sessionProvider = sessionProvider;
    this.checkerProvider = checkerProvider;
  }

  @Override
  public MessageNotifier get() {
    ContextHolder holder = contextHolder;
    CrashLogger logger = sessionProvider.get();
    ForegroundChecker checker = checkerProvider.get();
    MessageNotifier notifier = new MessageNotifier(holder.context, logger, checker);
    FileUtils.checkNotNull(notifier, "Cannot return null from a non-@Nullable @Provides method");
    return notifier;
  }
}
