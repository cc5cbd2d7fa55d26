/*
 * Maps EmojiImagesInfo entities to the EMOJI_IMAGES_INFO SQLite table for greenDAO, with a Long id
 * as the primary key. Properties fixes each field's ordinal, Java type and column name. That
 * ordinal is the column's position in createTable and the cursor offset used by readKey and
 * readEntity; plus one, it is the parameter index in bindValues. createTable builds the table and
 * a unique index on EMOJI_ID, and dropTable removes the table. After an insert,
 * updateKeyAfterInsert copies the new row id back into the entity, so later updates and deletes
 * can find it.
 */
package com.solbeto.kefubao.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solbeto.kefubao.bean.EmojiImagesInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * With Long as the key type, entity identity rests on the nullable id field. The base class calls
 * the overrides below when it writes, reads and keys rows.
 */
public class EmojiImagesInfoDao extends AbstractDao<EmojiImagesInfo, Long> {

    /**
     * Table name that the DDL in createTable and dropTable also quotes literally.
     */
    public static final String TABLENAME = "EMOJI_IMAGES_INFO";

    /**
     * Properties of entity EmojiImagesInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes an ordinal, Java type, field name, primary-key flag and column name.
         * Only Id is marked as the primary key, and it maps to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Owner_id = new Property(1, String.class, "owner_id", false, "OWNER_ID");
        public final static Property Collection = new Property(2, String.class, "collection", false, "COLLECTION");
        public final static Property Class_id = new Property(3, String.class, "class_id", false, "CLASS_ID");
        public final static Property Emoji_id = new Property(4, String.class, "emoji_id", false, "EMOJI_ID");
        public final static Property Keyword = new Property(5, String.class, "keyword", false, "KEYWORD");
        public final static Property Content = new Property(6, String.class, "content", false, "CONTENT");
        /**
         * Sort and the three boolean properties use primitive types. That is why their columns are
         * NOT NULL and why they are read and bound without null checks.
         */
        public final static Property Sort = new Property(7, int.class, "sort", false, "SORT");
        public final static Property Create_at = new Property(8, String.class, "create_at", false, "CREATE_AT");
        public final static Property Update_at = new Property(9, String.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(10, String.class, "delete_at", false, "DELETE_AT");
        public final static Property Standby_string_one = new Property(11, String.class, "standby_string_one", false, "STANDBY_STRING_ONE");
        public final static Property Standby_string_two = new Property(12, String.class, "standby_string_two", false, "STANDBY_STRING_TWO");
        public final static Property Standby_string_three = new Property(13, String.class, "standby_string_three", false, "STANDBY_STRING_THREE");
        /**
         * The boolean properties are stored as INTEGER columns holding 0 or 1.
         */
        public final static Property Standby_boolean_one = new Property(14, boolean.class, "standby_boolean_one", false, "STANDBY_BOOLEAN_ONE");
        public final static Property Standby_boolean_two = new Property(15, boolean.class, "standby_boolean_two", false, "STANDBY_BOOLEAN_TWO");
        public final static Property Standby_boolean_three = new Property(16, boolean.class, "standby_boolean_three", false, "STANDBY_BOOLEAN_THREE");
    }


    /**
     * Builds the DAO from its config alone, with no DaoSession attached.
     */
    public EmojiImagesInfoDao(DaoConfig config) {
        super(config);
    }

    /**
     * Also hands the owning DaoSession to the base class.
     */
    public EmojiImagesInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, both the table statement and the index statement get IF NOT
        // EXISTS, so running createTable on an existing schema raises no SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // In SQLite, INTEGER PRIMARY KEY makes _id an alias of the row id, so an insert with a
        // null id gets a generated one. The unique index built next allows only one row per
        // non-null EMOJI_ID. A second plain insert with the same emoji_id fails, while SQLite
        // still accepts several rows whose EMOJI_ID is NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"EMOJI_IMAGES_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"OWNER_ID\" TEXT," + // 1: owner_id
                "\"COLLECTION\" TEXT," + // 2: collection
                "\"CLASS_ID\" TEXT," + // 3: class_id
                "\"EMOJI_ID\" TEXT," + // 4: emoji_id
                "\"KEYWORD\" TEXT," + // 5: keyword
                "\"CONTENT\" TEXT," + // 6: content
                "\"SORT\" INTEGER NOT NULL ," + // 7: sort
                "\"CREATE_AT\" TEXT," + // 8: create_at
                "\"UPDATE_AT\" TEXT," + // 9: update_at
                "\"DELETE_AT\" TEXT," + // 10: delete_at
                "\"STANDBY_STRING_ONE\" TEXT," + // 11: standby_string_one
                "\"STANDBY_STRING_TWO\" TEXT," + // 12: standby_string_two
                "\"STANDBY_STRING_THREE\" TEXT," + // 13: standby_string_three
                "\"STANDBY_BOOLEAN_ONE\" INTEGER NOT NULL ," + // 14: standby_boolean_one
                "\"STANDBY_BOOLEAN_TWO\" INTEGER NOT NULL ," + // 15: standby_boolean_two
                "\"STANDBY_BOOLEAN_THREE\" INTEGER NOT NULL );"); // 16: standby_boolean_three
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_EMOJI_IMAGES_INFO_EMOJI_ID ON \"EMOJI_IMAGES_INFO\"" +
                " (\"EMOJI_ID\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EMOJI_IMAGES_INFO\"";
        db.execSQL(sql);
    }

    /**
     * Fills a prepared insert or update statement from the entity. Parameter positions are
     * one-based and equal the property ordinal plus one: owner_id (ordinal 1) goes to position 2
     * and standby_boolean_three (ordinal 16) to 17. The order must therefore match Properties and
     * createTable.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, EmojiImagesInfo entity) {
        // Statements are reused across entities. Clearing first means a null field leaves its
        // parameter unbound, which SQLite stores as NULL, instead of keeping the previous entity's
        // value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays unbound, so on insert SQLite assigns the key.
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

        String emoji_id = entity.getEmoji_id();
        if (emoji_id != null) {
            stmt.bindString(5, emoji_id);
        }

        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(6, keyword);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }
        // sort is a primitive int and is always bound, matching its NOT NULL column.
        stmt.bindLong(8, entity.getSort());

        String create_at = entity.getCreate_at();
        if (create_at != null) {
            stmt.bindString(9, create_at);
        }

        String update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindString(10, update_at);
        }

        String delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindString(11, delete_at);
        }

        String standby_string_one = entity.getStandby_string_one();
        if (standby_string_one != null) {
            stmt.bindString(12, standby_string_one);
        }

        String standby_string_two = entity.getStandby_string_two();
        if (standby_string_two != null) {
            stmt.bindString(13, standby_string_two);
        }

        String standby_string_three = entity.getStandby_string_three();
        if (standby_string_three != null) {
            stmt.bindString(14, standby_string_three);
        }
        // Booleans become 1 or 0 to fit the INTEGER NOT NULL columns. readEntity turns any
        // non-zero value back into true.
        stmt.bindLong(15, entity.getStandby_boolean_one() ? 1L : 0L);
        stmt.bindLong(16, entity.getStandby_boolean_two() ? 1L : 0L);
        stmt.bindLong(17, entity.getStandby_boolean_three() ? 1L : 0L);
    }

    /**
     * Does the same binding as the DatabaseStatement overload, but for Android's SQLiteStatement.
     * Both overloads must change together when a column is added or moved.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, EmojiImagesInfo entity) {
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

        String emoji_id = entity.getEmoji_id();
        if (emoji_id != null) {
            stmt.bindString(5, emoji_id);
        }

        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(6, keyword);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }
        stmt.bindLong(8, entity.getSort());

        String create_at = entity.getCreate_at();
        if (create_at != null) {
            stmt.bindString(9, create_at);
        }

        String update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindString(10, update_at);
        }

        String delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindString(11, delete_at);
        }

        String standby_string_one = entity.getStandby_string_one();
        if (standby_string_one != null) {
            stmt.bindString(12, standby_string_one);
        }

        String standby_string_two = entity.getStandby_string_two();
        if (standby_string_two != null) {
            stmt.bindString(13, standby_string_two);
        }

        String standby_string_three = entity.getStandby_string_three();
        if (standby_string_three != null) {
            stmt.bindString(14, standby_string_three);
        }
        stmt.bindLong(15, entity.getStandby_boolean_one() ? 1L : 0L);
        stmt.bindLong(16, entity.getStandby_boolean_two() ? 1L : 0L);
        stmt.bindLong(17, entity.getStandby_boolean_three() ? 1L : 0L);
    }

    /**
     * Reads only the id column at offset + 0 and returns null when that column is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public EmojiImagesInfo readEntity(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, so each field is read
        // at offset plus its ordinal; with offset 0, content comes from column 6. Nullable columns
        // go through isNull checks, while sort and the booleans are read directly because their
        // columns cannot hold NULL.
        EmojiImagesInfo entity = new EmojiImagesInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // owner_id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // collection
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // class_id
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // emoji_id
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // keyword
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // content
                cursor.getInt(offset + 7), // sort
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // create_at
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // update_at
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // delete_at
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // standby_string_one
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // standby_string_two
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // standby_string_three
                cursor.getShort(offset + 14) != 0, // standby_boolean_one
                cursor.getShort(offset + 15) != 0, // standby_boolean_two
                cursor.getShort(offset + 16) != 0 // standby_boolean_three
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, EmojiImagesInfo entity, int offset) {
        // Refills an existing entity in place from the same column layout, overwriting every
        // field, including with null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOwner_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCollection(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setClass_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEmoji_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setKeyword(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSort(cursor.getInt(offset + 7));
        entity.setCreate_at(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUpdate_at(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDelete_at(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setStandby_string_one(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setStandby_string_two(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setStandby_string_three(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setStandby_boolean_one(cursor.getShort(offset + 14) != 0);
        entity.setStandby_boolean_two(cursor.getShort(offset + 15) != 0);
        entity.setStandby_boolean_three(cursor.getShort(offset + 16) != 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(EmojiImagesInfo entity, long rowId) {
        // SQLite returns the new row id, which is the _id value because _id is the INTEGER PRIMARY
        // KEY. Storing it makes hasKey true for a later update or delete.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(EmojiImagesInfo entity) {
        // A null entity gives null instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(EmojiImagesInfo entity) {
        // Unlike getKey, this reads the id without a null check, so the entity must not be null. A
        // null id means no key has been assigned yet.
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run update statements for these entities, keyed by
        // getKey.
        return true;
    }

}
