/*
 * Counts reported ad events in the SQLite table ad_table, stored in the database file "ad".
 * getInstance builds one shared helper, and the other methods all work through that static
 * instance, so getInstance must run first. saveAd looks for a row with the same id, type and
 * status. If one exists, it raises that row's count through updateAd; if not, it inserts the bean
 * as a new row. clearAll empties the table in the background.
 */
package app.network.ad;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telrotia.smallgamesdk.comm.HsLogUtil;
import com.telrotia.smallgamesdk.model.AdBean;

import concurrent.AsyncExecutor;

/**
 * 上报广告信息(数据库)
 */
public class AdDatabaseHelper extends SQLiteOpenHelper {
    /**
     * volatile lets a thread that skips the lock in getInstance see a fully built helper.
     */
    public static volatile AdDatabaseHelper instance;
    /**
     * Passed as the schema version when the shared helper is built.
     */
    public static Integer version = 1;

    public AdDatabaseHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public AdDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building a helper. The application context keeps the helper from holding on to an Activity.
     */
    public static AdDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (AdDatabaseHelper.class) {
                if (instance == null) {
                    instance = new AdDatabaseHelper(context.getApplicationContext(), "ad", version);
                }
            }
        }
        return instance;
    }


    /**
     * Deletes every row; the delete runs through AsyncExecutor, so it may not have finished when this method
     * returns.
     */
    public final void clearAll() {
        HsLogUtil.e("删除所有上报数据");
        final SQLiteDatabase database = instance.getWritableDatabase();
        AsyncExecutor.execute(() -> {
            database.delete("ad_table", null, null);
            return null;
        });
    }

    /**
     * 保存插入广告记录
     * One save runs at a time, so two saves of the same event never read the same count.
     */
    public synchronized void saveAd(AdBean bean) {
        if (bean == null)
            return;
        // A readable database is enough for the lookup; writes open the writable one later.
        SQLiteDatabase db = instance.getReadableDatabase();
        // The row must match ad_id, ad_type and ad_status all at once, and only the first matching
        // row is read.
        Cursor cursor =
                db.query("ad_table", null, "ad_id=? and ad_type=? and ad_status=?", new String[]{String.valueOf(bean.getAd_id()), bean.getAd_type(), bean.getAd_status()}, null, null, null);


        AdBean ad = null;
        if (cursor.moveToNext()) {
            //依次获取每个字段对应索引,获取数据
            ad = new AdBean();
            long ad_id = cursor.getLong(cursor.getColumnIndex("ad_id"));
            String type = cursor.getString(cursor.getColumnIndex("ad_type"));
            String status = cursor.getString(cursor.getColumnIndex("ad_status"));
            int num = cursor.getInt(cursor.getColumnIndex("ad_num"));
            long time = cursor.getLong(cursor.getColumnIndex("time"));

            ad.setAd_num(num);
            ad.setAd_id(ad_id);
            ad.setAd_type(type);
            ad.setAd_status(status);
            ad.setTime(time);
        }
        // The cursor is closed before either write path runs.
        cursor.close();

        if (ad != null) {
            //数据不是空,更新数据
            bean.setAd_num(ad.getAd_num() + 1);
            // For example, a stored row with ad_num 3 gives the bean ad_num 4, and that bean then
            // overwrites the row, including its time.
            updateAd(bean);
            HsLogUtil.w("更新数据：num++ = " + bean.toString());

            return;
        }


        HsLogUtil.w("插入新数据：= " + bean.toString());
        // No match: a new row is inserted synchronously with the bean's own count, unlike clear,
        // which goes through AsyncExecutor.
        SQLiteDatabase sqLiteDatabase = instance.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("ad_id", bean.getAd_id());
        values.put("ad_num", bean.getAd_num());
        values.put("ad_status", bean.getAd_status());
        values.put("ad_type", bean.getAd_type());
        values.put("time", bean.getTime());
        sqLiteDatabase.insert("ad_table", null, values);
    }

    /**
     * Overwrites every row whose id, status and type equal the bean's. Those three columns are
     * also the match keys, so only ad_num and time actually change. A null bean writes nothing.
     */
    public final void updateAd(AdBean bean) {
        if (bean == null)
            return;

        final SQLiteDatabase sqLiteDatabase = instance.getWritableDatabase();
        final ContentValues values = new ContentValues();
        values.put("ad_id", bean.getAd_id());
        values.put("ad_num", bean.getAd_num());
        values.put("ad_status", bean.getAd_status());
        values.put("ad_type", bean.getAd_type());
        values.put("time", bean.getTime());

        // Written before saveAd returns, so the next save reads the new count.
        sqLiteDatabase.update("ad_table", values, "ad_id=? and ad_status=? and ad_type=?",
                new String[]{String.valueOf(bean.getAd_id()), bean.getAd_status(), bean.getAd_type()});
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // ad_id, ad_type and ad_status together identify one event, ad_num counts it, and time
        // holds the bean's time value.
        db.execSQL("create table if not exists ad_table(id int primary key,ad_id long,ad_type varchar(100),ad_status varchar(100),ad_num int,time long)");
    }

    /**
     * A version change leaves the existing table and its rows as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
