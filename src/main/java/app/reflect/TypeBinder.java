/*
 * Bindable whose withBounds yields a TypeBinder from superclass and parameter element lists.
 */
package app.reflect;

import app.model.Bindable;
import app.model.Element;
import java.util.List;

public interface TypeBinder extends Bindable {

    TypeBinder withBounds(List<? extends Element> superClasses, List<? extends Element> params);
}
