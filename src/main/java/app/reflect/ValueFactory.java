/*
 * Element that creates an Instance from a FallbackConfig.
 */
package app.reflect;

import app.model.Element;

public interface ValueFactory extends Element {

    Instance<?> create(FallbackConfig config);
}
