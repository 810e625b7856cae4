// Stand-in for Realm's RealmQuery (io.realm): equality filters on a model's public fields.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {
    final Class<E> clazz;
    final List<Field> fields = new ArrayList<>();
    final List<Object> values = new ArrayList<>();

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    /** All matching rows. */
    public RealmResults<E> findAll() {
        return new RealmResults<>(this, null, null, null, null);
    }

    /** The first matching row, or null. */
    public E findFirst() {
        // One pass over the store: live results would run the query again for each read.
        for (RealmObject object : Realm.store) {
            if (matches(object)) return clazz.cast(object);
        }
        return null;
    }

    /** All matching rows, sorted by two fields. */
    public RealmResults<E> findAllSorted(String field1, Sort sort1, String field2, Sort sort2) {
        return new RealmResults<>(this, field(field1), sort1, field(field2), sort2);
    }

    /** Keeps rows whose field equals the value. */
    public RealmQuery<E> equalTo(String field, Object value) {
        fields.add(field(field));
        values.add(value);
        return this;
    }

    Field field(String name) {
        try {
            // Only public fields resolve here; Realm resolves any persisted field, private ones
            // too.
            return clazz.getField(name);
        } catch (NoSuchFieldException e) {
            throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + clazz.getSimpleName());
        }
    }

    boolean matches(RealmObject object) {
        if (!clazz.isInstance(object)) return false;
        try {
            for (int i = 0; i < fields.size(); i++) {
                if (!Objects.equals(fields.get(i).get(object), values.get(i))) return false;
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }
}
