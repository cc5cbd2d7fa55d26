/*
 * Maps AliOssKeyPhoto objects to and from rows of the ALI_OSS_KEY_PHOTO SQLite table for
 * greenDAO's AbstractDao. The Properties ordinals, the CREATE TABLE column order, the bind
 * positions in both bindValues overloads and the cursor offsets in both readEntity overloads all
 * follow one column sequence. Column i is bound at position i + 1 and read at cursor index offset
 * + i. Writes go through bindValues, and the SQLite row id is copied back into the entity by
 * updateKeyAfterInsert. Reads rebuild or refill entities from a cursor.
 */
package com.solbeto.kefubao.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solbeto.kefubao.bean.AliOssKeyPhoto;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ALI_OSS_KEY_PHOTO".
*/
public class AliOssKeyPhotoDao extends AbstractDao<AliOssKeyPhoto, Long> {

    /**
     * Table name shared with the quoted name in createTable and dropTable, so a rename must change
     * all three.
     */
    public static final String TABLENAME = "ALI_OSS_KEY_PHOTO";

    /**
     * Properties of entity AliOssKeyPhoto.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal. The base class uses it as the cursor offset,
         * so it must match the column order in createTable.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "_id");
        public final static Property ObjectKey = new Property(1, String.class, "objectKey", false, "OBJECT_KEY");
        public final static Property AliKey = new Property(2, String.class, "aliKey", false, "ALI_KEY");
        /**
         * The primitive boolean properties are stored as INTEGER NOT NULL holding 1 or 0.
         */
        public final static Property Standby_one = new Property(3, boolean.class, "standby_one", false, "STANDBY_ONE");
        public final static Property Standby_two = new Property(4, String.class, "standby_two", false, "STANDBY_TWO");
        public final static Property Standby_three = new Property(5, String.class, "standby_three", false, "STANDBY_THREE");
        public final static Property Standby_five = new Property(6, boolean.class, "standby_five", false, "STANDBY_FIVE");
    };


    public AliOssKeyPhotoDao(DaoConfig config) {
        super(config);
    }
    
    public AliOssKeyPhotoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS
        // "ALI_OSS_KEY_PHOTO" (...), so a second call does not fail when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ALI_OSS_KEY_PHOTO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: Id
                "\"OBJECT_KEY\" TEXT," + // 1: objectKey
                "\"ALI_KEY\" TEXT," + // 2: aliKey
                "\"STANDBY_ONE\" INTEGER NOT NULL ," + // 3: standby_one
                "\"STANDBY_TWO\" TEXT," + // 4: standby_two
                "\"STANDBY_THREE\" TEXT," + // 5: standby_three
                "\"STANDBY_FIVE\" INTEGER NOT NULL );"); // 6: standby_five
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ALI_OSS_KEY_PHOTO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AliOssKeyPhoto entity) {
        // A statement may be reused across entities, so old bindings are cleared first. A null
        // field is then simply not bound and is written as SQL NULL.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        String objectKey = entity.getObjectKey();
        if (objectKey != null) {
            stmt.bindString(2, objectKey);
        }
 
        String aliKey = entity.getAliKey();
        if (aliKey != null) {
            stmt.bindString(3, aliKey);
        }
        // The boolean is always bound because the column is NOT NULL. For example, true becomes 1L
        // at position 4, and readEntity reads it back at offset + 3.
        stmt.bindLong(4, entity.getStandby_one() ? 1L: 0L);
 
        String standby_two = entity.getStandby_two();
        if (standby_two != null) {
            stmt.bindString(5, standby_two);
        }
 
        String standby_three = entity.getStandby_three();
        if (standby_three != null) {
            stmt.bindString(6, standby_three);
        }
        stmt.bindLong(7, entity.getStandby_five() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AliOssKeyPhoto entity) {
        // Same bindings as the DatabaseStatement overload, for the raw Android statement type.
        // Both overloads must stay in step with the column order.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        String objectKey = entity.getObjectKey();
        if (objectKey != null) {
            stmt.bindString(2, objectKey);
        }
 
        String aliKey = entity.getAliKey();
        if (aliKey != null) {
            stmt.bindString(3, aliKey);
        }
        stmt.bindLong(4, entity.getStandby_one() ? 1L: 0L);
 
        String standby_two = entity.getStandby_two();
        if (standby_two != null) {
            stmt.bindString(5, standby_two);
        }
 
        String standby_three = entity.getStandby_three();
        if (standby_three != null) {
            stmt.bindString(6, standby_three);
        }
        stmt.bindLong(7, entity.getStandby_five() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column, returning null for a NULL key instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AliOssKeyPhoto readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row. With offset 0, objectKey
        // is at index 1 and standby_five at index 6.
        AliOssKeyPhoto entity = new AliOssKeyPhoto( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // objectKey
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // aliKey
            cursor.getShort(offset + 3) != 0, // standby_one
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // standby_two
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // standby_three
            cursor.getShort(offset + 6) != 0 // standby_five
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AliOssKeyPhoto entity, int offset) {
        // Refills an existing object in place with the same offsets as the constructing overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setObjectKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAliKey(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStandby_one(cursor.getShort(offset + 3) != 0);
        entity.setStandby_two(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStandby_three(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStandby_five(cursor.getShort(offset + 6) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(AliOssKeyPhoto entity, long rowId) {
        // _id is INTEGER PRIMARY KEY, which SQLite makes an alias of the row id. An entity
        // inserted with a null Id therefore receives the id SQLite assigned.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AliOssKeyPhoto entity) {
        // Tolerates a null entity by returning a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(AliOssKeyPhoto entity) {
        // A null Id means no key has been assigned yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
