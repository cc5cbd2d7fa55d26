/*
 * Maps PublicChats objects to rows of the PUBLIC_CHATS SQLite table for greenDAO's AbstractDao,
 * which calls the hooks here when it inserts, loads and updates rows. Writes go through
 * bindValues, which puts each field at bind position ordinal + 1. Reads go through readEntity,
 * which takes column offset + ordinal. Because of this, the order in Properties, createTable, both
 * bindValues and both readEntity methods must stay the same. The _id column holds the key, and
 * after an insert the new row id is copied back into the entity. Booleans are stored as the
 * integers 0 or 1, and only _id and the text columns may be NULL.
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
 * DAO for table "PUBLIC_CHATS".
*/
public class PublicChatsDao extends AbstractDao<PublicChats, Long> {

    /**
     * Table name for the DAO; createTable and dropTable spell the same name out again in their
     * SQL, so a rename has to change all three.
     */
    public static final String TABLENAME = "PUBLIC_CHATS";

    /**
     * Properties of entity PublicChats.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0, with the primary-key flag set, maps the field id to the column _id. Each
         * other entry pairs an ordinal with its column name. QueryBuilder conditions such as
         * Cuuid.eq(...) are built from these constants.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uuuid = new Property(1, String.class, "uuuid", false, "UUUID");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property Ctype = new Property(3, int.class, "ctype", false, "CTYPE");
        public final static Property Cuuid = new Property(4, String.class, "cuuid", false, "CUUID");
        public final static Property Tuuid = new Property(5, String.class, "tuuid", false, "TUUID");
        public final static Property State = new Property(6, int.class, "state", false, "STATE");
        public final static Property Ctimestamp = new Property(7, int.class, "ctimestamp", false, "CTIMESTAMP");
        public final static Property Keyword = new Property(8, String.class, "keyword", false, "KEYWORD");
        public final static Property Timestamp = new Property(9, int.class, "timestamp", false, "TIMESTAMP");
        public final static Property Content = new Property(10, String.class, "content", false, "CONTENT");
        public final static Property Synckey = new Property(11, int.class, "synckey", false, "SYNCKEY");
        /**
         * Declared as boolean but kept in an INTEGER column as 1 or 0; see bindValues and
         * readEntity.
         */
        public final static Property Openshare = new Property(12, boolean.class, "openshare", false, "OPENSHARE");
    }


    /**
     * Both constructors pass the config, which carries the database and the table's column data,
     * to the base class; the second one also links the DAO to a DaoSession.
     */
    public PublicChatsDao(DaoConfig config) {
        super(config);
    }
    
    public PublicChatsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing when the table already exists, so it
        // can be repeated; with false, an existing table raises an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is an INTEGER PRIMARY KEY, so SQLite fills in a new row id when NULL is bound. The
        // int and boolean columns are NOT NULL, which matches bindValues always binding them.
        db.execSQL("CREATE TABLE " + constraint + "\"PUBLIC_CHATS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"UUUID\" TEXT," + // 1: uuuid
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"CTYPE\" INTEGER NOT NULL ," + // 3: ctype
                "\"CUUID\" TEXT," + // 4: cuuid
                "\"TUUID\" TEXT," + // 5: tuuid
                "\"STATE\" INTEGER NOT NULL ," + // 6: state
                "\"CTIMESTAMP\" INTEGER NOT NULL ," + // 7: ctimestamp
                "\"KEYWORD\" TEXT," + // 8: keyword
                "\"TIMESTAMP\" INTEGER NOT NULL ," + // 9: timestamp
                "\"CONTENT\" TEXT," + // 10: content
                "\"SYNCKEY\" INTEGER NOT NULL ," + // 11: synckey
                "\"OPENSHARE\" INTEGER NOT NULL );"); // 12: openshare
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there does nothing instead of raising
        // an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PUBLIC_CHATS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PublicChats entity) {
        // The statement is reused, and null fields below are skipped rather than bound. Clearing
        // first makes a skipped parameter read as NULL instead of keeping the previous row's
        // value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Position 1 is _id. When id is null nothing is bound, so the insert gets NULL and
            // SQLite picks the key.
            stmt.bindLong(1, id);
        }
 
        String uuuid = entity.getUuuid();
        if (uuuid != null) {
            stmt.bindString(2, uuuid);
        }
        stmt.bindLong(3, entity.getType());
        stmt.bindLong(4, entity.getCtype());
 
        String cuuid = entity.getCuuid();
        if (cuuid != null) {
            stmt.bindString(5, cuuid);
        }
 
        String tuuid = entity.getTuuid();
        if (tuuid != null) {
            stmt.bindString(6, tuuid);
        }
        stmt.bindLong(7, entity.getState());
        stmt.bindLong(8, entity.getCtimestamp());
 
        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(9, keyword);
        }
        stmt.bindLong(10, entity.getTimestamp());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(11, content);
        }
        stmt.bindLong(12, entity.getSynckey());
        // openshare true is stored as 1 and false as 0.
        stmt.bindLong(13, entity.getOpenshare() ? 1L: 0L);
    }

    /**
     * Same bindings as the DatabaseStatement version, but for Android's own statement type; any
     * column change must be made in both methods.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PublicChats entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uuuid = entity.getUuuid();
        if (uuuid != null) {
            stmt.bindString(2, uuuid);
        }
        stmt.bindLong(3, entity.getType());
        stmt.bindLong(4, entity.getCtype());
 
        String cuuid = entity.getCuuid();
        if (cuuid != null) {
            stmt.bindString(5, cuuid);
        }
 
        String tuuid = entity.getTuuid();
        if (tuuid != null) {
            stmt.bindString(6, tuuid);
        }
        stmt.bindLong(7, entity.getState());
        stmt.bindLong(8, entity.getCtimestamp());
 
        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(9, keyword);
        }
        stmt.bindLong(10, entity.getTimestamp());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(11, content);
        }
        stmt.bindLong(12, entity.getSynckey());
        stmt.bindLong(13, entity.getOpenshare() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // isNull is checked first, so a NULL key comes back as null rather than as a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PublicChats readEntity(Cursor cursor, int offset) {
        // offset is the index of the first PUBLIC_CHATS column in the cursor, so column k is read
        // at offset + k. Int columns are read without a null check because the schema makes them
        // NOT NULL. openshare is true for any nonzero stored value.
        PublicChats entity = new PublicChats( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uuuid
            cursor.getInt(offset + 2), // type
            cursor.getInt(offset + 3), // ctype
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // cuuid
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // tuuid
            cursor.getInt(offset + 6), // state
            cursor.getInt(offset + 7), // ctimestamp
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // keyword
            cursor.getInt(offset + 9), // timestamp
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // content
            cursor.getInt(offset + 11), // synckey
            cursor.getShort(offset + 12) != 0 // openshare
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PublicChats entity, int offset) {
        // Fills an existing object instead of making a new one. Every field is set, so none of the
        // object's earlier state is kept.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUuuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setCtype(cursor.getInt(offset + 3));
        entity.setCuuid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTuuid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setState(cursor.getInt(offset + 6));
        entity.setCtimestamp(cursor.getInt(offset + 7));
        entity.setKeyword(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTimestamp(cursor.getInt(offset + 9));
        entity.setContent(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSynckey(cursor.getInt(offset + 11));
        entity.setOpenshare(cursor.getShort(offset + 12) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PublicChats entity, long rowId) {
        // Called after an insert with SQLite's row id, which equals _id because _id is the INTEGER
        // PRIMARY KEY; for example, a new row with id 42 leaves the entity's id as 42.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PublicChats entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(PublicChats entity) {
        // An entity whose id is null counts as having no key.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class write into the entity, for example when
        // updateKeyAfterInsert sets the key.
        return true;
    }
    
}
