/*
 * Presents elements as a list backed by an insertion-ordered map from each element to the type
 * argument its class resolves against baseType, so elements can later be found by type. Every
 * insertion goes through putTyped; positional replace, sublist and retain operations throw
 * UnsupportedOperationException. Index access walks the key iterator.
 */
package app.reflect;

import app.reflect.generics.TypeResolver;
import app.reflect.util.InsertionMap;
import java.util.AbstractList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import s.c.a.x.i_2;

public class TypeKeyedList<T> extends AbstractList<T> {
    public final Class<? super T> baseType;
    /**
     * Keys are the elements themselves, so adding an element that is already present replaces its
     * stored type rather than adding a second entry.
     */
    public final Map<T, Class<?>> entries = new InsertionMap<>();

    public TypeKeyedList(Class<? super T> baseType) {
        this.baseType = baseType;
    }

    @Override
    public void add(int location, T object) {
        // location is ignored.
        putTyped(object);
    }

    @Override
    public boolean add(T object) {
        return putTyped(object);
    }

    @Override
    public boolean addAll(Collection<? extends T> collection) {
        boolean changed = false;

        for (T elem : collection) {
            // Keeps only the last putTyped result, which is always true, so the method returns
            // true for any non-empty collection it finishes adding.
            changed = putTyped(elem);
        }

        return changed;
    }

    @Override
    public boolean addAll(int location, Collection<? extends T> collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void clear() {
        entries.clear();
    }

    @Override
    public T set(int location, T object) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<T> subList(int start, int end) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean retainAll(Collection<?> collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean remove(Object object) {
        // Checked before removal so the result reports whether the element was present.
        boolean changed = entries.containsKey(object);
        entries.remove(object);
        return changed;
    }

    @Override
    public T remove(int location) {
        T key = get(location);
        entries.remove(key);
        return key;
    }

    @Override
    public boolean removeAll(Collection<?> collection) {
        boolean changed = false;
        for (Object object : collection) {
            changed |= entries.containsKey(object);
            entries.remove(object);
        }

        return changed;
    }

    public T findByType(Class<?> type) {
        for (Map.Entry<T, Class<?>> entry : entries.entrySet()) {
            Class<?> entryType = entry.getValue();

            // entryType must be super class
            if (entryType.isAssignableFrom(type)) {
                // The first match in insertion order wins: with entries typed Number and then
                // Integer, a lookup for Integer returns the Number element.
                return entry.getKey();
            }
        }

        return null;
    }

    @Override
    public T get(int location) {
        Iterator<T> iterator = entries.keySet().iterator();

        // Steps through location entries from the start, so each get takes time linear in
        // location; a location at or past size makes next throw NoSuchElementException.
        for (int i = 0; i < location; i++) {
            iterator.next();
        }

        return iterator.next();
    }

    @Override
    public int size() {
        return entries.size();
    }

    public final boolean putTyped(T object) {
        i_2.g(object, "element");

        Class<?> type = TypeResolver.resolveTypeArgument(baseType, object.getClass());

        i_2.g(type, "Must declare source type argument <T> for the " + baseType.getSimpleName());

        entries.put(object, type);
        return true;
    }
}
