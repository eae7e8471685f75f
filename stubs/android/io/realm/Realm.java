// Stand-in for Realm (io.realm), which is not served and whose native engine cannot run on the JVM.
// A small object store with the members the app calls. Every Realm opened on the same
// configuration shares one in-memory store; it is loaded from the configuration's file when first
// opened and written back to that file at each commitTransaction, so objects outlive app restarts.
package io.realm;

public class Realm {

    public interface Transaction {
        void execute(Realm realm);
    }

    private static volatile RealmConfiguration defaultConfiguration;

    private final RealmStore store;

    private Realm(RealmStore store) {
        this.store = store;
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration = defaultConfiguration;
        if (configuration == null) {
            throw new NullPointerException("No default RealmConfiguration was found. Call setDefaultConfiguration() first");
        }
        return new Realm(RealmStore.forFile(configuration.getFile()));
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<E>(store, clazz);
    }

    public void beginTransaction() {
        store.beginTransaction();
    }

    public void commitTransaction() {
        store.commitTransaction();
    }

    /** On an exception the transaction ends without writing the file; in-memory changes remain. */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException e) {
            store.cancelTransaction();
            throw e;
        } catch (Error e) {
            store.cancelTransaction();
            throw e;
        }
        commitTransaction();
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        return store.create(clazz);
    }
}
