/*
 * When owner has handlers enabled, looks up a handler by name among those found for target's
 * runtime class under owner's lookup mode, and returns the result of invoking it on target;
 * otherwise, or when no handler has that name, it returns null.
 */
package app.reflect;

import app.reflect.util.Task;

public class NamedHandlerCall implements Task<Object> {
    public final ComponentHost owner;
    public final Object target;
    public final String name;

    public NamedHandlerCall(ComponentHost owner, Object target, String name) {
        this.owner = owner;
        this.target = target;
        this.name = name;
    }

    @Override
    public Object call() {
        if (owner.handlersEnabled) {
            Handler handler = (Handler) HandlerLookup.forType(target.getClass(), owner.settings.lookupMode)
                    .handlersByName().get(name);

            if (handler != null) {
                return handler.invoke(target);
            }
        }

        return null;
    }
}
