/*
 * Runs one of several small functions, picked by the caseId byte fixed at construction, each time
 * invoke is called with a single argument. Several branches run SQL through an AppDatabase2 and
 * turn the rows of the returned DbCursor into a list of UsStateEntity, a single UserEntity, or
 * nothing for deletes, closing the cursor in a finally block. Other branches test null, night mode
 * or a cursor, build an enabled state, or just return Unit. Each branch casts the argument to its
 * own type, so the caller must pair each caseId with the matching argument type.
 */
package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;

import io.primer.android.ui.components.TextInputWidget;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DaoQueryFunction implements Function1 {
    /**
     * Picks the branch in invoke: 0 to 18 have their own branches, and any other byte value,
     * negatives included, goes to the default branch.
     */
    public final byte caseId;

    public DaoQueryFunction(byte caseId) {
        this.caseId = caseId;
    }

    @Override
    public final Object invoke(Object arg0) {
        // The getClass() calls dereference the argument, so a null argument throws
        // NullPointerException in those branches, and an argument of the wrong type throws
        // ClassCastException at the cast.
        switch (caseId) {
            case 0: {
                DeleteHelper helper = (DeleteHelper) arg0;
                helper.getClass();
                return Unit.INSTANCE;
            }
            case 1: {
                // Gives a boxed true only when the argument is null.
                return (arg0 != null) ? false : true;
            }
            case 2: {
                AppDatabase2 db = (AppDatabase2) arg0;
                db.getClass();
                // Rows come back ordered by localName ascending, so the list is sorted by name,
                // and an empty table gives an empty list.
                DbCursor cursor = db.query("SELECT * FROM us_state ORDER BY localName ASC");
                try {
                    // Column indexes are looked up by name once, before the loop, not once per
                    // row.
                    int columnIndexOrThrow = GeneralHelpers.getColumnIndexOrThrow(cursor, "countryId");
                    int columnIndexOrThrow2 = GeneralHelpers.getColumnIndexOrThrow(cursor, "localName");
                    int columnIndexOrThrow3 = GeneralHelpers.getColumnIndexOrThrow(cursor, "abbreviation");
                    int columnIndexOrThrow4 = GeneralHelpers.getColumnIndexOrThrow(cursor, "activeInApp");
                    ArrayList arrayList = new ArrayList();
                    while (cursor.moveToNext()) {
                        // The constructor takes localName, countryId, activeInApp, abbreviation in
                        // that order, not in lookup order; the two numeric columns are narrowed
                        // from long to int, so values outside the int range wrap.
                        arrayList.add(new UsStateEntity(
                                cursor.getString(columnIndexOrThrow2),
                                (int) cursor.getLong(columnIndexOrThrow),
                                (int) cursor.getLong(columnIndexOrThrow4),
                                cursor.getString(columnIndexOrThrow3)
                        ));
                    }
                    return arrayList;
                } finally {
                    // Runs on both a normal return and an exception, so the cursor is closed
                    // either way.
                    cursor.close();
                }
            }
            case 3: {
                AppDatabase2 db = (AppDatabase2) arg0;
                db.getClass();
                DbCursor cursor = db.query("DELETE FROM us_state");
                try {
                    // Steps the cursor once and discards the result before Unit is returned.
                    cursor.moveToNext();
                    return Unit.INSTANCE;
                } finally {
                    cursor.close();
                }
            }
            case 4: {
                UsState state = (UsState) arg0;
                return state.countryId;
            }
            case 5: {
                DbListingHelper helper = (DbListingHelper) arg0;
                helper.getClass();
                // Cases 5 through 10 are identical: each checks the helper for null and returns a
                // new enabled state.
                return GeneralHelpers.createEnabledState();
            }
            case 6: {
                DbListingHelper helper = (DbListingHelper) arg0;
                helper.getClass();
                return GeneralHelpers.createEnabledState();
            }
            case 7: {
                DbListingHelper helper = (DbListingHelper) arg0;
                helper.getClass();
                return GeneralHelpers.createEnabledState();
            }
            case 8: {
                DbListingHelper helper = (DbListingHelper) arg0;
                helper.getClass();
                return GeneralHelpers.createEnabledState();
            }
            case 9: {
                DbListingHelper helper = (DbListingHelper) arg0;
                helper.getClass();
                return GeneralHelpers.createEnabledState();
            }
            case 10: {
                DbListingHelper helper = (DbListingHelper) arg0;
                helper.getClass();
                return GeneralHelpers.createEnabledState();
            }
            case 11: {
                Resources r = (Resources) arg0;
                r.getClass();
                return Boolean.TRUE;
            }
            case 12: {
                Resources r = (Resources) arg0;
                r.getClass();
                // Masks uiMode down to its night bits, e.g. uiMode 0x21 (night yes 0x20 with
                // normal type 0x01) & 0x30 gives 0x20, which equals UI_MODE_NIGHT_YES, so the
                // result is true.
                return (r.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
            }
            case 13: {
                NavigationEventDispatcherOwner event = (NavigationEventDispatcherOwner) arg0;
                event.getClass();
                return Unit.INSTANCE;
            }
            case 14: {
                CharSequence charSequence = (CharSequence) arg0;
                // Reads a static field of TextInputWidget and returns Unit whatever the char
                // sequence holds.
                int ignored = TextInputWidget.X0;
                return Unit.INSTANCE;
            }
            case 15: {
                DbCursor cursor = (DbCursor) arg0;
                cursor.getClass();
                // Gives true if the cursor moved to another row, false once it is past the last
                // row.
                return cursor.moveToNext();
            }
            case 16: {
                DbCursor cursor = (DbCursor) arg0;
                cursor.getClass();
                IntList list = new IntList();
                while (cursor.moveToNext()) {
                    // Reads column 0 of each row from the cursor's current position to the end,
                    // narrowed to int, and the collected list is formatted into the return value.
                    list.add((int) cursor.getLong(0));
                }
                return IntListFormatter.format(list);
            }
            case 17: {
                AppDatabase2 db = (AppDatabase2) arg0;
                db.getClass();
                // At most one row is read; an empty table leaves result null, so callers get null.
                DbCursor cursor = db.query("SELECT * FROM user LIMIT 1");
                try {
                    int columnIndexOrThrow = GeneralHelpers.getColumnIndexOrThrow(cursor, "id");
                    int columnIndexOrThrow2 = GeneralHelpers.getColumnIndexOrThrow(cursor, "customerId");
                    int columnIndexOrThrow3 = GeneralHelpers.getColumnIndexOrThrow(cursor, "customerStatusId");
                    int columnIndexOrThrow4 = GeneralHelpers.getColumnIndexOrThrow(cursor, "email");
                    int columnIndexOrThrow5 = GeneralHelpers.getColumnIndexOrThrow(cursor, "phoneNumber");
                    int columnIndexOrThrow6 = GeneralHelpers.getColumnIndexOrThrow(cursor, "firstName");
                    int columnIndexOrThrow7 = GeneralHelpers.getColumnIndexOrThrow(cursor, "lastName");
                    int columnIndexOrThrow8 = GeneralHelpers.getColumnIndexOrThrow(cursor, "birthday");
                    int columnIndexOrThrow9 = GeneralHelpers.getColumnIndexOrThrow(cursor, "zipCode");
                    int columnIndexOrThrow10 = GeneralHelpers.getColumnIndexOrThrow(cursor, "serialId");
                    int columnIndexOrThrow11 = GeneralHelpers.getColumnIndexOrThrow(cursor, "segmentId");
                    UserEntity result = null;
                    if (cursor.moveToNext()) {
                        // Only id stays a long; customerId, customerStatusId, serialId and
                        // segmentId are narrowed to int.
                        long j = cursor.getLong(columnIndexOrThrow);
                        int j2 = (int) cursor.getLong(columnIndexOrThrow2);
                        int j3 = (int) cursor.getLong(columnIndexOrThrow3);
                        String string = cursor.getString(columnIndexOrThrow4);
                        String string2 = cursor.getString(columnIndexOrThrow5);
                        String string3 = cursor.getString(columnIndexOrThrow6);
                        String string4 = cursor.getString(columnIndexOrThrow7);
                        String string5 = cursor.getString(columnIndexOrThrow8);
                        // zipCode is the only column checked for SQL NULL, and a null is passed
                        // explicitly; the other string columns are read with getString as they
                        // are.
                        if (cursor.isNull(columnIndexOrThrow9)) {
                            result = new UserEntity(j, j2, j3, string, string2, string3, string4, string5, null, (int) cursor.getLong(columnIndexOrThrow10), (int) cursor.getLong(columnIndexOrThrow11));
                        } else {
                            result = new UserEntity(j, j2, j3, string, string2, string3, string4, string5, cursor.getString(columnIndexOrThrow9), (int) cursor.getLong(columnIndexOrThrow10), (int) cursor.getLong(columnIndexOrThrow11));
                        }
                    }
                    return result;
                } finally {
                    cursor.close();
                }
            }
            case 18: {
                AppDatabase2 db = (AppDatabase2) arg0;
                db.getClass();
                DbCursor cursor = db.query("DELETE FROM user");
                try {
                    cursor.moveToNext();
                    return Unit.INSTANCE;
                } finally {
                    cursor.close();
                }
            }
            // Handles every caseId not listed above, expecting a Boolean; null throws
            // NullPointerException.
            default: {
                Boolean bool = (Boolean) arg0;
                bool.getClass();
                return Unit.INSTANCE;
            }
        }
    }
}
