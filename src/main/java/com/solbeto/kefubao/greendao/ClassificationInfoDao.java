/*
 * Maps ClassificationInfo objects to rows of an SQLite table through greenDAO's AbstractDao. The
 * base class calls the methods here to create the schema, to bind an entity's fields into insert
 * and update statements, and to rebuild entities from query cursors. All of these share one column
 * order: property ordinal n is cursor column offset+n and statement parameter n+1. So Properties,
 * createTable, both bindValues methods and both readEntity methods must list the thirteen columns
 * in the same order. The Long id is the primary key, and the unique index on CLASS_ID allows at
 * most one row per non-null class id.
 */
package com.solbeto.kefubao.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solbeto.kefubao.bean.ClassificationInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CLASSIFICATION_INFO".
 */
public class ClassificationInfoDao extends AbstractDao<ClassificationInfo, Long> {

    /**
     * Table name; createTable and dropTable quote the same name.
     */
    public static final String TABLENAME = "CLASSIFICATION_INFO";

    /**
     * Properties of entity ClassificationInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 12 follow the table's column order. id is the only property flagged as
         * primary key (fourth argument true), and it maps to the column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Owner_id = new Property(1, String.class, "owner_id", false, "OWNER_ID");
        public final static Property Collection = new Property(2, String.class, "collection", false, "COLLECTION");
        public final static Property Class_id = new Property(3, String.class, "class_id", false, "CLASS_ID");
        public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
        /**
         * sort, ischeck and standby_one are Java primitives, so their columns are NOT NULL and are
         * bound and read without null checks.
         */
        public final static Property Sort = new Property(5, int.class, "sort", false, "SORT");
        public final static Property Create_at = new Property(6, String.class, "create_at", false, "CREATE_AT");
        public final static Property Update_at = new Property(7, String.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(8, String.class, "delete_at", false, "DELETE_AT");
        public final static Property Standby_two = new Property(9, String.class, "standby_two", false, "STANDBY_TWO");
        public final static Property Standby_three = new Property(10, String.class, "standby_three", false, "STANDBY_THREE");
        public final static Property Ischeck = new Property(11, boolean.class, "ischeck", false, "ISCHECK");
        public final static Property Standby_one = new Property(12, boolean.class, "standby_one", false, "STANDBY_ONE");
    }


    public ClassificationInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session form lets the base class reach the DaoSession that created this DAO.
     */
    public ClassificationInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, both CREATE TABLE and CREATE UNIQUE INDEX get IF NOT EXISTS, so a
        // repeated call on an existing schema does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY makes the column SQLite's rowid alias, so a row inserted with a
        // null id is given a generated key.
        db.execSQL("CREATE TABLE " + constraint + "\"CLASSIFICATION_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"OWNER_ID\" TEXT," + // 1: owner_id
                "\"COLLECTION\" TEXT," + // 2: collection
                "\"CLASS_ID\" TEXT," + // 3: class_id
                "\"CONTENT\" TEXT," + // 4: content
                "\"SORT\" INTEGER NOT NULL ," + // 5: sort
                "\"CREATE_AT\" TEXT," + // 6: create_at
                "\"UPDATE_AT\" TEXT," + // 7: update_at
                "\"DELETE_AT\" TEXT," + // 8: delete_at
                "\"STANDBY_TWO\" TEXT," + // 9: standby_two
                "\"STANDBY_THREE\" TEXT," + // 10: standby_three
                "\"ISCHECK\" INTEGER NOT NULL ," + // 11: ischeck
                "\"STANDBY_ONE\" INTEGER NOT NULL );"); // 12: standby_one
        // Because of this unique index, inserting a second row with an existing CLASS_ID fails,
        // while insertOrReplace deletes the old row first. SQLite still lets several rows have a
        // NULL CLASS_ID.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_CLASSIFICATION_INFO_CLASS_ID ON \"CLASSIFICATION_INFO\"" +
                " (\"CLASS_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, the statement fails when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLASSIFICATION_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ClassificationInfo entity) {
        // Clearing first is needed because statements are reused. A null field below is simply not
        // bound, so it must not keep the previous entity's value, and it is written as SQL NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Parameter indexes are the property ordinal plus one. A null id leaves parameter 1 as
            // NULL, so SQLite assigns the key.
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
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
        // sort is a primitive int and is always bound.
        stmt.bindLong(6, entity.getSort());
 
        String create_at = entity.getCreate_at();
        if (create_at != null) {
            stmt.bindString(7, create_at);
        }
 
        String update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindString(8, update_at);
        }
 
        String delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindString(9, delete_at);
        }
 
        String standby_two = entity.getStandby_two();
        if (standby_two != null) {
            stmt.bindString(10, standby_two);
        }
 
        String standby_three = entity.getStandby_three();
        if (standby_three != null) {
            stmt.bindString(11, standby_three);
        }
        // Booleans are stored as 1 or 0; for example, ischeck true becomes 1.
        stmt.bindLong(12, entity.getIscheck() ? 1L: 0L);
        stmt.bindLong(13, entity.getStandby_one() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ClassificationInfo entity) {
        // Same binding as the DatabaseStatement overload, but for Android's SQLiteStatement; the
        // two must be changed together.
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
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
        stmt.bindLong(6, entity.getSort());
 
        String create_at = entity.getCreate_at();
        if (create_at != null) {
            stmt.bindString(7, create_at);
        }
 
        String update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindString(8, update_at);
        }
 
        String delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindString(9, delete_at);
        }
 
        String standby_two = entity.getStandby_two();
        if (standby_two != null) {
            stmt.bindString(10, standby_two);
        }
 
        String standby_three = entity.getStandby_three();
        if (standby_three != null) {
            stmt.bindString(11, standby_three);
        }
        stmt.bindLong(12, entity.getIscheck() ? 1L: 0L);
        stmt.bindLong(13, entity.getStandby_one() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, and it can be nonzero when
        // other columns come first; the key is column offset+0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ClassificationInfo readEntity(Cursor cursor, int offset) {
        // Builds a new entity through its all-argument constructor. Each nullable column is
        // checked with isNull so that SQL NULL becomes Java null. The boolean columns read any
        // nonzero value as true, so the 1 written by bindValues comes back as true.
        ClassificationInfo entity = new ClassificationInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // owner_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // collection
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // class_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // content
            cursor.getInt(offset + 5), // sort
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // create_at
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // update_at
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // delete_at
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // standby_two
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // standby_three
            cursor.getShort(offset + 11) != 0, // ischeck
            cursor.getShort(offset + 12) != 0 // standby_one
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ClassificationInfo entity, int offset) {
        // Fills an existing entity instead of creating one, using the same column offsets as the
        // constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOwner_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCollection(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setClass_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSort(cursor.getInt(offset + 5));
        entity.setCreate_at(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUpdate_at(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDelete_at(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStandby_two(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setStandby_three(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // Any nonzero stored value becomes true, which matches the 1 or 0 written by bindValues.
        entity.setIscheck(cursor.getShort(offset + 11) != 0);
        entity.setStandby_one(cursor.getShort(offset + 12) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ClassificationInfo entity, long rowId) {
        // rowId is the rowid SQLite reports for the insert. Since _id aliases it, writing it back
        // keeps the object in step with the row: an entity inserted with id null and given rowId 7
        // now returns 7 from getId().
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ClassificationInfo entity) {
        // A null entity yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ClassificationInfo entity) {
        // An entity whose id is still null counts as not yet stored.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base class that entities of this type can be modified, for example to receive
        // their key after insert.
        return true;
    }
    
}
