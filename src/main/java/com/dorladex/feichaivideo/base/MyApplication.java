/*
 * Sets up process-wide services at app start: analytics and push debug modes, the push client, a
 * greenDAO database named "test" with one shared session, and the preferences helper. It also
 * holds the static thumbnail cache the adapters read. The static getters return null until
 * onCreate has run.
 */
package com.dorladex.feichaivideo.base;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.util.LruCache;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.dorladex.feichaivideo.utils.SharedPrefencesUtils;

import greenDAO.dao.DaoMaster;
import greenDAO.dao.DaoSession;

public class MyApplication extends Application {
    public DaoMaster.DevOpenHelper helper;
    public DaoMaster daoMaster;
    public static DaoSession daoSession;
    public static SQLiteDatabase db;
    /**
     * maxMemory is the heap limit in bytes and the cache gets one eighth of it, e.g. 32 MB for a
     * 256 MB limit. sizeOf counts bytes, so the units match.
     */
    static int maxCache =(int)Runtime.getRuntime().maxMemory();

    static int cacheSize = maxCache/8;
    //内存缓存
    public static LruCache<String,Bitmap> mImageCache = new LruCache<String, Bitmap>(cacheSize){
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount()>0?value.getByteCount():0;
        }
    };
    @Override
    public void onCreate() {
        super.onCreate();
        MobclickAgent.setDebugMode(true);

        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);

        helper=new DaoMaster.DevOpenHelper(this, "test", null);
        db = helper.getWritableDatabase();
        // 注意：该数据库连接属于daoMaster，所以多个Session指的是相同的数据库连接。
        daoMaster=new DaoMaster(db);
        daoSession=daoMaster.newSession();

        SharedPrefencesUtils.getIstance().initPrefence(getApplicationContext());
    }

    public static DaoSession getDaoSession() {
        return daoSession;
    }

    public static SQLiteDatabase getDb(){
        return db;
    }
}
