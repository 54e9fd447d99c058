/*
 * A single Comparator whose behaviour is chosen by kind. Kinds 0 and 1 compare GameCardModel keys
 * through a KeyComparator, kinds 2 and 3 break ChainedComparator ties on DatedMonth and
 * PromotionData fields, and any other kind compares Strings with a TextComparator and a lowercase
 * tie-break. The delegate must be of the type its kind casts to, or compare throws
 * ClassCastException.
 */
package unnamed;

import java.util.Comparator;
import java.util.Locale;

public final class SwitchingComparator implements Comparator {

    public final byte kind;
    public final Comparator comparator;

    public SwitchingComparator(Comparator comparator, byte kind) {
        this.kind = kind;
        this.comparator = comparator;

    }

    @Override
    public final int compare(Object object0, Object object1) {
        Comparator comparator = this.comparator;
        switch (this.kind) {
            case 0: {
                return ((KeyComparator) comparator).compare(((GameCardModel) object0).primaryKey, ((GameCardModel) object1).primaryKey);
            }
            case 1: {
                // The operands are swapped here, so secondary keys sort in the reverse of the
                // delegate's order.
                return ((KeyComparator) comparator).compare(((GameCardModel) object1).secondaryKey, ((GameCardModel) object0).secondaryKey);
            }
            case 2: {
                int count = ((ChainedComparator) comparator).compare(object0, object1);
                if (count == 0) {
                    // Ties are broken on sortKey with object1 first, which reverses the order
                    // relative to the chained comparison.
                    return CompareUtils.compareValues(((DatedMonth) object1).sortKey, ((DatedMonth) object0).sortKey);
                }
                return count;
            }
            case 3: {
                int count = ((ChainedComparator) comparator).compare(object0, object1);
                if (count == 0) {
                    // Ties are broken on position with object0 first, so equal chained results
                    // keep position order.
                    return CompareUtils.compareValues(Integer.valueOf(((PromotionData) object0).position), Integer.valueOf(((PromotionData) object1).position));
                }
                return count;
            }
            default: {
                int compare = ((TextComparator) comparator).compare(object0, object1);
                if (compare == 0) {
                    String obj0 = (String) object0;
                    // Locale.ROOT keeps the lowercase tie-break the same whatever the device
                    // locale is.
                    Locale locale = Locale.ROOT;
                    String lowerCase = obj0.toLowerCase(locale);
                    String lowerCase2 = ((String) object1).toLowerCase(locale);
                    compare = CompareUtils.compareValues(lowerCase, lowerCase2);
                }
                return compare;
            }
        }
    }
}
