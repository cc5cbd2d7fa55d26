/*
 * Maps TeamMemberData entities to the TEAM_MEMBER_DATA SQLite table for greenDAO: it declares the
 * columns, creates and drops the table, binds entity fields into statements, and builds or refills
 * entities from cursor rows. Each column has one fixed position that is used in four places. These
 * are its Properties ordinal, its place in CREATE TABLE, its bind index (ordinal plus one, since
 * statement parameters start at 1) and its cursor position (offset plus ordinal). Changing a
 * column means keeping all four aligned. The Long id column is the key, and the two booleans are
 * stored as non-null 0/1 integers.
 */
package com.solbeto.kefubao.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solbeto.kefubao.bean.TeamMemberData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The Long key type matches the _id column; AbstractDao calls the binding, reading and key methods
 * below.
 */
public class TeamMemberDataDao extends AbstractDao<TeamMemberData, Long> {

    public static final String TABLENAME = "TEAM_MEMBER_DATA";

    /**
     * Properties of entity TeamMemberData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, entity property name, whether the property is the
         * primary key, and column name; query builders use these to refer to columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Crew_id = new Property(1, String.class, "crew_id", false, "CREW_ID");
        public final static Property Staff_id = new Property(2, String.class, "staff_id", false, "STAFF_ID");
        public final static Property Team_id = new Property(3, String.class, "team_id", false, "TEAM_ID");
        public final static Property Team_role = new Property(4, String.class, "team_role", false, "TEAM_ROLE");
        public final static Property Standby_two = new Property(5, String.class, "standby_two", false, "STANDBY_TWO");
        public final static Property Standby_three = new Property(6, String.class, "standby_three", false, "STANDBY_THREE");
        /**
         * These are primitive boolean properties, so their columns are never NULL and always read
         * back as true or false.
         */
        public final static Property Ischeck = new Property(7, boolean.class, "ischeck", false, "ISCHECK");
        public final static Property Standby_one = new Property(8, boolean.class, "standby_one", false, "STANDBY_ONE");
    }


    public TeamMemberDataDao(DaoConfig config) {
        super(config);
    }

    public TeamMemberDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // when the table already exists does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is declared INTEGER PRIMARY KEY, which makes it SQLite's rowid: an insert with no id
        // bound lets SQLite assign one.
        db.execSQL("CREATE TABLE " + constraint + "\"TEAM_MEMBER_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CREW_ID\" TEXT," + // 1: crew_id
                "\"STAFF_ID\" TEXT," + // 2: staff_id
                "\"TEAM_ID\" TEXT," + // 3: team_id
                "\"TEAM_ROLE\" TEXT," + // 4: team_role
                "\"STANDBY_TWO\" TEXT," + // 5: standby_two
                "\"STANDBY_THREE\" TEXT," + // 6: standby_three
                "\"ISCHECK\" INTEGER NOT NULL ," + // 7: ischeck
                "\"STANDBY_ONE\" INTEGER NOT NULL );"); // 8: standby_one
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEAM_MEMBER_DATA\"";
        db.execSQL(sql);
    }

    /**
     * This overload serves greenDAO's Database wrapper; the SQLiteStatement overload below must
     * bind the same indices in the same order.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TeamMemberData entity) {
        // Statements are reused, and a null field is simply not bound. Clearing first makes such a
        // field NULL instead of carrying over the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String crew_id = entity.getCrew_id();
        if (crew_id != null) {
            stmt.bindString(2, crew_id);
        }

        String staff_id = entity.getStaff_id();
        if (staff_id != null) {
            stmt.bindString(3, staff_id);
        }

        String team_id = entity.getTeam_id();
        if (team_id != null) {
            stmt.bindString(4, team_id);
        }

        String team_role = entity.getTeam_role();
        if (team_role != null) {
            stmt.bindString(5, team_role);
        }

        String standby_two = entity.getStandby_two();
        if (standby_two != null) {
            stmt.bindString(6, standby_two);
        }

        String standby_three = entity.getStandby_three();
        if (standby_three != null) {
            stmt.bindString(7, standby_three);
        }
        // Booleans are bound as 1 or 0 at parameters 8 and 9, matching ordinals 7 and 8.
        stmt.bindLong(8, entity.getIscheck() ? 1L : 0L);
        stmt.bindLong(9, entity.getStandby_one() ? 1L : 0L);
    }

    /**
     * Same binding as above, for a raw Android SQLiteStatement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TeamMemberData entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String crew_id = entity.getCrew_id();
        if (crew_id != null) {
            stmt.bindString(2, crew_id);
        }

        String staff_id = entity.getStaff_id();
        if (staff_id != null) {
            stmt.bindString(3, staff_id);
        }

        String team_id = entity.getTeam_id();
        if (team_id != null) {
            stmt.bindString(4, team_id);
        }

        String team_role = entity.getTeam_role();
        if (team_role != null) {
            stmt.bindString(5, team_role);
        }

        String standby_two = entity.getStandby_two();
        if (standby_two != null) {
            stmt.bindString(6, standby_two);
        }

        String standby_three = entity.getStandby_three();
        if (standby_three != null) {
            stmt.bindString(7, standby_three);
        }
        stmt.bindLong(8, entity.getIscheck() ? 1L : 0L);
        stmt.bindLong(9, entity.getStandby_one() ? 1L : 0L);
    }

    /**
     * Reads the key from the first column of this entity's slice of the row; a NULL there gives a
     * null key.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public TeamMemberData readEntity(Cursor cursor, int offset) {
        // Cursor columns are passed in the constructor's parameter order. A non-zero short becomes
        // true, so a stored 1 reads as true and 0 as false.
        TeamMemberData entity = new TeamMemberData( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // crew_id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // staff_id
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // team_id
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // team_role
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // standby_two
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // standby_three
                cursor.getShort(offset + 7) != 0, // ischeck
                cursor.getShort(offset + 8) != 0 // standby_one
        );
        return entity;
    }

    /**
     * Refills an existing entity in place from the same columns, keeping the same object.
     */
    @Override
    public void readEntity(Cursor cursor, TeamMemberData entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCrew_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStaff_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTeam_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTeam_role(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStandby_two(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStandby_three(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIscheck(cursor.getShort(offset + 7) != 0);
        entity.setStandby_one(cursor.getShort(offset + 8) != 0);
    }

    /**
     * After an insert, SQLite's new rowid is written back into the entity, so an entity saved
     * without an id then carries the id it was given.
     */
    @Override
    protected final Long updateKeyAfterInsert(TeamMemberData entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TeamMemberData entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * A null id means the entity has not yet been given a key.
     */
    @Override
    public boolean hasKey(TeamMemberData entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets greenDAO update rows and refresh entities of this type.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
