/*
 * Maps BackgroundBean objects to and from rows of the BACKGROUND_BEAN SQLite table for greenDAO's
 * AbstractDao. All six columns are nullable text except the integer _id. A unique index on
 * CLASS_ID allows at most one row per class_id. Property ordinals, CREATE TABLE order, bind
 * positions and cursor offsets follow one column sequence: column i is bound at position i + 1 and
 * read at offset + i. Inserts copy the SQLite row id back into the entity.
 */
package com.solbeto.kefubao.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solbeto.kefubao.bean.BackgroundBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "BACKGROUND_BEAN".
*/
public class BackgroundBeanDao extends AbstractDao<BackgroundBean, Long> {

    public static final String TABLENAME = "BACKGROUND_BEAN";

    /**
     * Properties of entity BackgroundBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal and doubles as the cursor offset, so it must
         * follow the createTable column order.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Owner_id = new Property(1, String.class, "owner_id", false, "OWNER_ID");
        public final static Property Collection = new Property(2, String.class, "collection", false, "COLLECTION");
        public final static Property Class_id = new Property(3, String.class, "class_id", false, "CLASS_ID");
        public final static Property Background = new Property(4, String.class, "background", false, "BACKGROUND");
        public final static Property Chat_type = new Property(5, String.class, "chat_type", false, "CHAT_TYPE");
    };


    public BackgroundBeanDao(DaoConfig config) {
        super(config);
    }
    
    public BackgroundBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Also creates the unique index IDX_BACKGROUND_BEAN_CLASS_ID with the same IF NOT EXISTS
        // prefix. Because of it, two rows cannot share a non-null CLASS_ID.
        db.execSQL("CREATE TABLE " + constraint + "\"BACKGROUND_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"OWNER_ID\" TEXT," + // 1: owner_id
                "\"COLLECTION\" TEXT," + // 2: collection
                "\"CLASS_ID\" TEXT," + // 3: class_id
                "\"BACKGROUND\" TEXT," + // 4: background
                "\"CHAT_TYPE\" TEXT);"); // 5: chat_type
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_BACKGROUND_BEAN_CLASS_ID" +
                " ON \"BACKGROUND_BEAN\"" +
                " (\"CLASS_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BACKGROUND_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BackgroundBean entity) {
        // Clears earlier bindings so that fields left null here are written as SQL NULL instead of
        // values kept from a previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String owner_id = entity.getOwner_id();
        if (owner_id != null) {
            stmt.bindString(2, owner_id);
        }
 
        String collection = entity.getCollection();
        if (collection != null) {
            stmt.bindString(3, collection);
        }
 
        // class_id goes to position 4 and is read back from cursor index offset + 3. It is the
        // column the unique index covers.
        String class_id = entity.getClass_id();
        if (class_id != null) {
            stmt.bindString(4, class_id);
        }
 
        String background = entity.getBackground();
        if (background != null) {
            stmt.bindString(5, background);
        }
 
        String chat_type = entity.getChat_type();
        if (chat_type != null) {
            stmt.bindString(6, chat_type);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BackgroundBean entity) {
        // Same bindings as the DatabaseStatement overload, for the raw Android statement type.
        // Both must change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String owner_id = entity.getOwner_id();
        if (owner_id != null) {
            stmt.bindString(2, owner_id);
        }
 
        String collection = entity.getCollection();
        if (collection != null) {
            stmt.bindString(3, collection);
        }
 
        String class_id = entity.getClass_id();
        if (class_id != null) {
            stmt.bindString(4, class_id);
        }
 
        String background = entity.getBackground();
        if (background != null) {
            stmt.bindString(5, background);
        }
 
        String chat_type = entity.getChat_type();
        if (chat_type != null) {
            stmt.bindString(6, chat_type);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only _id, returning null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BackgroundBean readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor. With offset 2, for example,
        // class_id is read from index 5.
        BackgroundBean entity = new BackgroundBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // owner_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // collection
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // class_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // background
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // chat_type
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BackgroundBean entity, int offset) {
        // Refills an existing bean in place using the same offsets as the constructing overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOwner_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCollection(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setClass_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBackground(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setChat_type(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(BackgroundBean entity, long rowId) {
        // _id aliases the SQLite row id, so the id assigned on insert is written back into the
        // bean.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BackgroundBean entity) {
        // Returns null for a null entity instead of failing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(BackgroundBean entity) {
        // A null id means the bean has not been given a row id yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
