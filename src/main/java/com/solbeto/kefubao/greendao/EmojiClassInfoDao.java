/*
 * Maps EmojiClassInfo objects to rows of the EMOJI_CLASS_INFO table and back. createTable and
 * dropTable manage the schema, including a unique index on CLASS_ID. Both bindValues overloads
 * write the fifteen fields into statement parameters 1 to 15 in column order, and both readEntity
 * methods read cursor columns offset to offset+14 in that same order. One column order therefore
 * links Properties, createTable, the binders and the readers, and all four must change together.
 * After an insert, the row id the database assigns is copied back into the entity's id.
 */
package com.solbeto.kefubao.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solbeto.kefubao.bean.EmojiClassInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "EMOJI_CLASS_INFO".
*/
public class EmojiClassInfoDao extends AbstractDao<EmojiClassInfo, Long> {

    public static final String TABLENAME = "EMOJI_CLASS_INFO";

    /**
     * Properties of entity EmojiClassInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position, used by the readers as an offset from the
         * cursor start; the binders use that position plus one as the parameter index. The true
         * flag marks id as the primary key, stored in column "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Owner_id = new Property(1, String.class, "owner_id", false, "OWNER_ID");
        public final static Property Collection = new Property(2, String.class, "collection", false, "COLLECTION");
        public final static Property Class_id = new Property(3, String.class, "class_id", false, "CLASS_ID");
        public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
        public final static Property Sort = new Property(5, int.class, "sort", false, "SORT");
        public final static Property Create_at = new Property(6, String.class, "create_at", false, "CREATE_AT");
        public final static Property Update_at = new Property(7, String.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(8, String.class, "delete_at", false, "DELETE_AT");
        public final static Property Standby_string_one = new Property(9, String.class, "standby_string_one", false, "STANDBY_STRING_ONE");
        public final static Property Standby_string_two = new Property(10, String.class, "standby_string_two", false, "STANDBY_STRING_TWO");
        public final static Property Standby_string_three = new Property(11, String.class, "standby_string_three", false, "STANDBY_STRING_THREE");
        public final static Property Standby_boolean_one = new Property(12, boolean.class, "standby_boolean_one", false, "STANDBY_BOOLEAN_ONE");
        public final static Property Standby_boolean_two = new Property(13, boolean.class, "standby_boolean_two", false, "STANDBY_BOOLEAN_TWO");
        public final static Property Standby_boolean_three = new Property(14, boolean.class, "standby_boolean_three", false, "STANDBY_BOOLEAN_THREE");
    }


    /**
     * Builds the DAO without a session; it can still read and write, but it has no session to
     * reach back to.
     */
    public EmojiClassInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * DaoSession uses this form, passing its own cloned config so that caching follows that
     * session.
     */
    public EmojiClassInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is applied to the table and to the index. With true, a second call is
        // harmless; with false, a second call fails because the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id INTEGER PRIMARY KEY" makes SQLite fill in the row id when a row is inserted with a
        // NULL id. SORT and the three boolean columns are NOT NULL because the entity holds them
        // as primitives; booleans are stored as 0 or 1. The unique index rejects a second row with
        // the same non-null CLASS_ID, while SQLite still allows several rows whose CLASS_ID is
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"EMOJI_CLASS_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"OWNER_ID\" TEXT," + // 1: owner_id
                "\"COLLECTION\" TEXT," + // 2: collection
                "\"CLASS_ID\" TEXT," + // 3: class_id
                "\"CONTENT\" TEXT," + // 4: content
                "\"SORT\" INTEGER NOT NULL ," + // 5: sort
                "\"CREATE_AT\" TEXT," + // 6: create_at
                "\"UPDATE_AT\" TEXT," + // 7: update_at
                "\"DELETE_AT\" TEXT," + // 8: delete_at
                "\"STANDBY_STRING_ONE\" TEXT," + // 9: standby_string_one
                "\"STANDBY_STRING_TWO\" TEXT," + // 10: standby_string_two
                "\"STANDBY_STRING_THREE\" TEXT," + // 11: standby_string_three
                "\"STANDBY_BOOLEAN_ONE\" INTEGER NOT NULL ," + // 12: standby_boolean_one
                "\"STANDBY_BOOLEAN_TWO\" INTEGER NOT NULL ," + // 13: standby_boolean_two
                "\"STANDBY_BOOLEAN_THREE\" INTEGER NOT NULL );"); // 14: standby_boolean_three
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_EMOJI_CLASS_INFO_CLASS_ID ON \"EMOJI_CLASS_INFO\"" +
                " (\"CLASS_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table fails; with true, it does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EMOJI_CLASS_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EmojiClassInfo entity) {
        // The statement is reused across entities, and null fields are skipped rather than bound.
        // Clearing first is what leaves those skipped parameters NULL; without it, the previous
        // entity's value would be written again.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so on insert SQLite assigns the next row id; a set id
        // is used as the key as it stands.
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
        // sort is a primitive int, so it is always bound, and a row never gets NULL in this NOT
        // NULL column.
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
 
        String standby_string_one = entity.getStandby_string_one();
        if (standby_string_one != null) {
            stmt.bindString(10, standby_string_one);
        }
 
        String standby_string_two = entity.getStandby_string_two();
        if (standby_string_two != null) {
            stmt.bindString(11, standby_string_two);
        }
 
        String standby_string_three = entity.getStandby_string_three();
        if (standby_string_three != null) {
            stmt.bindString(12, standby_string_three);
        }
        // Booleans become 1 or 0 to fit the NOT NULL INTEGER columns; the readers turn any
        // non-zero value back into true.
        stmt.bindLong(13, entity.getStandby_boolean_one() ? 1L: 0L);
        stmt.bindLong(14, entity.getStandby_boolean_two() ? 1L: 0L);
        stmt.bindLong(15, entity.getStandby_boolean_three() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EmojiClassInfo entity) {
        // Same binding as the DatabaseStatement overload, for a raw Android statement. Any change
        // to columns or order must be made in both methods.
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
 
        String standby_string_one = entity.getStandby_string_one();
        if (standby_string_one != null) {
            stmt.bindString(10, standby_string_one);
        }
 
        String standby_string_two = entity.getStandby_string_two();
        if (standby_string_two != null) {
            stmt.bindString(11, standby_string_two);
        }
 
        String standby_string_three = entity.getStandby_string_three();
        if (standby_string_three != null) {
            stmt.bindString(12, standby_string_three);
        }
        stmt.bindLong(13, entity.getStandby_boolean_one() ? 1L: 0L);
        stmt.bindLong(14, entity.getStandby_boolean_two() ? 1L: 0L);
        stmt.bindLong(15, entity.getStandby_boolean_three() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id column. offset lets this and the readers below work when this entity's
        // columns do not start at position 0 of the cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EmojiClassInfo readEntity(Cursor cursor, int offset) {
        // Column k of the entity is read at offset+k; for example, with offset 3, owner_id is read
        // from cursor column 4 and sort from column 8. The NOT NULL columns are read without a
        // null check, and getShort(...) != 0 turns 0 into false and any other value, such as 1 or
        // 2, into true. The arguments must match the entity constructor's parameter order exactly.
        EmojiClassInfo entity = new EmojiClassInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // owner_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // collection
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // class_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // content
            cursor.getInt(offset + 5), // sort
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // create_at
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // update_at
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // delete_at
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // standby_string_one
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // standby_string_two
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // standby_string_three
            cursor.getShort(offset + 12) != 0, // standby_boolean_one
            cursor.getShort(offset + 13) != 0, // standby_boolean_two
            cursor.getShort(offset + 14) != 0 // standby_boolean_three
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EmojiClassInfo entity, int offset) {
        // Fills an existing object in place rather than making a new one, using the same column
        // mapping, so an instance already held in the identity scope can be refreshed. This must
        // stay in step with the constructor-based reader above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOwner_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCollection(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setClass_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSort(cursor.getInt(offset + 5));
        entity.setCreate_at(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUpdate_at(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDelete_at(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStandby_string_one(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setStandby_string_two(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setStandby_string_three(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setStandby_boolean_one(cursor.getShort(offset + 12) != 0);
        entity.setStandby_boolean_two(cursor.getShort(offset + 13) != 0);
        entity.setStandby_boolean_three(cursor.getShort(offset + 14) != 0);
    }
    
    @Override
    protected final Long updateKeyAfterInsert(EmojiClassInfo entity, long rowId) {
        // Writes the database-assigned row id back into the entity so that later updates and
        // deletes can find its row. For example, an entity inserted with a null id that SQLite
        // numbers 7 leaves here with id 7, and 7 is returned as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(EmojiClassInfo entity) {
        // Null-tolerant: a null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EmojiClassInfo entity) {
        // Unlike getKey, this expects a non-null entity. It reports false whenever id is null, as
        // it is before an insert assigns one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base DAO that entity objects are mutable, so it may write values such as the
        // new id into them after an insert.
        return true;
    }
    
}
