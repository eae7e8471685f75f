// Stand-in for Realm (io.realm), which is not served and whose native engine cannot run on the JVM.
// A query filters the stored objects of one class by field values read with reflection.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {

    private final RealmStore store;
    private final Class<E> clazz;
    private final List<String> fieldNames = new ArrayList<String>();
    private final List<Object> values = new ArrayList<Object>();

    RealmQuery(RealmStore store, Class<E> clazz) {
        this.store = store;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        fieldNames.add(fieldName);
        values.add(value);
        return this;
    }

    public RealmResults<E> findAll() {
        List<E> matches = new ArrayList<E>();
        for (E object : store.objectsOf(clazz)) {
            if (matches(object)) {
                matches.add(object);
            }
        }
        return new RealmResults<E>(matches);
    }

    private boolean matches(E object) {
        for (int i = 0; i < fieldNames.size(); i++) {
            Object actual = RealmStore.readField(object, fieldNames.get(i));
            Object expected = values.get(i);
            if (expected == null ? actual != null : !sameValue(expected, actual)) {
                return false;
            }
        }
        return true;
    }

    private static boolean sameValue(Object expected, Object actual) {
        if (expected instanceof Number && actual instanceof Number) {
            return ((Number) expected).longValue() == ((Number) actual).longValue();
        }
        return expected.equals(actual);
    }
}
