// Stand-in for Realm (io.realm), which is not served and whose native engine cannot run on the JVM.
// The objects of one configuration, kept in memory and saved as JSON (Gson, one array of objects
// per class name) to the configuration's file. Transactions take a lock so that only one thread
// writes at a time; a commit rewrites the whole file.
package io.realm;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

final class RealmStore {

    private static final Map<String, RealmStore> STORES = new HashMap<String, RealmStore>();
    private static final String CHARSET = "UTF-8";

    private final File file;
    private final Gson gson = new Gson();
    private final List<RealmObject> objects = new ArrayList<RealmObject>();
    private final ReentrantLock writeLock = new ReentrantLock();

    private RealmStore(File file) {
        this.file = file;
    }

    static RealmStore forFile(File file) {
        String key = file.getAbsolutePath();
        synchronized (STORES) {
            RealmStore store = STORES.get(key);
            if (store == null) {
                store = new RealmStore(file);
                store.load();
                STORES.put(key, store);
            }
            return store;
        }
    }

    static Object readField(Object object, String fieldName) {
        for (Class<?> c = object.getClass(); c != null && c != RealmObject.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // Look in the superclass.
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found in "
                + object.getClass().getSimpleName());
    }

    synchronized <E extends RealmObject> List<E> objectsOf(Class<E> clazz) {
        List<E> result = new ArrayList<E>();
        for (RealmObject object : objects) {
            if (object.getClass() == clazz) {
                result.add(clazz.cast(object));
            }
        }
        return result;
    }

    /**
     * Creates and registers the object whether or not a transaction is open. Realm instead throws
     * IllegalStateException when createObject is called outside a write transaction.
     */
    synchronized <E extends RealmObject> E create(Class<E> clazz) {
        E object;
        try {
            Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            object = constructor.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("Could not create " + clazz.getName(), e);
        }
        object.store = this;
        objects.add(object);
        return object;
    }

    /**
     * Removes the object at any time. Realm allows deletion only inside a write transaction.
     */
    synchronized void remove(RealmObject object) {
        objects.remove(object);
    }

    void beginTransaction() {
        writeLock.lock();
    }

    void commitTransaction() {
        try {
            save();
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * Only releases the write lock, so objects created or removed since beginTransaction stay in
     * memory. Realm's cancelTransaction discards every change made in the transaction.
     */
    void cancelTransaction() {
        writeLock.unlock();
    }

    private synchronized void save() {
        JsonObject root = new JsonObject();
        for (RealmObject object : objects) {
            String className = object.getClass().getName();
            JsonArray array = root.getAsJsonArray(className);
            if (array == null) {
                array = new JsonArray();
                root.add(className, array);
            }
            array.add(gson.toJsonTree(object));
        }
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory()) {
            dir.mkdirs();
        }
        File tmp = new File(file.getPath() + ".tmp");
        try {
            Writer writer = new OutputStreamWriter(new FileOutputStream(tmp), CHARSET);
            try {
                gson.toJson(root, writer);
            } finally {
                writer.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException("Could not write " + file, e);
        }
        if (!tmp.renameTo(file)) {
            file.delete();
            if (!tmp.renameTo(file)) {
                throw new IllegalStateException("Could not write " + file);
            }
        }
    }

    private synchronized void load() {
        if (!file.isFile()) {
            return;
        }
        JsonElement parsed;
        try {
            Reader reader = new InputStreamReader(new FileInputStream(file), CHARSET);
            try {
                parsed = JsonParser.parseReader(reader);
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException("Could not read " + file, e);
        }
        if (!parsed.isJsonObject()) {
            return;
        }
        for (Map.Entry<String, JsonElement> entry : parsed.getAsJsonObject().entrySet()) {
            Class<? extends RealmObject> clazz;
            try {
                clazz = Class.forName(entry.getKey(), false, RealmStore.class.getClassLoader())
                        .asSubclass(RealmObject.class);
            } catch (ClassNotFoundException e) {
                // A model class that no longer exists: its objects are dropped.
                continue;
            }
            for (JsonElement element : entry.getValue().getAsJsonArray()) {
                RealmObject object = gson.fromJson(element, clazz);
                object.store = this;
                objects.add(object);
            }
        }
    }
}
