// Stand-in for Realm's RealmConfiguration (io.realm; its native library does not run on a JVM): init only.
package io.realm;

public class RealmConfiguration {
    private final boolean deleteRealmIfMigrationNeeded;

    RealmConfiguration(boolean deleteRealmIfMigrationNeeded) {
        this.deleteRealmIfMigrationNeeded = deleteRealmIfMigrationNeeded;
    }

    /**
     * Offers only deleteRealmIfMigrationNeeded, unlike Realm's builder, which also sets name,
     * schemaVersion, encryptionKey and migration.
     */
    public static class Builder {
        private boolean deleteRealmIfMigrationNeeded;

        public Builder() {
            if (Realm.applicationContext == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            }
        }

        public Builder deleteRealmIfMigrationNeeded() {
            deleteRealmIfMigrationNeeded = true;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(deleteRealmIfMigrationNeeded);
        }
    }
}
