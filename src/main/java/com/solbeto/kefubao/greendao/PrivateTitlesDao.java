/*
 * Maps PrivateTitles objects to the PRIVATE_TITLES table for greenDAO's AbstractDao. Ten columns
 * keep one order across Properties, createTable, both bindValues overloads and both readEntity
 * methods. Besides the key _id, there are five int fields and one boolean that are NOT NULL and
 * always bound, and three text fields bound only when non-null. Inserts bind the values, then
 * store SQLite's row id back through updateKeyAfterInsert; loads read each cursor row from a given
 * column offset.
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
 * DAO for table "PRIVATE_TITLES".
*/
public class PrivateTitlesDao extends AbstractDao<PrivateTitles, Long> {

    /**
     * DaoConfig reads this name, so it must match the one in createTable and dropTable.
     */
    public static final String TABLENAME = "PRIVATE_TITLES";

    /**
     * Properties of entity PrivateTitles.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * int.class marks a primitive field; its column is NOT NULL and always written, so NULL
         * can never be stored for it.
         */
        public final static Property State = new Property(1, int.class, "state", false, "STATE");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property Ctimestamp = new Property(3, int.class, "ctimestamp", false, "CTIMESTAMP");
        public final static Property Muuid = new Property(4, String.class, "muuid", false, "MUUID");
        public final static Property Synckey = new Property(5, int.class, "synckey", false, "SYNCKEY");
        public final static Property Timestamp = new Property(6, int.class, "timestamp", false, "TIMESTAMP");
        public final static Property Content = new Property(7, String.class, "content", false, "CONTENT");
        public final static Property Tuuid = new Property(8, String.class, "tuuid", false, "TUUID");
        /**
         * The property isClick maps to column ISCLICK and is stored as 1 or 0.
         */
        public final static Property IsClick = new Property(9, boolean.class, "isClick", false, "ISCLICK");
    }


    public PrivateTitlesDao(DaoConfig config) {
        super(config);
    }
    
    public PrivateTitlesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // For example, createTable(db, true) makes the statement CREATE TABLE IF NOT EXISTS
        // "PRIVATE_TITLES" (...), which does nothing when the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PRIVATE_TITLES\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"STATE\" INTEGER NOT NULL ," + // 1: state
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"CTIMESTAMP\" INTEGER NOT NULL ," + // 3: ctimestamp
                "\"MUUID\" TEXT," + // 4: muuid
                "\"SYNCKEY\" INTEGER NOT NULL ," + // 5: synckey
                "\"TIMESTAMP\" INTEGER NOT NULL ," + // 6: timestamp
                "\"CONTENT\" TEXT," + // 7: content
                "\"TUUID\" TEXT," + // 8: tuuid
                "\"ISCLICK\" INTEGER NOT NULL );"); // 9: isClick
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRIVATE_TITLES\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PrivateTitles entity) {
        // Clears leftover parameters because the statement is reused. Only MUUID, CONTENT and
        // TUUID, plus a null id, can stay unbound and become NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Each int goes through bindLong with no null check; for example, state 3 binds 3 at
        // parameter 2.
        stmt.bindLong(2, entity.getState());
        stmt.bindLong(3, entity.getType());
        stmt.bindLong(4, entity.getCtimestamp());
 
        String muuid = entity.getMuuid();
        if (muuid != null) {
            stmt.bindString(5, muuid);
        }
        stmt.bindLong(6, entity.getSynckey());
        stmt.bindLong(7, entity.getTimestamp());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(8, content);
        }
 
        String tuuid = entity.getTuuid();
        if (tuuid != null) {
            stmt.bindString(9, tuuid);
        }
        // The boolean is encoded as 1 or 0 at the last parameter, matching ISCLICK, the tenth
        // column.
        stmt.bindLong(10, entity.getIsClick() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PrivateTitles entity) {
        // Same bindings for Android's SQLiteStatement; keep both overloads in the same index
        // order.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getState());
        stmt.bindLong(3, entity.getType());
        stmt.bindLong(4, entity.getCtimestamp());
 
        String muuid = entity.getMuuid();
        if (muuid != null) {
            stmt.bindString(5, muuid);
        }
        stmt.bindLong(6, entity.getSynckey());
        stmt.bindLong(7, entity.getTimestamp());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(8, content);
        }
 
        String tuuid = entity.getTuuid();
        if (tuuid != null) {
            stmt.bindString(9, tuuid);
        }
        stmt.bindLong(10, entity.getIsClick() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset + 0 is _id, the first of this entity's columns in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PrivateTitles readEntity(Cursor cursor, int offset) {
        // Arguments follow the PrivateTitles constructor order. Only id and the three text columns
        // need isNull checks, since the others are NOT NULL. For example, ISCLICK 0 gives getShort
        // 0, so isClick is false.
        PrivateTitles entity = new PrivateTitles( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // state
            cursor.getInt(offset + 2), // type
            cursor.getInt(offset + 3), // ctimestamp
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // muuid
            cursor.getInt(offset + 5), // synckey
            cursor.getInt(offset + 6), // timestamp
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // content
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // tuuid
            cursor.getShort(offset + 9) != 0 // isClick
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PrivateTitles entity, int offset) {
        // Writes the row's values into an existing object, one setter per column at the same
        // offsets.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setState(cursor.getInt(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setCtimestamp(cursor.getInt(offset + 3));
        entity.setMuuid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSynckey(cursor.getInt(offset + 5));
        entity.setTimestamp(cursor.getInt(offset + 6));
        entity.setContent(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTuuid(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIsClick(cursor.getShort(offset + 9) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PrivateTitles entity, long rowId) {
        // Stores the row id from the insert in the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PrivateTitles entity) {
        // A null entity yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PrivateTitles entity) {
        // True when the entity already has an id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets the base class write keys and refreshed values back into existing objects.
        return true;
    }
    
}
