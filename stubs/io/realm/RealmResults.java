// Stand-in for Realm's RealmResults (io.realm): live results, each read runs the query over the
// store as it is now.
package io.realm;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> implements OrderedRealmCollection<E> {
    private final RealmQuery<E> query;
    private final Field field1;
    private final Sort sort1;
    private final Field field2;
    private final Sort sort2;

    RealmResults(RealmQuery<E> query, Field field1, Sort sort1, Field field2, Sort sort2) {
        this.query = query;
        this.field1 = field1;
        this.sort1 = sort1;
        this.field2 = field2;
        this.sort2 = sort2;
    }

    @Override
    public E get(int index) {
        return rows().get(index);
    }

    @Override
    public int size() {
        return rows().size();
    }

    /** Deletes all its rows from the store. */
    public boolean deleteAllFromRealm() {
        List<E> rows = rows();
        // No write transaction is needed here, unlike Realm, which throws IllegalStateException
        // when this is called outside one.
        Realm.store.removeAll(rows);
        return !rows.isEmpty();
    }

    private List<E> rows() {
        List<E> rows = new ArrayList<>();
        for (RealmObject object : Realm.store) {
            if (query.matches(object)) rows.add(query.clazz.cast(object));
        }
        if (field1 != null) {
            Collections.sort(rows, new Comparator<E>() {
                @Override
                public int compare(E x, E y) {
                    int result = compare(field1, sort1, x, y);
                    return result != 0 ? result : compare(field2, sort2, x, y);
                }

                @SuppressWarnings("unchecked")
                private int compare(Field field, Sort sort, E x, E y) {
                    try {
                        Comparable<Object> a = (Comparable<Object>) field.get(x);
                        Object b = field.get(y);
                        int result = a == null ? (b == null ? 0 : -1) : (b == null ? 1 : a.compareTo(b));
                        return sort == Sort.DESCENDING ? -result : result;
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            });
        }
        return rows;
    }
}
