/*
 * Maps VideoEntity objects to the LocalVideoInfo table through greenDAO, keyed by the path string.
 * Property ordinals, the CREATE column order, the cursor offsets and the statement indices
 * (ordinal plus one) all follow name, path, size, type. DaoMaster creates and drops the table, and
 * DaoSession builds the instance used at run time.
 */
package greenDAO.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import greenDAO.bean.VideoEntity;

/** 
 * DAO for table "LocalVideoInfo".
*/ 
public class VideoEntityDao extends AbstractDao<VideoEntity, String> {

    public static final String TABLENAME = "LocalVideoInfo";

    /**
     * Properties of entity VideoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Videoname = new Property(0, String.class, "videoname", false, "VIDEONAME");
        /**
         * Flagged true as the primary key; VIDEOPATH is what readKey, getKey and
         * updateKeyAfterInsert return.
         */
        public final static Property Videopath = new Property(1, String.class, "videopath", true, "VIDEOPATH");
        public final static Property Videosize = new Property(2, String.class, "videosize", false, "VIDEOSIZE");
        public final static Property Videotype = new Property(3, String.class, "videotype", false, "VIDEOTYPE");
    };


    public VideoEntityDao(DaoConfig config) {
        super(config);
    }
    
    public VideoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // true adds IF NOT EXISTS so that an existing table is left alone; false makes the
        // statement throw when the table is present.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LocalVideoInfo\" (" + //
                "\"VIDEONAME\" TEXT NOT NULL ," + // 0: videoname
                "\"VIDEOPATH\" TEXT PRIMARY KEY NOT NULL ," + // 1: videopath
                "\"VIDEOSIZE\" TEXT NOT NULL ," + // 2: videosize
                "\"VIDEOTYPE\" TEXT NOT NULL );"); // 3: videotype
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LocalVideoInfo\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, VideoEntity entity) {
        // Clears bindings left on a reused statement by the previous entity.
        stmt.clearBindings();
 
        // Index 1 is ordinal 0. bindString rejects null, so each of the four fields must be set
        // before an insert.
        stmt.bindString(1, entity.getVideoname());
 
        stmt.bindString(2, entity.getVideopath());
 
        stmt.bindString(3, entity.getVideosize());
 
        stmt.bindString(4, entity.getVideotype());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset + 1 is VIDEOPATH, the key column.
        return cursor.getString(offset + 1);
    }    

    @Override
    public VideoEntity readEntity(Cursor cursor, int offset) {
        // Columns are read by position, so a query's column order must match the Properties
        // ordinals.
        VideoEntity entity = new VideoEntity( //
            cursor.getString(offset + 0), // videoname
            cursor.getString(offset + 1), // videopath
            cursor.getString(offset + 2), // videosize
            cursor.getString(offset + 3) // videotype
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, VideoEntity entity, int offset) {
        entity.setVideoname(cursor.getString(offset + 0));
        entity.setVideopath(cursor.getString(offset + 1));
        entity.setVideosize(cursor.getString(offset + 2));
        entity.setVideotype(cursor.getString(offset + 3));
     }
    
    @Override
    protected String updateKeyAfterInsert(VideoEntity entity, long rowId) {
        // Returns the existing path key and ignores the SQLite rowId, since the key is not an
        // integer id.
        return entity.getVideopath();
    }
    
    @Override
    public String getKey(VideoEntity entity) {
        // Null in, null out, with no exception.
        if(entity != null) {
            return entity.getVideopath();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        // Allows greenDAO to reload an existing object in place through the three-argument
        // readEntity.
        return true;
    }
    
}
