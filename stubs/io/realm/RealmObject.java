// Stand-in for Realm's RealmObject (io.realm): the base of stored models.
package io.realm;

public abstract class RealmObject {
    /** Deletes this object from the store. */
    public void deleteFromRealm() {
        Realm.store.remove(this);
    }
}
