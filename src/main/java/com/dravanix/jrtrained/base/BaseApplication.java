/*
 * Starts the app's shared services and lazily builds a province/city lookup database. onCreate
 * stores the instance that getInstance returns (null before then), initializes DBHelper and gives
 * ImageLoader a default configuration. openDatabase keeps one SQLiteDatabase in a static field, so
 * every caller after the first gets the same open handle.
 */
package com.dravanix.jrtrained.base;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.DbUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.vellabex.library.dbhelper.DBHelper;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class BaseApplication extends Application {

    /**
     * The signed-in user's watch records, created at login.
     */
    public static DbUtils db;

    private static BaseApplication instance;
    private static SQLiteDatabase cityDatabase;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        DBHelper.init(this);
        // ImageLoader refuses display calls until init has run, so this has to come before any
        // image loading.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    /**
     * The province/city table bp_c_category, filled on first use from assets/city.txt, whose lines
     * read "province=city,city,...".
     */
    public static synchronized SQLiteDatabase openDatabase(Context context) {
        // The class lock of this synchronized method keeps two threads from creating and filling
        // the table at once.
        if (cityDatabase == null) {
            SQLiteDatabase database = context.openOrCreateDatabase("city.db", Context.MODE_PRIVATE, null);
            database.execSQL("CREATE TABLE IF NOT EXISTS bp_c_category (NAME TEXT, CATEGORY_CODE TEXT, PARENT_CATEGORY_CODE TEXT)");
            // Filling runs only while the table is empty; a failed fill rolls back to empty, so a
            // later process start tries it again.
            if (DatabaseUtils.queryNumEntries(database, "bp_c_category") == 0) {
                database.beginTransaction();
                try {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("city.txt"), "UTF-8"));
                    String line;
                    // p numbers provinces from 1 in file order: for a second line "B=x,y", B gets
                    // code "2", x gets "2-1" and y "2-2", both with parent "2".
                    for (int p = 1; (line = reader.readLine()) != null; p++) {
                        // A line without "=", an empty one, or one ending at "=" has no
                        // province[1] and throws, which the catch turns into a rollback of the
                        // whole fill.
                        String[] province = line.split("=");
                        insertCategory(database, province[0], "" + p, null);
                        String[] cities = province[1].split(",");
                        for (int c = 0; c < cities.length; c++) {
                            insertCategory(database, cities[c], p + "-" + (c + 1), "" + p);
                        }
                    }
                    reader.close();
                    // Without this mark endTransaction rolls back every insert.
                    database.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    database.endTransaction();
                }
            }
            cityDatabase = database;
        }
        return cityDatabase;
    }

    private static void insertCategory(SQLiteDatabase database, String name, String code, String parentCode) {
        ContentValues values = new ContentValues();
        values.put("NAME", name);
        values.put("CATEGORY_CODE", code);
        values.put("PARENT_CATEGORY_CODE", parentCode);
        database.insert("bp_c_category", null, values);
    }
}
