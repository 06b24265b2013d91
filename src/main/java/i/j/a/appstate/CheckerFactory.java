/*
 * Supplies a new ForegroundCheckerImpl on each get() call, built from the Context held by the
 * injected ContextHolder and passed through FileUtils.checkNotNull before being returned; no
 * instance is kept between calls.
 */
package i.j.a.appstate;

import app.editor.imageoptions.FileUtils;

import javax.inject.Provider;

public final class CheckerFactory implements Provider<ForegroundCheckerImpl> {
  public final ContextHolder contextHolder;

  public CheckerFactory(ContextHolder contextHolder) {
    this.contextHolder = contextHolder;
  }

  @Override
  public ForegroundCheckerImpl get() {
    ContextHolder holder = contextHolder;
    ForegroundCheckerImpl checker = new ForegroundCheckerImpl(holder.context);
    FileUtils.checkNotNull(checker, "Cannot return null from a non-@Nullable @Provides method");
    return checker;
  }
}
