/*
 * Ties the app's SQLite schema together. The constructor registers one DAO class per table, and
 * every DaoSession it creates shares the resulting config map. The static createAllTables and
 * dropAllTables call the matching static DDL method of each of the 17 DAOs. OpenHelper and
 * DevOpenHelper attach these to the Android open-helper lifecycle: onCreate runs for a fresh
 * database, and onUpgrade runs for one stored at a lower version. A usual order of calls is: open
 * a helper, take its database, build new DaoMaster(db), then call newSession().
 */
package com.solbeto.kefubao.greendao;

import android.content.Context;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;


/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the base class and to each open helper; raising it makes the helper call
     * onUpgrade on databases created under the older number.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists true each statement becomes CREATE TABLE IF NOT EXISTS, so tables that
        // already exist are skipped instead of failing the call.
        AliOssKeyPhotoDao.createTable(db, ifNotExists);
        BackgroundBeanDao.createTable(db, ifNotExists);
        ClassificationInfoDao.createTable(db, ifNotExists);
        CloudUpLoadBeanDao.createTable(db, ifNotExists);
        ContentWordsDao.createTable(db, ifNotExists);
        EmojiClassInfoDao.createTable(db, ifNotExists);
        EmojiImagesInfoDao.createTable(db, ifNotExists);
        JobNumberDao.createTable(db, ifNotExists);
        NetworkRequestDao.createTable(db, ifNotExists);
        PayJobNumberDao.createTable(db, ifNotExists);
        SecondaryClassificationDao.createTable(db, ifNotExists);
        TeamInfoDao.createTable(db, ifNotExists);
        TeamMemberDataDao.createTable(db, ifNotExists);
        PrivateChatsDao.createTable(db, ifNotExists);
        PrivateTitlesDao.createTable(db, ifNotExists);
        PublicChatsDao.createTable(db, ifNotExists);
        PublicTitlesDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists false the first missing table makes execSQL throw, and the tables after it
        // in this list are left in place.
        AliOssKeyPhotoDao.dropTable(db, ifExists);
        BackgroundBeanDao.dropTable(db, ifExists);
        ClassificationInfoDao.dropTable(db, ifExists);
        CloudUpLoadBeanDao.dropTable(db, ifExists);
        ContentWordsDao.dropTable(db, ifExists);
        EmojiClassInfoDao.dropTable(db, ifExists);
        EmojiImagesInfoDao.dropTable(db, ifExists);
        JobNumberDao.dropTable(db, ifExists);
        NetworkRequestDao.dropTable(db, ifExists);
        PayJobNumberDao.dropTable(db, ifExists);
        SecondaryClassificationDao.dropTable(db, ifExists);
        TeamInfoDao.dropTable(db, ifExists);
        TeamMemberDataDao.dropTable(db, ifExists);
        PrivateChatsDao.dropTable(db, ifExists);
        PrivateTitlesDao.dropTable(db, ifExists);
        PublicChatsDao.dropTable(db, ifExists);
        PublicTitlesDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration builds that DAO's config from its static Properties and keeps it in
        // daoConfigMap, which both newSession methods pass to the session.
        registerDaoClass(AliOssKeyPhotoDao.class);
        registerDaoClass(BackgroundBeanDao.class);
        registerDaoClass(ClassificationInfoDao.class);
        registerDaoClass(CloudUpLoadBeanDao.class);
        registerDaoClass(ContentWordsDao.class);
        registerDaoClass(EmojiClassInfoDao.class);
        registerDaoClass(EmojiImagesInfoDao.class);
        registerDaoClass(JobNumberDao.class);
        registerDaoClass(NetworkRequestDao.class);
        registerDaoClass(PayJobNumberDao.class);
        registerDaoClass(SecondaryClassificationDao.class);
        registerDaoClass(TeamInfoDao.class);
        registerDaoClass(TeamMemberDataDao.class);
        registerDaoClass(PrivateChatsDao.class);
        registerDaoClass(PrivateTitlesDao.class);
        registerDaoClass(PublicChatsDao.class);
        registerDaoClass(PublicTitlesDao.class);
    }

    public DaoSession newSession() {
        // Session scope caches loaded entities per session, so loading the same key twice in one
        // session returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false because onCreate runs only when the database has no stored version yet;
            // a plain CREATE TABLE fails loudly if a table is unexpectedly present.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops with IF EXISTS so that a table absent from the older schema does not stop the
            // sequence. It then re-creates every table at the new version, so rows stored before
            // the upgrade are not kept.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
