/*
 * Stand-in: a small working replacement for the Orma runtime (Orma 6, not served here), on
 * Android's own android.database.sqlite, with only the members the app calls.
 */
package orma;

/**
 * Orma's ColumnDef: one column of a schema. Generated schemas subclass it anonymously.
 */
public abstract class ColumnDef<Model, Type> {
    public static final int PRIMARY_KEY = 1;
    public static final int AUTOINCREMENT = 1 << 1;
    public static final int AUTO_VALUE = 1 << 2;
    public static final int NULLABLE = 1 << 3;
    public static final int INDEXED = 1 << 4;

    public final Schema<Model> schema;
    public final String name;
    public final Class<Type> type;
    public final String storageType;
    public final int flags;

    public ColumnDef(Schema<Model> schema, String name, Class<Type> type, String storageType, int flags) {
        this.schema = schema;
        this.name = name;
        this.type = type;
        this.storageType = storageType;
        this.flags = flags;
    }

    /**
     * The escaped column name after the table's alias, or its name when it has none, e.g.
     * `notifications`.`created_at`.
     */
    public String getQualifiedName() {
        String table = schema.getEscapedTableAlias() != null ? schema.getEscapedTableAlias() : schema.getEscapedTableName();
        return table + ".`" + name + "`";
    }

    /**
     * An ORDER BY term for this column, descending.
     */
    public String orderInDescending() {
        return getQualifiedName() + " DESC";
    }
}
