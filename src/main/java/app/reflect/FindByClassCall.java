/*
 * Returns the first component of owner whose runtime class is exactly type, so instances of
 * subclasses do not match; returns null when none matches.
 */
package app.reflect;

import app.reflect.util.Task;

public class FindByClassCall implements Task<Object> {
    public final ComponentHost owner;
    public final Class type;

    public FindByClassCall(ComponentHost owner, Class type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public Object call() {
        for (Object component : owner.components) {
            if (component.getClass().equals(type)) {
                return component;
            }
        }

        return null;
    }
}
