/*
 * fromArray requires the array length to equal the expected count. It passes each element through
 * InjectUtils.checkNotNull and collects them into a LinkedHashSet, so iteration follows argument
 * order. of packs six leading elements and a rest array into one array and then calls fromArray.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Dagger's SetBuilder result for the multibound sets of the singleton component (the analytics
 * sinks, the session listeners): an unmodifiable set that keeps the order the elements were given
 * in.
 */
public final class ProviderSet<T> extends AbstractSet<T> {
    private final Set<T> elements;

    private ProviderSet(Set<T> elements) {
        // Wrapped as unmodifiable, so removing through the iterator fails, as do AbstractSet's add
        // and the other mutators.
        this.elements = Collections.unmodifiableSet(elements);
    }

    public static <T> ProviderSet<T> fromArray(int expectedSize, Object[] elements) {
        // of always passes all.length, so only a direct caller can trip this check.
        if (elements.length != expectedSize) {
            throw new IllegalArgumentException("expected " + expectedSize + " elements, got " + elements.length);
        }
        // The capacity is twice the expected size and at least 16, so 10 elements give 20. add
        // drops duplicates silently, so size() can be smaller than expectedSize.
        Set<T> set = new LinkedHashSet<>(Math.max(16, expectedSize * 2));
        for (Object element : elements) {
            @SuppressWarnings("unchecked")
            T item = (T) InjectUtils.checkNotNull(element);
            set.add(item);
        }
        return new ProviderSet<>(set);
    }

    public static <T> ProviderSet<T> of(T first, T second, T third, T fourth, T fifth, T sixth, T[] rest) {
        Object[] all = new Object[6 + rest.length];
        all[0] = first;
        all[1] = second;
        all[2] = third;
        all[3] = fourth;
        all[4] = fifth;
        all[5] = sixth;
        System.arraycopy(rest, 0, all, 6, rest.length);
        return fromArray(all.length, all);
    }

    @Override
    public Iterator<T> iterator() {
        return elements.iterator();
    }

    @Override
    public int size() {
        return elements.size();
    }
}
