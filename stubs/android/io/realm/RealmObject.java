// Stand-in for Realm (io.realm), which is not served and whose native engine cannot run on the JVM.
// Models are plain objects with plain fields; the store they were created in is kept here so that
// deleteFromRealm can remove them.
package io.realm;

public abstract class RealmObject {

    transient RealmStore store;

    public void deleteFromRealm() {
        if (store != null) {
            store.remove(this);
            store = null;
        }
    }
}
