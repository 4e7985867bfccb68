/*
 * Stand-in: a small working replacement for the Orma runtime (Orma 6, not served here), on
 * Android's own android.database.sqlite, with only the members the app calls.
 */
package database;

import java.util.List;

import orma.OrmaDatabaseBuilderBase;
import orma.Schema;

/**
 * Orma's RxOrmaConnection, under the name the app gives it: the connection the Rx relation,
 * selector and deleter run on.
 */
public class OrmaConnection extends orma.OrmaConnection {
    public OrmaConnection(OrmaDatabaseBuilderBase<?> builder, List<Schema<?>> schemas) {
        super(builder, schemas);
    }
}
