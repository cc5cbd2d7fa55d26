/*
 * Maps ContentWords objects to rows of the CONTENT_WORDS table for greenDAO's AbstractDao.
 * createTable and dropTable manage the schema, bindValues writes an entity's fields into a
 * prepared statement, and the readEntity methods and readKey rebuild values from a cursor.
 * updateKeyAfterInsert copies the generated row id back into the entity. Three orders must stay
 * aligned: the Properties ordinals (0 to 17), the column order in CREATE TABLE, and the statement
 * bind indexes (ordinal + 1, so 1 to 18). A cursor column is read at offset + ordinal.
 */
package com.solbeto.kefubao.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solbeto.kefubao.bean.ContentWords;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The Long key type is the _id column, which is null on an entity until SQLite assigns a row id
 * during insert.
 */
public class ContentWordsDao extends AbstractDao<ContentWords, Long> {

    /**
     * Must match the quoted table name used literally in createTable and dropTable.
     */
    public static final String TABLENAME = "CONTENT_WORDS";

    /**
     * Properties of entity ContentWords.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag tie this property to _id, the only column not named
         * by upper-casing its property name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Owner_id = new Property(1, String.class, "owner_id", false, "OWNER_ID");
        public final static Property Collection = new Property(2, String.class, "collection", false, "COLLECTION");
        public final static Property Class_id = new Property(3, String.class, "class_id", false, "CLASS_ID");
        public final static Property Group_id = new Property(4, String.class, "group_id", false, "GROUP_ID");
        public final static Property Chat_id = new Property(5, String.class, "chat_id", false, "CHAT_ID");
        public final static Property Keyword = new Property(6, String.class, "keyword", false, "KEYWORD");
        public final static Property Keyword_bg_color = new Property(7, String.class, "keyword_bg_color", false, "KEYWORD_BG_COLOR");
        public final static Property Content = new Property(8, String.class, "content", false, "CONTENT");
        /**
         * Sort is a primitive int, so its column is NOT NULL and it is always bound and always
         * read without a null check.
         */
        public final static Property Sort = new Property(9, int.class, "sort", false, "SORT");
        public final static Property Create_at = new Property(10, String.class, "create_at", false, "CREATE_AT");
        public final static Property Update_at = new Property(11, String.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(12, String.class, "delete_at", false, "DELETE_AT");
        public final static Property Chat_type = new Property(13, String.class, "chat_type", false, "CHAT_TYPE");
        public final static Property Standby_two = new Property(14, String.class, "standby_two", false, "STANDBY_TWO");
        public final static Property Standby_three = new Property(15, String.class, "standby_three", false, "STANDBY_THREE");
        /**
         * Both boolean properties are stored as INTEGER 1 or 0 and are never null.
         */
        public final static Property Ischeck = new Property(16, boolean.class, "ischeck", false, "ISCHECK");
        public final static Property Standby_one = new Property(17, boolean.class, "standby_one", false, "STANDBY_ONE");
    }


    public ContentWordsDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session-aware constructor hands the DaoSession to AbstractDao along with the table
     * config.
     */
    public ContentWordsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is applied to both the table and the index statement, so
        // ifNotExists=true makes the whole call repeatable on an existing database.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With AUTOINCREMENT, SQLite assigns the next id whenever _id is left unbound (NULL) and
        // does not reuse ids of deleted rows. The following unique index on CHAT_ID rejects a
        // second row with the same non-null chat_id. SQLite treats NULLs as distinct, so any
        // number of rows may have a null chat_id.
        db.execSQL("CREATE TABLE " + constraint + "\"CONTENT_WORDS\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"OWNER_ID\" TEXT," + // 1: owner_id
                "\"COLLECTION\" TEXT," + // 2: collection
                "\"CLASS_ID\" TEXT," + // 3: class_id
                "\"GROUP_ID\" TEXT," + // 4: group_id
                "\"CHAT_ID\" TEXT," + // 5: chat_id
                "\"KEYWORD\" TEXT," + // 6: keyword
                "\"KEYWORD_BG_COLOR\" TEXT," + // 7: keyword_bg_color
                "\"CONTENT\" TEXT," + // 8: content
                "\"SORT\" INTEGER NOT NULL ," + // 9: sort
                "\"CREATE_AT\" TEXT," + // 10: create_at
                "\"UPDATE_AT\" TEXT," + // 11: update_at
                "\"DELETE_AT\" TEXT," + // 12: delete_at
                "\"CHAT_TYPE\" TEXT," + // 13: chat_type
                "\"STANDBY_TWO\" TEXT," + // 14: standby_two
                "\"STANDBY_THREE\" TEXT," + // 15: standby_three
                "\"ISCHECK\" INTEGER NOT NULL ," + // 16: ischeck
                "\"STANDBY_ONE\" INTEGER NOT NULL );"); // 17: standby_one
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_CONTENT_WORDS_CHAT_ID ON \"CONTENT_WORDS\"" +
                " (\"CHAT_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table also removes its CHAT_ID index. With ifExists=false this fails when
        // the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTENT_WORDS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ContentWords entity) {
        // The statement is reused across entities, so bindings must be cleared first. Otherwise a
        // null field, which is skipped below, would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();
 
        // A null id is left unbound and so inserts as NULL, letting SQLite generate the key that
        // updateKeyAfterInsert then stores on the entity.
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
 
        String chat_id = entity.getChat_id();
        if (chat_id != null) {
            stmt.bindString(6, chat_id);
        }
 
        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(7, keyword);
        }
 
        String keyword_bg_color = entity.getKeyword_bg_color();
        if (keyword_bg_color != null) {
            stmt.bindString(8, keyword_bg_color);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(9, content);
        }
        // Bind index 10 is Sort's ordinal 9 plus one. It is bound unconditionally to satisfy the
        // NOT NULL column.
        stmt.bindLong(10, entity.getSort());
 
        String create_at = entity.getCreate_at();
        if (create_at != null) {
            stmt.bindString(11, create_at);
        }
 
        String update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindString(12, update_at);
        }
 
        String delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindString(13, delete_at);
        }
 
        String chat_type = entity.getChat_type();
        if (chat_type != null) {
            stmt.bindString(14, chat_type);
        }
 
        String standby_two = entity.getStandby_two();
        if (standby_two != null) {
            stmt.bindString(15, standby_two);
        }
 
        String standby_three = entity.getStandby_three();
        if (standby_three != null) {
            stmt.bindString(16, standby_three);
        }
        // true is written as 1 and false as 0, which readEntity turns back into booleans by
        // testing the value against zero.
        stmt.bindLong(17, entity.getIscheck() ? 1L: 0L);
        stmt.bindLong(18, entity.getStandby_one() ? 1L: 0L);
    }

    /**
     * Same binding as the DatabaseStatement overload but for Android's SQLiteStatement. Each of
     * the 18 index/field pairs must be kept identical in both methods.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ContentWords entity) {
        // Cleared for the same reason as in the other overload: a skipped null field must not
        // inherit an older binding.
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
 
        String chat_id = entity.getChat_id();
        if (chat_id != null) {
            stmt.bindString(6, chat_id);
        }
 
        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(7, keyword);
        }
 
        String keyword_bg_color = entity.getKeyword_bg_color();
        if (keyword_bg_color != null) {
            stmt.bindString(8, keyword_bg_color);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(9, content);
        }
        stmt.bindLong(10, entity.getSort());
 
        String create_at = entity.getCreate_at();
        if (create_at != null) {
            stmt.bindString(11, create_at);
        }
 
        String update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindString(12, update_at);
        }
 
        String delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindString(13, delete_at);
        }
 
        String chat_type = entity.getChat_type();
        if (chat_type != null) {
            stmt.bindString(14, chat_type);
        }
 
        String standby_two = entity.getStandby_two();
        if (standby_two != null) {
            stmt.bindString(15, standby_two);
        }
 
        String standby_three = entity.getStandby_three();
        if (standby_three != null) {
            stmt.bindString(16, standby_three);
        }
        stmt.bindLong(17, entity.getIscheck() ? 1L: 0L);
        stmt.bindLong(18, entity.getStandby_one() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the position of this entity's first column in the cursor row, so the key is
        // read at offset + 0. A NULL _id yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ContentWords readEntity(Cursor cursor, int offset) {
        // Arguments follow the ContentWords constructor's parameter order, each read at offset +
        // ordinal. Text columns map NULL to null. Sort is read with getInt and no null check,
        // matching its NOT NULL column. The two booleans use getShort(...) != 0, so 1 gives true
        // and 0 gives false.
        ContentWords entity = new ContentWords(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // owner_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // collection
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // class_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // group_id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // chat_id
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // keyword
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // keyword_bg_color
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // content
            cursor.getInt(offset + 9), // sort
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // create_at
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // update_at
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // delete_at
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // chat_type
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // standby_two
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // standby_three
            cursor.getShort(offset + 16) != 0, // ischeck
            cursor.getShort(offset + 17) != 0 // standby_one
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ContentWords entity, int offset) {
        // Overwrites every field of an existing entity from the cursor, using the same offsets and
        // null handling as the constructing readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOwner_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCollection(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setClass_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGroup_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setChat_id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setKeyword(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setKeyword_bg_color(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setContent(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSort(cursor.getInt(offset + 9));
        entity.setCreate_at(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUpdate_at(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDelete_at(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setChat_type(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setStandby_two(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setStandby_three(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        // A stored 1 becomes true and 0 becomes false, mirroring how bindValues wrote them.
        entity.setIscheck(cursor.getShort(offset + 16) != 0);
        entity.setStandby_one(cursor.getShort(offset + 17) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ContentWords entity, long rowId) {
        // For an INTEGER PRIMARY KEY column the SQLite rowid returned by the insert is the _id
        // value. Storing it lets later updates and deletes on this object find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ContentWords entity) {
        // Null-tolerant: a null entity gives a null key instead of failing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ContentWords entity) {
        // No null guard here, so the entity passed in must be non-null. An entity that has not
        // been inserted (id still null) reports no key.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao update existing rows by key instead of treating entities
        // as read-only.
        return true;
    }
    
}
