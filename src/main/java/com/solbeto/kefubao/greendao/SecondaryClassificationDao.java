/*
 * Maps SecondaryClassification entities to the SECONDARY_CLASSIFICATION SQLite table for greenDAO.
 * Properties gives each column's ordinal, Java type and name; createTable and dropTable issue the
 * DDL; bindValues writes an entity into a statement; and readKey and readEntity read cursor rows
 * back. Column positions must agree across all of these: property ordinal n is cursor index
 * offset+n and statement parameter n+1. The Long id and the strings are nullable and left unbound
 * when null, while sort, ischeck and standby_one are primitive NOT NULL columns. After an insert,
 * the row id is copied back into the entity.
 */
package com.solbeto.kefubao.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solbeto.kefubao.bean.SecondaryClassification;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SECONDARY_CLASSIFICATION".
*/
public class SecondaryClassificationDao extends AbstractDao<SecondaryClassification, Long> {

    /**
     * Table name used by greenDAO in the SQL it generates for this DAO.
     */
    public static final String TABLENAME = "SECONDARY_CLASSIFICATION";

    /**
     * Properties of entity SecondaryClassification.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0, marked as primary key by the true flag and mapped to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Owner_id = new Property(1, String.class, "owner_id", false, "OWNER_ID");
        public final static Property Collection = new Property(2, String.class, "collection", false, "COLLECTION");
        public final static Property Class_id = new Property(3, String.class, "class_id", false, "CLASS_ID");
        public final static Property Group_id = new Property(4, String.class, "group_id", false, "GROUP_ID");
        public final static Property Content = new Property(5, String.class, "content", false, "CONTENT");
        /**
         * Declared int, so the column is NOT NULL and is read with getInt without a null check.
         */
        public final static Property Sort = new Property(6, int.class, "sort", false, "SORT");
        public final static Property Create_at = new Property(7, String.class, "create_at", false, "CREATE_AT");
        public final static Property Update_at = new Property(8, String.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(9, String.class, "delete_at", false, "DELETE_AT");
        public final static Property Standby_two = new Property(10, String.class, "standby_two", false, "STANDBY_TWO");
        public final static Property Standby_three = new Property(11, String.class, "standby_three", false, "STANDBY_THREE");
        /**
         * Both booleans are stored as INTEGER 0 or 1.
         */
        public final static Property Ischeck = new Property(12, boolean.class, "ischeck", false, "ISCHECK");
        public final static Property Standby_one = new Property(13, boolean.class, "standby_one", false, "STANDBY_ONE");
    }


    public SecondaryClassificationDao(DaoConfig config) {
        super(config);
    }
    
    public SecondaryClassificationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement begins CREATE TABLE IF NOT EXISTS
        // "SECONDARY_CLASSIFICATION", which avoids an error when the table is already present.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY aliases SQLite's rowid, so inserting with a null id gets a new
        // id assigned. The unique index created next stops two rows from sharing a non-null
        // GROUP_ID, which the util's unique() lookups rely on.
        db.execSQL("CREATE TABLE " + constraint + "\"SECONDARY_CLASSIFICATION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"OWNER_ID\" TEXT," + // 1: owner_id
                "\"COLLECTION\" TEXT," + // 2: collection
                "\"CLASS_ID\" TEXT," + // 3: class_id
                "\"GROUP_ID\" TEXT," + // 4: group_id
                "\"CONTENT\" TEXT," + // 5: content
                "\"SORT\" INTEGER NOT NULL ," + // 6: sort
                "\"CREATE_AT\" TEXT," + // 7: create_at
                "\"UPDATE_AT\" TEXT," + // 8: update_at
                "\"DELETE_AT\" TEXT," + // 9: delete_at
                "\"STANDBY_TWO\" TEXT," + // 10: standby_two
                "\"STANDBY_THREE\" TEXT," + // 11: standby_three
                "\"ISCHECK\" INTEGER NOT NULL ," + // 12: ischeck
                "\"STANDBY_ONE\" INTEGER NOT NULL );"); // 13: standby_one
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_SECONDARY_CLASSIFICATION_GROUP_ID ON \"SECONDARY_CLASSIFICATION\"" +
                " (\"GROUP_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table does not raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SECONDARY_CLASSIFICATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SecondaryClassification entity) {
        // Statements are reused, so bindings are cleared first. Otherwise a value bound for an
        // earlier entity would remain in any slot skipped below because the field is null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Parameter index is ordinal+1 because SQLite parameters are 1-based. A null id leaves
            // _id unbound, so SQLite assigns one.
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
 
        String group_id = entity.getGroup_id();
        if (group_id != null) {
            stmt.bindString(5, group_id);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
        // sort is a primitive and is always bound.
        stmt.bindLong(7, entity.getSort());
 
        String create_at = entity.getCreate_at();
        if (create_at != null) {
            stmt.bindString(8, create_at);
        }
 
        String update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindString(9, update_at);
        }
 
        String delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindString(10, delete_at);
        }
 
        String standby_two = entity.getStandby_two();
        if (standby_two != null) {
            stmt.bindString(11, standby_two);
        }
 
        String standby_three = entity.getStandby_three();
        if (standby_three != null) {
            stmt.bindString(12, standby_three);
        }
        // Booleans are bound as 1L or 0L and read back with getShort != 0.
        stmt.bindLong(13, entity.getIscheck() ? 1L: 0L);
        stmt.bindLong(14, entity.getStandby_one() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SecondaryClassification entity) {
        // Same mapping as the DatabaseStatement variant above. Both must be changed together
        // whenever a column is added or moved.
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
 
        String group_id = entity.getGroup_id();
        if (group_id != null) {
            stmt.bindString(5, group_id);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
        stmt.bindLong(7, entity.getSort());
 
        String create_at = entity.getCreate_at();
        if (create_at != null) {
            stmt.bindString(8, create_at);
        }
 
        String update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindString(9, update_at);
        }
 
        String delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindString(10, delete_at);
        }
 
        String standby_two = entity.getStandby_two();
        if (standby_two != null) {
            stmt.bindString(11, standby_two);
        }
 
        String standby_three = entity.getStandby_three();
        if (standby_three != null) {
            stmt.bindString(12, standby_three);
        }
        stmt.bindLong(13, entity.getIscheck() ? 1L: 0L);
        stmt.bindLong(14, entity.getStandby_one() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, which is 0 when the table is
        // read alone. Returns null when _id is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SecondaryClassification readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order. Nullable columns are checked with isNull
        // before reading, and the primitives are read directly.
        SecondaryClassification entity = new SecondaryClassification( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // owner_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // collection
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // class_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // group_id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // content
            cursor.getInt(offset + 6), // sort
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // create_at
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // update_at
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // delete_at
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // standby_two
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // standby_three
            cursor.getShort(offset + 12) != 0, // ischeck
            cursor.getShort(offset + 13) != 0 // standby_one
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SecondaryClassification entity, int offset) {
        // Refreshes an existing entity in place, using the same column-to-field mapping as the
        // constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOwner_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCollection(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setClass_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGroup_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSort(cursor.getInt(offset + 6));
        entity.setCreate_at(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUpdate_at(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDelete_at(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setStandby_two(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setStandby_three(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIscheck(cursor.getShort(offset + 12) != 0);
        entity.setStandby_one(cursor.getShort(offset + 13) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SecondaryClassification entity, long rowId) {
        // Stores the rowid assigned by the insert into the entity, so later key-based updates and
        // deletes find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SecondaryClassification entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SecondaryClassification entity) {
        // Unlike getKey, there is no null check here, so entity must be non-null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows of this entity by key.
        return true;
    }
    
}
