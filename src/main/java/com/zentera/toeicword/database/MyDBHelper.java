/*
 * Serves a word list from a SQLite database that SQLiteAssetHelper supplies from packaged assets,
 * reading and writing rows of table data and reading lesson rows from tb_lesson. Callers get the
 * single helper through getInstance, and that must come first, because most methods begin with
 * openWritableDatabase, which opens the shared static database handle through instance. Each row
 * of data becomes a Word through getWordFromCursor, which reads columns by position and decodes
 * mean and sortmean with Mahoa.Decrypt, while insertWord encodes them with Mahoa.Encrypt. Lesson
 * rows become Category objects in getCategories.
 */
package com.zentera.toeicword.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;
import com.zentera.toeicword.practice.tool.Mahoa;
import com.zentera.toeicword.practice.tool.Tools;

import java.util.ArrayList;

public class MyDBHelper extends SQLiteAssetHelper {
    private static String databasePath = "";
    private Context context;
    /**
     * The helper and the open database handle are static, so every caller shares them;
     * openWritableDatabase replaces database whenever it is null or closed.
     */
    private static MyDBHelper instance;
    private static SQLiteDatabase database;

    // Singleton
    public static synchronized MyDBHelper getInstance(Context context) {

        // Synchronized so that two threads cannot both see null and build two helpers; later calls
        // ignore their context argument and return the first helper.
        if (instance == null) {
            instance = new MyDBHelper(context);
        }
        return instance;
    }

    private MyDBHelper(Context context) {
        // SQLiteAssetHelper receives the database name and version 1; the null factory selects the
        // default cursor factory.
        super(context, "feeda995b1c04775ecf0", null, 1);
        this.context = context;
        ContextWrapper cw = new ContextWrapper(context);
        databasePath = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/databases/";
    }

    @Override
    protected void finalize() throws Throwable {
        if (instance != null) {
            instance.clone();
        }
        super.finalize();
    }

    /**
     * Returns true when the handle is already open or has just been opened, and false after an
     * exception, which goes to Tools.e; the callers in this class ignore the result. It reads
     * instance, so getInstance must have run before it.
     */
    private static boolean openWritableDatabase() {
        try {
            if (database == null || (database != null && !database.isOpen())) {
                database = instance.getWritableDatabase();
            }
            return true;
        } catch (Exception ex) {
            Tools.e(ex);
        }
        return false;
    }

    /**
     * Maps the cursor's current row by column position, so positions 0 to 7 fill id, word, sound,
     * type, mean, sortmean, favorite and _id in that order; the cursor must already be on a row.
     */
    public Word getWordFromCursor(Cursor cursor) {
        Word word = new Word();
        word.id = cursor.getInt(0);
        word.word = cursor.getString(1);
        word.sound = cursor.getString(2).trim();
        word.type = cursor.getString(3);
        // mean and sortmean are stored encoded and go through Mahoa.Decrypt; sound and the decoded
        // sortmean are trimmed of surrounding whitespace.
        word.mean = Mahoa.Decrypt(cursor.getString(4));
        word.sortmean = Mahoa.Decrypt(cursor.getString(5)).trim();
        word.favorite = cursor.getInt(6);
        word._id = cursor.getString(7);
        return word;
    }

    /**
     * Writes only the favorite flag, to the row whose id equals word.id, and ignores the other
     * fields of word; it returns true unless update throws, even when no row matched.
     */
    public boolean updateWord(Word word) {
        openWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("favorite", word.favorite);
            database.update("data", values, " id = " + word.id, null);
            return true;
        } catch (Exception e) {
            Tools.e(e);
        }
        return false;
    }

    /**
     * Encodes mean and sortmean with Mahoa.Encrypt to match the decoding in getWordFromCursor,
     * leaves id unset, and stores the literal shown for _id instead of word._id.
     */
    public boolean insertWord(Word word) {
        openWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("word", word.word);
            values.put("sound", word.sound);
            values.put("type", word.type);
            values.put("mean", Mahoa.Encrypt(word.mean));
            values.put("sortmean", Mahoa.Encrypt(word.sortmean));
            values.put("favorite", word.favorite);
            values.put("_id", "10");
            database.insert("data", null, values);
            return true;
        } catch (Exception e) {
            Tools.e(e);
        }
        return false;
    }

    /**
     * Counts the rows of data through getReadableDatabase rather than the shared static handle.
     */
    public int getNumberWord() {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(),
                "data");
    }

    /**
     * Uses the static handle without calling openWritableDatabase, so another method must already
     * have opened it.
     */
    public void deleteWord(Word word) {
        database.delete("data", "id = " + word.id, null);
    }

    /**
     * Prefix match: al = "b" becomes the pattern "b%", and because SQLite LIKE ignores ASCII case
     * by default, words starting with "B" match as well.
     */
    public ArrayList<Word> getWordsByAlphabet(String al) {
        openWritableDatabase();
        ArrayList<Word> kq = new ArrayList<>();
        String sql = "Select * from data where word like ?";
        Cursor cursor = database.rawQuery(sql, new String[]{al + "%"});

        if (cursor.moveToFirst()) {
            do {
                kq.add(getWordFromCursor(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return kq;
    }

    /**
     * No wildcards are added, so LIKE matches rows whose _id equals categoryId, ignoring ASCII
     * case.
     */
    public ArrayList<Word> getWordsByCategory_id(String categoryId) {
        openWritableDatabase();
        ArrayList<Word> kq = new ArrayList<>();
        String sql = "Select * from data where _id like ?";
        Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(categoryId)});

        if (cursor.moveToFirst()) {
            do {
                kq.add(getWordFromCursor(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return kq;
    }

    /**
     * A row with this id must exist, because the row is read right after moveToFirst.
     */
    public Word getWordById(int id) {
        openWritableDatabase();
        String sql = "Select * from data where id = " + id;
        Cursor cursor = database.rawQuery(sql, null);
        cursor.moveToFirst();
        Word word = getWordFromCursor(cursor);
        cursor.close();
        return word;
    }

    /**
     * Returns null when nothing matches and takes the cursor's first row when several match; w
     * gets no wildcards, so this is an exact match that ignores ASCII case.
     */
    public Word getWordByWord(String w) {
        openWritableDatabase();
        String sql = "Select * from data where word like ?";
        Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(w)});
        Word word = null;
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            word = getWordFromCursor(cursor);
        }
        cursor.close();
        return word;
    }

    /**
     * Table data must not be empty, because the single random row is read straight after
     * moveToFirst.
     */
    public Word getRandomWord() {
        openWritableDatabase();
        String sql = "Select * from data order by RANDOM() limit 1";
        Cursor cursor = database.rawQuery(sql, null);
        cursor.moveToFirst();
        Word word = getWordFromCursor(cursor);
        cursor.close();
        return word;
    }

    /**
     * Works like getRandomWord but picks only rows marked favorite, and returns null when there
     * are none instead of reading an empty cursor.
     */
    public Word getRandomFavoriteWord() {
        openWritableDatabase();
        String sql = "Select * from data where favorite == 1 order by RANDOM() limit 1";
        Cursor cursor = database.rawQuery(sql, null);
        Word word = null;
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            word = getWordFromCursor(cursor);
        }
        cursor.close();
        return word;
    }

    /**
     * The cursor starts before the first row, so moveToNext visits each row once; an empty table
     * gives an empty list.
     */
    public ArrayList<Word> getWords() {
        openWritableDatabase();
        ArrayList<Word> kq = new ArrayList<>();
        String sql = "Select * from data ";
        Cursor cursor = database.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            kq.add(getWordFromCursor(cursor));
        }
        cursor.close();
        return kq;
    }

    /**
     * Returns up to ten random rows whose favorite is 0, and fewer when fewer such rows exist.
     */
    public ArrayList<Word> getRandomWords() {
        openWritableDatabase();
        ArrayList<Word> kq = new ArrayList<>();
        String sql = "Select * from data where favorite = 0 order by RANDOM() limit 10";
        Cursor cursor = database.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            kq.add(getWordFromCursor(cursor));
        }
        cursor.close();
        return kq;
    }

    /**
     * An empty q returns an empty list without running a query; otherwise q = "ten" becomes
     * "%ten%", a substring match.
     */
    public ArrayList<Word> searchWords(String q) {
        openWritableDatabase();
        ArrayList<Word> kq = new ArrayList<>();
        if (q.length() != 0) {
            String sql = "Select * from data where word like ?";
            Cursor cursor = database.rawQuery(sql, new String[]{"%" + q + "%"});
            while (cursor.moveToNext()) {
                kq.add(getWordFromCursor(cursor));
            }
            cursor.close();
        }
        return kq;
    }

    public ArrayList<Word> getFavoriteWords() {
        openWritableDatabase();
        ArrayList<Word> kq = new ArrayList<>();
        String sql = "Select * from data where favorite = 1";
        Cursor cursor = database.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            kq.add(getWordFromCursor(cursor));
        }
        cursor.close();
        return kq;
    }

    /**
     * Picks up to three random rows other than the given id; for example, id 5 yields three rows
     * whose id is not 5, and fewer come back when fewer than three other rows exist.
     */
    public ArrayList<Word> getThreeWord(int id) {
        openWritableDatabase();
        ArrayList<Word> kq = new ArrayList<>();
        String sql = "Select * from data where id != " + id
                + " order by RANDOM() limit 3";
        Cursor cursor = database.rawQuery(sql, null);
        if (cursor.moveToFirst()) {
            do {
                kq.add(getWordFromCursor(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return kq;

    }

    /**
     * Reads lesson rows whose field2 starts with s, sorted by field1; column 2 becomes Category.id
     * and column 1 becomes Category.name, so these positions depend on tb_lesson's column order.
     */
    public ArrayList<Category> getCategories(String s) {
        openWritableDatabase();
        ArrayList<Category> kq = new ArrayList<>();
        String sql = "Select * from tb_lesson where field2 like ? order  by field1 ASC";
        Cursor cursor = database.rawQuery(sql, new String[]{s + "%"});
        if (cursor.moveToFirst()) {
            do {
                Category category = new Category();
                category.id = cursor.getString(2);
                category.name = cursor.getString(1);
                kq.add(category);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return kq;
    }
}
