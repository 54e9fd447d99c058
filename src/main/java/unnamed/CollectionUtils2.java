package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Static helpers for adding to and removing from mutable collections. Both constructors pass 0 to
 * the superclass and store nothing.
 */
public class CollectionUtils2 extends AbstractListBase {

	public CollectionUtils2() {
		super(0);
	}

	/**
	 * Appends all of the elements from the given <CODE>iterable</CODE> to the
	 * given mutable collection.
	 * @param iterable the elements that are to be added to the collection.
	 */
	public static void addAllFrom(Collection collection, Iterable iterable) {
		// A Collection source goes to addAll in one call. Any other Iterable is walked and added
		// one element at a time.
		if (iterable instanceof Collection) {
			collection.addAll((Collection) iterable);
			return;
		}
		Iterator iterator = iterable.iterator();
		while (iterator.hasNext()) {
			Object element = iterator.next();
			collection.add(element);
		}
	}

	/** Appends all of the elements from the given <CODE>array</CODE> to the given mutable collection.
     * @param array the elements that are to be added to the collection.
     */
	public static void addAllArray(Collection collection, Object[] array) {
		// Arrays.asList wraps the array without copying. addAll then copies its elements into the
		// collection in array order. A null array fails here.
		List wrapped = Arrays.asList(array);
		collection.addAll((Collection) wrapped);
	}

	/** Removes every element for which the predicate returns true, keeping the order of the rest. */
	public static void removeWhereTrue(ArrayList list, Function1 predicate) {
		// There are two passes. First, each kept element moves down to the next free slot, which
		// keeps the order. Then the tail is cut from the end, so ArrayList.remove never shifts.
		// Example: [1,2,3,4] with an even-number predicate becomes [1,3,3,4] with filledSize 2,
		// and then indexes 3 and 2 are removed.
		int lastIndex = list.size() - 1;
		int filledSize = 0;
		if (lastIndex >= 0) {
			int index = 0;
			while (true) {
				Object value = list.get(index);
				// A null or non-Boolean predicate result throws here.
				if (!((Boolean) predicate.invoke(value)).booleanValue()) {
					if (filledSize != index) {
						list.set(filledSize, value);
					}
					filledSize++;
				}
				if (index == lastIndex) {
					break;
				}
				index++;
			}
		}
		if (filledSize < list.size()) {
			int removeIndex = list.size() - 1;
			if (filledSize <= removeIndex) {
				while (true) {
					list.remove(removeIndex);
					if (removeIndex == filledSize) {
						return;
					}
					removeIndex--;
				}
			}
		}
	}

	/** Removes the first element from the given mutable list and returns it. */
	public static Object removeFirstOrThrow(ArrayList list) {
		if (!list.isEmpty()) {
			return list.remove(0);
		}
		Preconditions2.fail("List is empty.");
		return null;
	}

	/** Removes the last element from the given mutable list and returns it. */
	public static Object removeLastOrThrow(List list) {
		if (!list.isEmpty()) {
			return list.remove(list.size() - 1);
		}
		Preconditions2.fail("List is empty.");
		return null;
	}

	/** Removes the last element from the given mutable list, if there is one. */
	public static void removeLastIfPresent(ArrayList list) {
		if (list.isEmpty()) {
			return;
		}
		list.remove(list.size() - 1);
	}

	public CollectionUtils2(int ignored) {
		super(0);
	}
}
