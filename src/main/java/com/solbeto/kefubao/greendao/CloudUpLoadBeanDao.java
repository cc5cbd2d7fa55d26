/*
 * greenDAO mapping between CloudUpLoadBean and the CLOUD_UP_LOAD_BEAN table, with _id as a Long
 * primary key. Properties lists the twelve columns by ordinal for query building, and createTable
 * and dropTable manage the schema. The two bindValues overloads write an entity into a statement,
 * while readKey and the readEntity methods read one back from a cursor. All of them share one
 * column order: ordinal n is statement parameter n + 1 and cursor column offset + n.
 */
package com.solbeto.kefubao.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solbeto.kefubao.bean.CloudUpLoadBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CLOUD_UP_LOAD_BEAN".
*/
public class CloudUpLoadBeanDao extends AbstractDao<CloudUpLoadBean, Long> {

    public static final String TABLENAME = "CLOUD_UP_LOAD_BEAN";

    /**
     * Properties of entity CloudUpLoadBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal argument is the column position used by bindValues and readEntity. Only Id
         * is the primary key, stored in the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property File_id = new Property(1, String.class, "file_id", false, "FILE_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        /**
         * Primitive long, int and boolean properties map to NOT NULL columns and are always bound.
         * The String properties and Id may be NULL.
         */
        public final static Property Size = new Property(3, long.class, "size", false, "SIZE");
        public final static Property Upload_at = new Property(4, long.class, "upload_at", false, "UPLOAD_AT");
        public final static Property Uploader_number = new Property(5, String.class, "uploader_number", false, "UPLOADER_NUMBER");
        public final static Property UploadStatus = new Property(6, String.class, "UploadStatus", false, "UPLOAD_STATUS");
        public final static Property UploadProgress = new Property(7, int.class, "UploadProgress", false, "UPLOAD_PROGRESS");
        public final static Property Path = new Property(8, String.class, "path", false, "PATH");
        public final static Property Status = new Property(9, String.class, "Status", false, "STATUS");
        public final static Property Oss_object = new Property(10, String.class, "oss_object", false, "OSS_OBJECT");
        /**
         * Stored as an INTEGER 0 or 1 column.
         */
        public final static Property IsUpload = new Property(11, boolean.class, "isUpload", false, "IS_UPLOAD");
    }


    public CloudUpLoadBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This form also gives the DAO the DaoSession that created it.
     */
    public CloudUpLoadBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running the statement on an existing table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CLOUD_UP_LOAD_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"FILE_ID\" TEXT," + // 1: file_id
                "\"NAME\" TEXT," + // 2: name
                "\"SIZE\" INTEGER NOT NULL ," + // 3: size
                "\"UPLOAD_AT\" INTEGER NOT NULL ," + // 4: upload_at
                "\"UPLOADER_NUMBER\" TEXT," + // 5: uploader_number
                "\"UPLOAD_STATUS\" TEXT," + // 6: UploadStatus
                "\"UPLOAD_PROGRESS\" INTEGER NOT NULL ," + // 7: UploadProgress
                "\"PATH\" TEXT," + // 8: path
                "\"STATUS\" TEXT," + // 9: Status
                "\"OSS_OBJECT\" TEXT," + // 10: oss_object
                "\"IS_UPLOAD\" INTEGER NOT NULL );"); // 11: isUpload
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLOUD_UP_LOAD_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Parameters are 1-based: property ordinal n goes to parameter n + 1, so id is parameter 1 and
     * isUpload is parameter 12.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CloudUpLoadBean entity) {
        // The statement is reused across entities. Clearing it first makes every unbound parameter
        // NULL, so a null field never inherits the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, which lets SQLite assign the rowid on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String file_id = entity.getFile_id();
        if (file_id != null) {
            stmt.bindString(2, file_id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        // size and upload_at are primitives and are bound unconditionally, matching their NOT NULL
        // columns.
        stmt.bindLong(4, entity.getSize());
        stmt.bindLong(5, entity.getUpload_at());
 
        String uploader_number = entity.getUploader_number();
        if (uploader_number != null) {
            stmt.bindString(6, uploader_number);
        }
 
        String UploadStatus = entity.getUploadStatus();
        if (UploadStatus != null) {
            stmt.bindString(7, UploadStatus);
        }
        stmt.bindLong(8, entity.getUploadProgress());
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(9, path);
        }
 
        String Status = entity.getStatus();
        if (Status != null) {
            stmt.bindString(10, Status);
        }
 
        String oss_object = entity.getOss_object();
        if (oss_object != null) {
            stmt.bindString(11, oss_object);
        }
        // true is written as 1 and false as 0. readEntity turns any nonzero value back into true.
        stmt.bindLong(12, entity.getIsUpload() ? 1L: 0L);
    }

    /**
     * Same mapping for the platform SQLiteStatement. The two overloads must stay in step whenever
     * a column changes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CloudUpLoadBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String file_id = entity.getFile_id();
        if (file_id != null) {
            stmt.bindString(2, file_id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getSize());
        stmt.bindLong(5, entity.getUpload_at());
 
        String uploader_number = entity.getUploader_number();
        if (uploader_number != null) {
            stmt.bindString(6, uploader_number);
        }
 
        String UploadStatus = entity.getUploadStatus();
        if (UploadStatus != null) {
            stmt.bindString(7, UploadStatus);
        }
        stmt.bindLong(8, entity.getUploadProgress());
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(9, path);
        }
 
        String Status = entity.getStatus();
        if (Status != null) {
            stmt.bindString(10, Status);
        }
 
        String oss_object = entity.getOss_object();
        if (oss_object != null) {
            stmt.bindString(11, oss_object);
        }
        stmt.bindLong(12, entity.getIsUpload() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 of this entity's block in the cursor. A NULL _id gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CloudUpLoadBean readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order. With offset 12, for example, id is read from
        // column 12 and isUpload from column 23.
        CloudUpLoadBean entity = new CloudUpLoadBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // file_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.getLong(offset + 3), // size
            cursor.getLong(offset + 4), // upload_at
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // uploader_number
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // UploadStatus
            cursor.getInt(offset + 7), // UploadProgress
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // path
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // Status
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // oss_object
            cursor.getShort(offset + 11) != 0 // isUpload
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CloudUpLoadBean entity, int offset) {
        // Refills an existing entity in place, using the same column layout as the constructor
        // path. NULL text columns become null fields.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFile_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSize(cursor.getLong(offset + 3));
        entity.setUpload_at(cursor.getLong(offset + 4));
        entity.setUploader_number(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUploadStatus(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUploadProgress(cursor.getInt(offset + 7));
        entity.setPath(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStatus(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setOss_object(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIsUpload(cursor.getShort(offset + 11) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CloudUpLoadBean entity, long rowId) {
        // Copies the rowid SQLite assigned on insert into the entity, so the entity can later be
        // updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CloudUpLoadBean entity) {
        // A null entity gives a null key instead of failing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CloudUpLoadBean entity) {
        // An entity with no id counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets update and insertOrReplace rewrite existing rows.
        return true;
    }
    
}
