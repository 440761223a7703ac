/*
 * Keeps favorites in a SQLite file with one table, whose autoincrement id records insert order.
 * getAll reads every row back as FavoriteItem objects, sorted by that id. insert adds a row,
 * delete removes rows by title, and deleteAll empties the table. Nothing prevents two rows with
 * the same title, and delete removes all of them in one call.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import favorite.FavoriteItem;

/**
 * Stores favorites in one SQLite table. The title is the key for delete.
 */
public class FavoriteDatabase extends SQLiteOpenHelper {

    private static final String TABLE = "favorites";

    public FavoriteDatabase(Context context) {
        // Version 1 is passed to SQLiteOpenHelper, so onCreate runs once, when the file is first
        // created.
        super(context, "favorites.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, sub_title TEXT, details TEXT, img_url TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Returns the favorites in the order they were saved. */
    public List<FavoriteItem> getAll() {
        List<FavoriteItem> items = new ArrayList<>();
        // The column order here fixes indexes 0 to 3 read below: title, sub_title, details,
        // img_url. Sorting by id returns rows oldest first.
        Cursor c = getReadableDatabase().query(TABLE, new String[]{"title", "sub_title", "details", "img_url"}, null, null, null, null, "id");
        while (c.moveToNext()) {
            items.add(new FavoriteItem(c.getString(0), c.getString(1), c.getString(2), c.getString(3)));
        }
        // The cursor is closed before returning. An empty table gives an empty list, not null.
        c.close();
        return items;
    }

    public void insert(String title, String subTitle, String details, String imgUrl) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("sub_title", subTitle);
        values.put("details", details);
        values.put("img_url", imgUrl);
        getWritableDatabase().insert(TABLE, null, values);
    }

    public void delete(String title) {
        // The title is bound as a parameter, so quotes in a title need no escaping. A title with
        // no matching row deletes nothing.
        getWritableDatabase().delete(TABLE, "title = ?", new String[]{title});
    }

    public void deleteAll() {
        getWritableDatabase().delete(TABLE, null, null);
    }
}
