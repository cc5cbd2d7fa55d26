/*
 * Maps PayJobNumber objects to the PAY_JOB_NUMBER table for greenDAO's AbstractDao. One column
 * order is kept across Properties, createTable, both bindValues overloads and both readEntity
 * methods. Eleven columns, from _id through STANDBY_THREE, are nullable and bound only when their
 * field is non-null. ISCHECK and STANDBY_ONE are primitive booleans declared NOT NULL and always
 * written as 1 or 0. Inserts run bindValues and then updateKeyAfterInsert with the new row id;
 * loads decode each cursor row with readEntity, starting at a given column offset.
 */
package com.solbeto.kefubao.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solbeto.kefubao.bean.PayJobNumber;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "PAY_JOB_NUMBER".
*/
public class PayJobNumberDao extends AbstractDao<PayJobNumber, Long> {

    /**
     * DaoConfig reads this to name the table, so it must equal the name used in createTable and
     * dropTable.
     */
    public static final String TABLENAME = "PAY_JOB_NUMBER";

    /**
     * Properties of entity PayJobNumber.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key. Each later ordinal n is parameter n + 1 in bindValues and cursor
         * column offset + n in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Staff_id = new Property(1, String.class, "staff_id", false, "STAFF_ID");
        public final static Property Number = new Property(2, String.class, "number", false, "NUMBER");
        public final static Property Role = new Property(3, String.class, "role", false, "ROLE");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Contact = new Property(5, String.class, "contact", false, "CONTACT");
        public final static Property Switchs = new Property(6, String.class, "switchs", false, "SWITCHS");
        public final static Property Coin = new Property(7, String.class, "coin", false, "COIN");
        public final static Property Expire_at = new Property(8, String.class, "expire_at", false, "EXPIRE_AT");
        public final static Property Standby_two = new Property(9, String.class, "standby_two", false, "STANDBY_TWO");
        public final static Property Standby_three = new Property(10, String.class, "standby_three", false, "STANDBY_THREE");
        /**
         * A primitive boolean rather than a Boolean wrapper, so it has no null state and its
         * column is NOT NULL.
         */
        public final static Property Ischeck = new Property(11, boolean.class, "ischeck", false, "ISCHECK");
        public final static Property Standby_one = new Property(12, boolean.class, "standby_one", false, "STANDBY_ONE");
    }


    public PayJobNumberDao(DaoConfig config) {
        super(config);
    }
    
    public PayJobNumberDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // For example, ifNotExists false yields CREATE TABLE "PAY_JOB_NUMBER" (...), which fails
        // if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Text columns accept NULL; the two boolean columns do not, so SQLite would reject an
        // insert that left either of them unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"PAY_JOB_NUMBER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"STAFF_ID\" TEXT," + // 1: staff_id
                "\"NUMBER\" TEXT," + // 2: number
                "\"ROLE\" TEXT," + // 3: role
                "\"NAME\" TEXT," + // 4: name
                "\"CONTACT\" TEXT," + // 5: contact
                "\"SWITCHS\" TEXT," + // 6: switchs
                "\"COIN\" TEXT," + // 7: coin
                "\"EXPIRE_AT\" TEXT," + // 8: expire_at
                "\"STANDBY_TWO\" TEXT," + // 9: standby_two
                "\"STANDBY_THREE\" TEXT," + // 10: standby_three
                "\"ISCHECK\" INTEGER NOT NULL ," + // 11: ischeck
                "\"STANDBY_ONE\" INTEGER NOT NULL );"); // 12: standby_one
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PAY_JOB_NUMBER\"";
        // With ifExists true, a missing table is not an error.
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PayJobNumber entity) {
        // Resets all 13 parameters so that a null field in this entity is not filled with a value
        // left over from the previous entity bound to the same statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves _id NULL, so SQLite chooses the row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String staff_id = entity.getStaff_id();
        if (staff_id != null) {
            stmt.bindString(2, staff_id);
        }
 
        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(3, number);
        }
 
        String role = entity.getRole();
        if (role != null) {
            stmt.bindString(4, role);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String contact = entity.getContact();
        if (contact != null) {
            stmt.bindString(6, contact);
        }
 
        String switchs = entity.getSwitchs();
        if (switchs != null) {
            stmt.bindString(7, switchs);
        }
 
        String coin = entity.getCoin();
        if (coin != null) {
            stmt.bindString(8, coin);
        }
 
        String expire_at = entity.getExpire_at();
        if (expire_at != null) {
            stmt.bindString(9, expire_at);
        }
 
        String standby_two = entity.getStandby_two();
        if (standby_two != null) {
            stmt.bindString(10, standby_two);
        }
 
        String standby_three = entity.getStandby_three();
        if (standby_three != null) {
            stmt.bindString(11, standby_three);
        }
        // No null check is needed because getIscheck returns a primitive: true binds 1 and false
        // binds 0.
        stmt.bindLong(12, entity.getIscheck() ? 1L: 0L);
        stmt.bindLong(13, entity.getStandby_one() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PayJobNumber entity) {
        // Mirrors the overload above for Android's SQLiteStatement; the two must stay identical
        // index for index.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String staff_id = entity.getStaff_id();
        if (staff_id != null) {
            stmt.bindString(2, staff_id);
        }
 
        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(3, number);
        }
 
        String role = entity.getRole();
        if (role != null) {
            stmt.bindString(4, role);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String contact = entity.getContact();
        if (contact != null) {
            stmt.bindString(6, contact);
        }
 
        String switchs = entity.getSwitchs();
        if (switchs != null) {
            stmt.bindString(7, switchs);
        }
 
        String coin = entity.getCoin();
        if (coin != null) {
            stmt.bindString(8, coin);
        }
 
        String expire_at = entity.getExpire_at();
        if (expire_at != null) {
            stmt.bindString(9, expire_at);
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
        // Reads only the key column at the given offset; NULL becomes null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PayJobNumber readEntity(Cursor cursor, int offset) {
        // The isNull checks keep NULL text apart from real values. The last two columns skip the
        // check because NOT NULL ensures a stored value, and getShort(...) != 0 maps 1 to true and
        // 0 to false.
        PayJobNumber entity = new PayJobNumber( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // staff_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // number
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // role
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // contact
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // switchs
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // coin
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // expire_at
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // standby_two
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // standby_three
            cursor.getShort(offset + 11) != 0, // ischeck
            cursor.getShort(offset + 12) != 0 // standby_one
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PayJobNumber entity, int offset) {
        // Overwrites every field of an existing object from the row, using the same offsets as the
        // constructor path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStaff_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNumber(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRole(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setContact(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSwitchs(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCoin(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setExpire_at(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStandby_two(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setStandby_three(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIscheck(cursor.getShort(offset + 11) != 0);
        entity.setStandby_one(cursor.getShort(offset + 12) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PayJobNumber entity, long rowId) {
        // For example, an insert that SQLite gives row id 5 sets id to 5, so a later update
        // targets that row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PayJobNumber entity) {
        // Returns null for a null entity instead of failing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PayJobNumber entity) {
        // A non-null id means the object already carries a key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows the base class to modify existing entity objects, as updateKeyAfterInsert and
        // readEntity into an entity do.
        return true;
    }
    
}
