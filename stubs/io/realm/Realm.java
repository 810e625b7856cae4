// Stand-in for the Realm database (io.realm): an in-memory store with the members this app calls.
// Realm ships only Android native code, which cannot load on the JVM.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Realm {
    static List<RealmObject> store = new ArrayList<>();
    static List<Runnable> changeListeners = new ArrayList<>();

    private boolean closed;

    public interface Transaction {
        void execute(Realm realm);
    }

    /** Starts an empty default store. */
    public static void init(Context context) {
        store = new ArrayList<>();
        changeListeners = new ArrayList<>();
    }

    public static Realm getDefaultInstance() {
        return new Realm();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    /** Runs a write transaction now. */
    public void executeTransaction(Transaction transaction) {
        transaction.execute(this);
        committed();
    }

    /** Runs a write transaction later on the main thread. */
    public void executeTransactionAsync(final Transaction transaction) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                executeTransaction(transaction);
            }
        });
    }

    /** Stores an object; one already stored stays as it is. */
    public void copyToRealm(RealmObject object) {
        // Needs no open transaction and returns nothing here; Realm throws outside one and returns
        // the managed copy.
        if (!store.contains(object)) store.add(object);
    }

    public boolean isClosed() {
        return closed;
    }

    public void close() {
        closed = true;
    }

    static void committed() {
        Handler handler = new Handler(Looper.getMainLooper());
        for (Runnable listener : new ArrayList<>(changeListeners)) handler.post(listener);
    }
}
