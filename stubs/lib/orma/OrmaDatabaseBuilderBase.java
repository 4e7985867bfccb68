/*
 * Stand-in: a small working replacement for the Orma runtime (Orma 6, not served here), on
 * Android's own android.database.sqlite, with only the members the app calls.
 */
package orma;

import android.content.Context;

import app.cache.CacheMode;

/**
 * Orma's OrmaDatabaseBuilderBase, with the setter names the app gives: section (the database
 * file name), cacheMode and responseMode (the read and write main-thread constraints).
 */
public abstract class OrmaDatabaseBuilderBase<T extends OrmaDatabaseBuilderBase<T>> {
    final Context context;
    String name;
    /**
     * Stored but never read in this stub, so main-thread access is never checked; Orma enforces
     * the chosen constraint.
     */
    CacheMode readOnMainThread;
    CacheMode writeOnMainThread;

    public OrmaDatabaseBuilderBase(Context context) {
        this.context = context;
    }

    /**
     * Orma uses the hash to tell a changed schema; this stand-in has no migration and never
     * reads it.
     */
    protected abstract String getSchemaHash();

    @SuppressWarnings("unchecked")
    public T section(String name) {
        this.name = name;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T cacheMode(CacheMode readOnMainThread) {
        this.readOnMainThread = readOnMainThread;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T responseMode(CacheMode writeOnMainThread) {
        this.writeOnMainThread = writeOnMainThread;
        return (T) this;
    }

    /**
     * Without a section the database file is named after the package, as Orma does.
     */
    @SuppressWarnings("unchecked")
    protected T fillDefaults() {
        if (name == null) {
            name = context.getPackageName() + ".orma.db";
        }
        return (T) this;
    }
}
