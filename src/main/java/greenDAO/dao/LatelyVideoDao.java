/*
 * Maps LatelyVideo objects to the LatelyVideoInfo table through greenDAO, keyed by the video path
 * string rather than a row id. Properties, the CREATE statement, bindValues and both readEntity
 * methods share one column order: name, path, size, type, time. So ordinal n is cursor offset n
 * and statement index n+1. DaoMaster calls createTable and dropTable, and DaoSession builds the
 * instance used at run time.
 */
package greenDAO.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import greenDAO.bean.LatelyVideo;

/** 
 * DAO for table "LatelyVideoInfo".
*/ 
public class LatelyVideoDao extends AbstractDao<LatelyVideo, String> {

    public static final String TABLENAME = "LatelyVideoInfo";

    /**
     * Properties of entity LatelyVideo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Videoname = new Property(0, String.class, "videoname", false, "VIDEONAME");
        /**
         * The only property flagged true, which makes VIDEOPATH the primary key that readKey,
         * getKey and updateKeyAfterInsert return.
         */
        public final static Property Videopath = new Property(1, String.class, "videopath", true, "VIDEOPATH");
        public final static Property Videosize = new Property(2, String.class, "videosize", false, "VIDEOSIZE");
        public final static Property Videotype = new Property(3, String.class, "videotype", false, "VIDEOTYPE");
        public final static Property Catvideotime = new Property(4, String.class, "catvideotime", false, "CATVIDEOTIME");
    };


    public LatelyVideoDao(DaoConfig config) {
        super(config);
    }
    
    public LatelyVideoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With true the statement reads CREATE TABLE IF NOT EXISTS "LatelyVideoInfo" and does
        // nothing when the table is present; with false it throws instead.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LatelyVideoInfo\" (" + //
                "\"VIDEONAME\" TEXT NOT NULL ," + // 0: videoname
                "\"VIDEOPATH\" TEXT PRIMARY KEY NOT NULL ," + // 1: videopath
                "\"VIDEOSIZE\" TEXT NOT NULL ," + // 2: videosize
                "\"VIDEOTYPE\" TEXT NOT NULL ," + // 3: videotype
                "\"CATVIDEOTIME\" TEXT NOT NULL );"); // 4: catvideotime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LatelyVideoInfo\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, LatelyVideo entity) {
        // Clearing first keeps values from a previous entity out of a reused statement.
        stmt.clearBindings();
 
        // Indices start at 1, one above the property ordinal. bindString throws
        // IllegalArgumentException on null, in line with the NOT NULL columns, so all five fields
        // must be set before an insert.
        stmt.bindString(1, entity.getVideoname());
 
        stmt.bindString(2, entity.getVideopath());
 
        stmt.bindString(3, entity.getVideosize());
 
        stmt.bindString(4, entity.getVideotype());
 
        stmt.bindString(5, entity.getCatvideotime());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset + 1 is the VIDEOPATH column, which holds the key.
        return cursor.getString(offset + 1);
    }    

    @Override
    public LatelyVideo readEntity(Cursor cursor, int offset) {
        // Reads by position from offset, so a query's column order must match the Properties
        // ordinals.
        LatelyVideo entity = new LatelyVideo( //
            cursor.getString(offset + 0), // videoname
            cursor.getString(offset + 1), // videopath
            cursor.getString(offset + 2), // videosize
            cursor.getString(offset + 3), // videotype
            cursor.getString(offset + 4) // catvideotime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LatelyVideo entity, int offset) {
        entity.setVideoname(cursor.getString(offset + 0));
        entity.setVideopath(cursor.getString(offset + 1));
        entity.setVideosize(cursor.getString(offset + 2));
        entity.setVideotype(cursor.getString(offset + 3));
        entity.setCatvideotime(cursor.getString(offset + 4));
     }
    
    @Override
    protected String updateKeyAfterInsert(LatelyVideo entity, long rowId) {
        // The key is the path the entity already carries, so the SQLite rowId is ignored;
        // inserting a second row with the same path breaks the primary key constraint.
        return entity.getVideopath();
    }
    
    @Override
    public String getKey(LatelyVideo entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getVideopath();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        // True lets greenDAO refresh an existing object in place through readEntity(cursor,
        // entity, offset).
        return true;
    }
    
}
