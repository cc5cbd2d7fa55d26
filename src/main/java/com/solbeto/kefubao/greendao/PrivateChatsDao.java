/*
 * Maps the PrivateChats entity to the PRIVATE_CHATS SQLite table for greenDAO. Properties gives
 * each column an ordinal, and that ordinal sets three things: its place in CREATE TABLE, its
 * 1-based bind index (ordinal + 1) in bindValues, and its cursor position (offset + ordinal) in
 * readEntity. createTable and dropTable manage the schema. The Long id is the primary key, and
 * after an insert the generated rowid is copied back into it. Adding or reordering a column means
 * changing Properties, the DDL, both bindValues and both readEntity methods together.
 */
package com.solbeto.kefubao.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The key type is Long so that a null id can mean the entity has not been stored yet, which is
 * what hasKey checks.
 */
public class PrivateChatsDao extends AbstractDao<PrivateChats, Long> {

    public static final String TABLENAME = "PRIVATE_CHATS";

    /**
     * Properties of entity PrivateChats.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name. The id
         * maps to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property Synckey = new Property(2, int.class, "synckey", false, "SYNCKEY");
        public final static Property Cuuid = new Property(3, String.class, "cuuid", false, "CUUID");
        public final static Property Tuuid = new Property(4, String.class, "tuuid", false, "TUUID");
        public final static Property State = new Property(5, int.class, "state", false, "STATE");
        public final static Property Ctimestamp = new Property(6, int.class, "ctimestamp", false, "CTIMESTAMP");
        public final static Property Keyword = new Property(7, String.class, "keyword", false, "KEYWORD");
        public final static Property Muuid = new Property(8, String.class, "muuid", false, "MUUID");
        public final static Property Timestamp = new Property(9, int.class, "timestamp", false, "TIMESTAMP");
        public final static Property Content = new Property(10, String.class, "content", false, "CONTENT");
        public final static Property Ctype = new Property(11, int.class, "ctype", false, "CTYPE");
        /**
         * A boolean is stored as an INTEGER column holding 0 or 1.
         */
        public final static Property Openshare = new Property(12, boolean.class, "openshare", false, "OPENSHARE");
    }


    public PrivateChatsDao(DaoConfig config) {
        super(config);
    }

    public PrivateChatsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the statement becomes CREATE TABLE IF NOT EXISTS, so it does
        // not fail on an existing table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // In SQLite an INTEGER PRIMARY KEY column aliases the rowid, so inserting with no id gives
        // a generated one. Primitive int and boolean fields are NOT NULL here, while String fields
        // allow NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"PRIVATE_CHATS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TYPE\" INTEGER NOT NULL ," + // 1: type
                "\"SYNCKEY\" INTEGER NOT NULL ," + // 2: synckey
                "\"CUUID\" TEXT," + // 3: cuuid
                "\"TUUID\" TEXT," + // 4: tuuid
                "\"STATE\" INTEGER NOT NULL ," + // 5: state
                "\"CTIMESTAMP\" INTEGER NOT NULL ," + // 6: ctimestamp
                "\"KEYWORD\" TEXT," + // 7: keyword
                "\"MUUID\" TEXT," + // 8: muuid
                "\"TIMESTAMP\" INTEGER NOT NULL ," + // 9: timestamp
                "\"CONTENT\" TEXT," + // 10: content
                "\"CTYPE\" INTEGER NOT NULL ," + // 11: ctype
                "\"OPENSHARE\" INTEGER NOT NULL );"); // 12: openshare
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is true, the drop does not fail if the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRIVATE_CHATS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PrivateChats entity) {
        // Clears earlier values so that a parameter skipped because its field is null binds as
        // NULL and does not keep a previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so SQLite assigns the rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The bind index is the property ordinal plus one: type has ordinal 1 and binds at 2,
        // openshare has ordinal 12 and binds at 13.
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getSynckey());

        String cuuid = entity.getCuuid();
        if (cuuid != null) {
            stmt.bindString(4, cuuid);
        }

        String tuuid = entity.getTuuid();
        if (tuuid != null) {
            stmt.bindString(5, tuuid);
        }
        stmt.bindLong(6, entity.getState());
        stmt.bindLong(7, entity.getCtimestamp());

        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(8, keyword);
        }

        String muuid = entity.getMuuid();
        if (muuid != null) {
            stmt.bindString(9, muuid);
        }
        stmt.bindLong(10, entity.getTimestamp());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(11, content);
        }
        stmt.bindLong(12, entity.getCtype());
        // true is written as 1 and false as 0.
        stmt.bindLong(13, entity.getOpenshare() ? 1L : 0L);
    }

    /**
     * Repeats the mapping above for the raw Android statement type; both overloads must keep the
     * same indices.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PrivateChats entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getSynckey());

        String cuuid = entity.getCuuid();
        if (cuuid != null) {
            stmt.bindString(4, cuuid);
        }

        String tuuid = entity.getTuuid();
        if (tuuid != null) {
            stmt.bindString(5, tuuid);
        }
        stmt.bindLong(6, entity.getState());
        stmt.bindLong(7, entity.getCtimestamp());

        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(8, keyword);
        }

        String muuid = entity.getMuuid();
        if (muuid != null) {
            stmt.bindString(9, muuid);
        }
        stmt.bindLong(10, entity.getTimestamp());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(11, content);
        }
        stmt.bindLong(12, entity.getCtype());
        stmt.bindLong(13, entity.getOpenshare() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from the first column of the entity's block, and a NULL column gives a
        // null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
        public PrivateChats readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, and each field is read at
        // offset plus its ordinal; nullable columns are checked with isNull first, and int columns
        // are read directly.
        PrivateChats entity = new PrivateChats( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // type
                cursor.getInt(offset + 2), // synckey
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // cuuid
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // tuuid
                cursor.getInt(offset + 5), // state
                cursor.getInt(offset + 6), // ctimestamp
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // keyword
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // muuid
                cursor.getInt(offset + 9), // timestamp
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // content
                cursor.getInt(offset + 11), // ctype
                cursor.getShort(offset + 12) != 0 // openshare
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PrivateChats entity, int offset) {
        // Fills an existing instance in place, using the same column positions as the constructor
        // version above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setSynckey(cursor.getInt(offset + 2));
        entity.setCuuid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTuuid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setState(cursor.getInt(offset + 5));
        entity.setCtimestamp(cursor.getInt(offset + 6));
        entity.setKeyword(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMuuid(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTimestamp(cursor.getInt(offset + 9));
        entity.setContent(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCtype(cursor.getInt(offset + 11));
        // Any non-zero stored value reads back as true.
        entity.setOpenshare(cursor.getShort(offset + 12) != 0);
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PrivateChats entity, long rowId) {
        // Copies the generated rowid into the entity, so later getKey, update or delete calls find
        // the row; for example, inserting with a null id that lands at rowid 7 leaves id = 7.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(PrivateChats entity) {
        // A null entity gives a null key and does not throw.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(PrivateChats entity) {
        // Unlike getKey, this calls getId directly, so it requires a non-null entity.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update calls for this entity type.
        return true;
    }

}
