/*
 * Maps TeamInfo entities to the TEAM_INFO SQLite table for greenDAO, using the same scheme as the
 * other generated DAOs: property ordinal n is cursor index offset+n and statement parameter n+1.
 * Nullable Long and String fields are left unbound when null, and the two booleans are stored as
 * NOT NULL 0/1 integers. The table has eight columns and no secondary index, and after an insert
 * the row id is written back into the entity.
 */
package com.solbeto.kefubao.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solbeto.kefubao.bean.TeamInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "TEAM_INFO".
*/
public class TeamInfoDao extends AbstractDao<TeamInfo, Long> {

    /**
     * Table name used by greenDAO in the SQL it generates for this DAO.
     */
    public static final String TABLENAME = "TEAM_INFO";

    /**
     * Properties of entity TeamInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0, marked as primary key and mapped to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Team_id = new Property(1, String.class, "team_id", false, "TEAM_ID");
        public final static Property Team_name = new Property(2, String.class, "team_name", false, "TEAM_NAME");
        public final static Property Create_at = new Property(3, String.class, "create_at", false, "CREATE_AT");
        public final static Property Standby_two = new Property(4, String.class, "standby_two", false, "STANDBY_TWO");
        public final static Property Standby_three = new Property(5, String.class, "standby_three", false, "STANDBY_THREE");
        /**
         * Booleans are stored as INTEGER 0 or 1 in NOT NULL columns.
         */
        public final static Property Ischeck = new Property(6, boolean.class, "ischeck", false, "ISCHECK");
        public final static Property Standby_one = new Property(7, boolean.class, "standby_one", false, "STANDBY_ONE");
    }


    public TeamInfoDao(DaoConfig config) {
        super(config);
    }
    
    public TeamInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY aliases SQLite's rowid. No index is created, so several rows may
        // share a team_id.
        db.execSQL("CREATE TABLE " + constraint + "\"TEAM_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TEAM_ID\" TEXT," + // 1: team_id
                "\"TEAM_NAME\" TEXT," + // 2: team_name
                "\"CREATE_AT\" TEXT," + // 3: create_at
                "\"STANDBY_TWO\" TEXT," + // 4: standby_two
                "\"STANDBY_THREE\" TEXT," + // 5: standby_three
                "\"ISCHECK\" INTEGER NOT NULL ," + // 6: ischeck
                "\"STANDBY_ONE\" INTEGER NOT NULL );"); // 7: standby_one
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table does not raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEAM_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TeamInfo entity) {
        // Statements are reused, so clearing keeps an earlier entity's values out of slots skipped
        // for null fields.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Parameter index is ordinal+1 because SQLite parameters are 1-based. A null id lets
            // SQLite assign one.
            stmt.bindLong(1, id);
        }
 
        String team_id = entity.getTeam_id();
        if (team_id != null) {
            stmt.bindString(2, team_id);
        }
 
        String team_name = entity.getTeam_name();
        if (team_name != null) {
            stmt.bindString(3, team_name);
        }
 
        String create_at = entity.getCreate_at();
        if (create_at != null) {
            stmt.bindString(4, create_at);
        }
 
        String standby_two = entity.getStandby_two();
        if (standby_two != null) {
            stmt.bindString(5, standby_two);
        }
 
        String standby_three = entity.getStandby_three();
        if (standby_three != null) {
            stmt.bindString(6, standby_three);
        }
        // Booleans are bound as 1L or 0L and decoded by getShort != 0 in readEntity.
        stmt.bindLong(7, entity.getIscheck() ? 1L: 0L);
        stmt.bindLong(8, entity.getStandby_one() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TeamInfo entity) {
        // Mirrors the DatabaseStatement variant, and both must change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String team_id = entity.getTeam_id();
        if (team_id != null) {
            stmt.bindString(2, team_id);
        }
 
        String team_name = entity.getTeam_name();
        if (team_name != null) {
            stmt.bindString(3, team_name);
        }
 
        String create_at = entity.getCreate_at();
        if (create_at != null) {
            stmt.bindString(4, create_at);
        }
 
        String standby_two = entity.getStandby_two();
        if (standby_two != null) {
            stmt.bindString(5, standby_two);
        }
 
        String standby_three = entity.getStandby_three();
        if (standby_three != null) {
            stmt.bindString(6, standby_three);
        }
        stmt.bindLong(7, entity.getIscheck() ? 1L: 0L);
        stmt.bindLong(8, entity.getStandby_one() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column. Returns null when _id is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TeamInfo readEntity(Cursor cursor, int offset) {
        // Arguments follow column order, with isNull checks only for the nullable columns.
        TeamInfo entity = new TeamInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // team_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // team_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // create_at
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // standby_two
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // standby_three
            cursor.getShort(offset + 6) != 0, // ischeck
            cursor.getShort(offset + 7) != 0 // standby_one
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TeamInfo entity, int offset) {
        // Refreshes an existing entity in place with the same mapping as the constructor-based
        // readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTeam_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTeam_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreate_at(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStandby_two(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStandby_three(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIscheck(cursor.getShort(offset + 6) != 0);
        entity.setStandby_one(cursor.getShort(offset + 7) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TeamInfo entity, long rowId) {
        // Copies the insert's rowid into the entity so that key-based operations can find the row
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TeamInfo entity) {
        if(entity != null) {
            // A null entity yields a null key.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TeamInfo entity) {
        // No null check, so entity must be non-null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows of this entity by key.
        return true;
    }
    
}
