/*
 * Sets schema version 2 for a greenDAO database of 25 entity tables and hands out sessions over
 * it. A DaoMaster built on an open database registers every DAO class, which fills the inherited
 * config map. Each newSession call passes that shared map to a DaoSession, which makes its own
 * copies. The static create and drop helpers run the same 25 DAOs' table statements. The nested
 * open helpers call them when Android creates or upgrades the database file.
 */
package com.galrinia.data.db.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 2): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the parent master and to the open helpers. When an existing file stores a
     * lower version, Android's open helper runs the upgrade path: a file at version 1 opened here
     * calls onUpgrade(db, 1, 2).
     */
    public static final int SCHEMA_VERSION = 2;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false, each statement fails if its table already exists. onCreate can
        // pass false because Android calls it only on a new, empty file. Passing true adds missing
        // tables to an existing file and skips the ones already there.
        AgeGroupDao.createTable(db, ifNotExists);
        CompetitionDao.createTable(db, ifNotExists);
        CompetitorDao.createTable(db, ifNotExists);
        CountryDao.createTable(db, ifNotExists);
        CountyDao.createTable(db, ifNotExists);
        EventDao.createTable(db, ifNotExists);
        EventCategoryDao.createTable(db, ifNotExists);
        EventGroupDao.createTable(db, ifNotExists);
        FloorDao.createTable(db, ifNotExists);
        GroupDao.createTable(db, ifNotExists);
        GroupCompetitorDao.createTable(db, ifNotExists);
        ImageDao.createTable(db, ifNotExists);
        JudgeDao.createTable(db, ifNotExists);
        LocationDao.createTable(db, ifNotExists);
        OccurrenceDao.createTable(db, ifNotExists);
        PresenterDao.createTable(db, ifNotExists);
        ResultDao.createTable(db, ifNotExists);
        RoomDao.createTable(db, ifNotExists);
        RoundDao.createTable(db, ifNotExists);
        RoundCompetitorDao.createTable(db, ifNotExists);
        RoundGroupDao.createTable(db, ifNotExists);
        RoundJudgeDao.createTable(db, ifNotExists);
        ScreenDao.createTable(db, ifNotExists);
        ScreenElementDao.createTable(db, ifNotExists);
        VideoDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, an absent table is skipped instead of raising an SQL error.
        // DevOpenHelper relies on this, since an older file may lack some of these tables.
        AgeGroupDao.dropTable(db, ifExists);
        CompetitionDao.dropTable(db, ifExists);
        CompetitorDao.dropTable(db, ifExists);
        CountryDao.dropTable(db, ifExists);
        CountyDao.dropTable(db, ifExists);
        EventDao.dropTable(db, ifExists);
        EventCategoryDao.dropTable(db, ifExists);
        EventGroupDao.dropTable(db, ifExists);
        FloorDao.dropTable(db, ifExists);
        GroupDao.dropTable(db, ifExists);
        GroupCompetitorDao.dropTable(db, ifExists);
        ImageDao.dropTable(db, ifExists);
        JudgeDao.dropTable(db, ifExists);
        LocationDao.dropTable(db, ifExists);
        OccurrenceDao.dropTable(db, ifExists);
        PresenterDao.dropTable(db, ifExists);
        ResultDao.dropTable(db, ifExists);
        RoomDao.dropTable(db, ifExists);
        RoundDao.dropTable(db, ifExists);
        RoundCompetitorDao.dropTable(db, ifExists);
        RoundGroupDao.dropTable(db, ifExists);
        RoundJudgeDao.dropTable(db, ifExists);
        ScreenDao.dropTable(db, ifExists);
        ScreenElementDao.dropTable(db, ifExists);
        VideoDao.dropTable(db, ifExists);
    }
    
    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file. It runs onCreate for a new file, or
        // DevOpenHelper.onUpgrade, which erases all rows, when the stored version is below 2. A
        // new helper is built on each call and is not kept.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
    /**
     * Wraps Android's SQLiteDatabase in greenDAO's StandardDatabase adapter, so both constructors
     * end in the Database one.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // registerDaoClass reads each DAO's table metadata and stores a template DaoConfig in
        // daoConfigMap. A DAO class left out here has no entry, and DaoSession's lookup of it then
        // fails.
        super(db, SCHEMA_VERSION);
        registerDaoClass(AgeGroupDao.class);
        registerDaoClass(CompetitionDao.class);
        registerDaoClass(CompetitorDao.class);
        registerDaoClass(CountryDao.class);
        registerDaoClass(CountyDao.class);
        registerDaoClass(EventDao.class);
        registerDaoClass(EventCategoryDao.class);
        registerDaoClass(EventGroupDao.class);
        registerDaoClass(FloorDao.class);
        registerDaoClass(GroupDao.class);
        registerDaoClass(GroupCompetitorDao.class);
        registerDaoClass(ImageDao.class);
        registerDaoClass(JudgeDao.class);
        registerDaoClass(LocationDao.class);
        registerDaoClass(OccurrenceDao.class);
        registerDaoClass(PresenterDao.class);
        registerDaoClass(ResultDao.class);
        registerDaoClass(RoomDao.class);
        registerDaoClass(RoundDao.class);
        registerDaoClass(RoundCompetitorDao.class);
        registerDaoClass(RoundGroupDao.class);
        registerDaoClass(RoundJudgeDao.class);
        registerDaoClass(ScreenDao.class);
        registerDaoClass(ScreenElementDao.class);
        registerDaoClass(VideoDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Session scope caches loaded entities by primary key, so loading the same row twice in
        // one session yields the same object. The overload below accepts IdentityScopeType.None,
        // which builds fresh objects on every load.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Subclasses decide what an upgrade does. This base fixes the version at SCHEMA_VERSION and
     * supplies only creation, which builds every table on a new file.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Every row in every table is lost. For example, opening a version-1 file logs "from
            // version 1 to 2" and ends with 25 empty tables.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Dropping must come first: onCreate creates with ifNotExists false and would fail on
            // any table left behind.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
