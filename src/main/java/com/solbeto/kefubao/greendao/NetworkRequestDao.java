/*
 * Maps NetworkRequest objects to rows of the NETWORK_REQUEST table and back for greenDAO's
 * AbstractDao. Four numbers all point at the same column: each Property's ordinal, the column
 * position in createTable, the parameter index in bindValues (ordinal plus one) and the cursor
 * offset in readEntity. A column change therefore has to touch all four places and both bindValues
 * overloads. On insert the base class calls bindValues, runs the statement and passes the new row
 * id to updateKeyAfterInsert; on load it calls readEntity or readKey for each cursor row.
 * Wrapper-typed fields map null to SQL NULL and back, while the primitive sort is always written.
 */
package com.solbeto.kefubao.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solbeto.kefubao.bean.NetworkRequest;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "NETWORK_REQUEST".
*/
public class NetworkRequestDao extends AbstractDao<NetworkRequest, Long> {

    /**
     * DaoConfig reads this constant to name the table in the statements it prepares, so it must
     * equal the name quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "NETWORK_REQUEST";

    /**
     * Properties of entity NetworkRequest.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each entry is (ordinal, Java type, property name, primary-key flag, column name). Id is
         * the only key and maps to _id, which SQLite uses as the row id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Sort = new Property(1, int.class, "sort", false, "SORT");
        public final static Property Num = new Property(2, String.class, "num", false, "NUM");
        public final static Property Url = new Property(3, String.class, "url", false, "URL");
        public final static Property Body = new Property(4, String.class, "body", false, "BODY");
        public final static Property Header = new Property(5, String.class, "header", false, "HEADER");
        public final static Property Query = new Property(6, String.class, "query", false, "QUERY");
        /**
         * The property name keeps its capital T as written, while the column is TYPE.
         */
        public final static Property Type = new Property(7, String.class, "Type", false, "TYPE");
        public final static Property CompleteType = new Property(8, String.class, "completeType", false, "COMPLETE_TYPE");
        /**
         * A Boolean wrapper stored in an INTEGER column as 1, 0 or NULL, so all three states
         * survive a round trip.
         */
        public final static Property Iscomplete = new Property(9, Boolean.class, "iscomplete", false, "ISCOMPLETE");
        public final static Property Requestname = new Property(10, String.class, "requestname", false, "REQUESTNAME");
        public final static Property InactiveTwo = new Property(11, String.class, "inactiveTwo", false, "INACTIVE_TWO");
        public final static Property InactiveThree = new Property(12, String.class, "inactiveThree", false, "INACTIVE_THREE");
        public final static Property InactiveFour = new Property(13, Boolean.class, "inactiveFour", false, "INACTIVE_FOUR");
        public final static Property InactiveFive = new Property(14, Boolean.class, "inactiveFive", false, "INACTIVE_FIVE");
    }


    /**
     * Both constructors only forward to AbstractDao; the config carries this table's column list
     * and prepared statements.
     */
    public NetworkRequestDao(DaoConfig config) {
        super(config);
    }
    
    public NetworkRequestDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // For example, createTable(db, true) produces CREATE TABLE IF NOT EXISTS "NETWORK_REQUEST"
        // (...), which does nothing when the table exists; with false a second call fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only SORT is NOT NULL, matching the primitive int field. _id INTEGER PRIMARY KEY lets
        // SQLite assign the key when none is bound.
        db.execSQL("CREATE TABLE " + constraint + "\"NETWORK_REQUEST\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SORT\" INTEGER NOT NULL ," + // 1: sort
                "\"NUM\" TEXT," + // 2: num
                "\"URL\" TEXT," + // 3: url
                "\"BODY\" TEXT," + // 4: body
                "\"HEADER\" TEXT," + // 5: header
                "\"QUERY\" TEXT," + // 6: query
                "\"TYPE\" TEXT," + // 7: Type
                "\"COMPLETE_TYPE\" TEXT," + // 8: completeType
                "\"ISCOMPLETE\" INTEGER," + // 9: iscomplete
                "\"REQUESTNAME\" TEXT," + // 10: requestname
                "\"INACTIVE_TWO\" TEXT," + // 11: inactiveTwo
                "\"INACTIVE_THREE\" TEXT," + // 12: inactiveThree
                "\"INACTIVE_FOUR\" INTEGER," + // 13: inactiveFour
                "\"INACTIVE_FIVE\" INTEGER);"); // 14: inactiveFive
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NETWORK_REQUEST\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NetworkRequest entity) {
        // Clears earlier values first because the statement can be reused for several entities.
        // Without this, a null field would be written with the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // When id is null, parameter 1 stays NULL, so SQLite picks a new row id, usually one more
        // than the largest _id already stored.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // sort is a primitive int and is bound on every call, so the NOT NULL constraint on SORT
        // is always met.
        stmt.bindLong(2, entity.getSort());
 
        String num = entity.getNum();
        if (num != null) {
            stmt.bindString(3, num);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }
 
        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(5, body);
        }
 
        String header = entity.getHeader();
        if (header != null) {
            stmt.bindString(6, header);
        }
 
        String query = entity.getQuery();
        if (query != null) {
            stmt.bindString(7, query);
        }
 
        String Type = entity.getType();
        if (Type != null) {
            stmt.bindString(8, Type);
        }
 
        String completeType = entity.getCompleteType();
        if (completeType != null) {
            stmt.bindString(9, completeType);
        }
 
        Boolean iscomplete = entity.getIscomplete();
        if (iscomplete != null) {
            // For example, Boolean.TRUE binds 1, Boolean.FALSE binds 0, and null leaves parameter
            // 10 unbound, which SQLite stores as NULL.
            stmt.bindLong(10, iscomplete ? 1L: 0L);
        }
 
        String requestname = entity.getRequestname();
        if (requestname != null) {
            stmt.bindString(11, requestname);
        }
 
        String inactiveTwo = entity.getInactiveTwo();
        if (inactiveTwo != null) {
            stmt.bindString(12, inactiveTwo);
        }
 
        String inactiveThree = entity.getInactiveThree();
        if (inactiveThree != null) {
            stmt.bindString(13, inactiveThree);
        }
 
        Boolean inactiveFour = entity.getInactiveFour();
        if (inactiveFour != null) {
            stmt.bindLong(14, inactiveFour ? 1L: 0L);
        }
 
        Boolean inactiveFive = entity.getInactiveFive();
        if (inactiveFive != null) {
            // Index 15 is the last parameter and matches ordinal 14, INACTIVE_FIVE, the last
            // column in createTable.
            stmt.bindLong(15, inactiveFive ? 1L: 0L);
        }
    }

    /**
     * Same bindings for Android's own SQLiteStatement. The base class may use either overload, so
     * both must keep identical index order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, NetworkRequest entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSort());
 
        String num = entity.getNum();
        if (num != null) {
            stmt.bindString(3, num);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }
 
        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(5, body);
        }
 
        String header = entity.getHeader();
        if (header != null) {
            stmt.bindString(6, header);
        }
 
        String query = entity.getQuery();
        if (query != null) {
            stmt.bindString(7, query);
        }
 
        String Type = entity.getType();
        if (Type != null) {
            stmt.bindString(8, Type);
        }
 
        String completeType = entity.getCompleteType();
        if (completeType != null) {
            stmt.bindString(9, completeType);
        }
 
        Boolean iscomplete = entity.getIscomplete();
        if (iscomplete != null) {
            stmt.bindLong(10, iscomplete ? 1L: 0L);
        }
 
        String requestname = entity.getRequestname();
        if (requestname != null) {
            stmt.bindString(11, requestname);
        }
 
        String inactiveTwo = entity.getInactiveTwo();
        if (inactiveTwo != null) {
            stmt.bindString(12, inactiveTwo);
        }
 
        String inactiveThree = entity.getInactiveThree();
        if (inactiveThree != null) {
            stmt.bindString(13, inactiveThree);
        }
 
        Boolean inactiveFour = entity.getInactiveFour();
        if (inactiveFour != null) {
            stmt.bindLong(14, inactiveFour ? 1L: 0L);
        }
 
        Boolean inactiveFive = entity.getInactiveFive();
        if (inactiveFive != null) {
            stmt.bindLong(15, inactiveFive ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, so offset + 0 is _id; a
        // NULL key comes back as null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public NetworkRequest readEntity(Cursor cursor, int offset) {
        // Arguments follow the entity constructor's parameter order. Nullable columns are checked
        // with isNull first because getLong or getShort may read NULL as 0. SORT is read directly
        // because NOT NULL guarantees a value. For example, ISCOMPLETE holding 1 gives getShort 1,
        // and 1 != 0 yields true, while NULL yields null.
        NetworkRequest entity = new NetworkRequest( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // sort
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // num
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // url
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // body
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // header
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // query
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Type
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // completeType
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // iscomplete
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // requestname
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // inactiveTwo
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // inactiveThree
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0, // inactiveFour
            cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0 // inactiveFive
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, NetworkRequest entity, int offset) {
        // Refreshes an existing object in place with the same column offsets, overwriting every
        // field including id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSort(cursor.getInt(offset + 1));
        entity.setNum(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBody(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHeader(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setQuery(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCompleteType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIscomplete(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setRequestname(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setInactiveTwo(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setInactiveThree(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setInactiveFour(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        entity.setInactiveFive(cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(NetworkRequest entity, long rowId) {
        // Writes the row id returned by the insert into the entity, so later update or delete
        // calls find the row. For example, rowId 42 sets id to 42 and returns 42.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(NetworkRequest entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NetworkRequest entity) {
        // True once an id is set, either by the caller or by updateKeyAfterInsert; the base class
        // uses it to tell entities with a key from ones without.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class write keys and refreshed column values back into
        // existing entity objects.
        return true;
    }
    
}
