/*
 * Reads and updates the app's content tables through SQLite, building a model object from each
 * result row by column position. Query methods return lists in cursor order with no ORDER BY
 * clause. The update methods call advService.saveAdvAction before writing, so every favourite or
 * mark change counts toward the interstitial threshold. Numeric filters are joined into the SQL
 * text, while the two slang queries bind the trimmed country as a ? argument.
 */
package com.app.Data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Both onCreate and onUpgrade are empty, so this helper creates no tables. Categories, Idioms,
 * Quizzes, QuizDetail, Slangs, Verbs and Proverbs must already exist in the named database. Each
 * method closes its cursor and the database before returning, so every call opens it again.
 */
public class dataProvider extends SQLiteOpenHelper {

    public dataProvider(Context context, String name, SQLiteDatabase.CursorFactory factory,
                        int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    //category
    public ArrayList<category> getCategories_List(int menuID) {
        // The int menuID is joined into the statement; an empty list is returned when no category
        // has that MenuID.
        String SqlCmd = "SELECT CatID,MenuID,CatName,Content FROM Categories WHERE MenuID=" + menuID;
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<category> dt = new ArrayList<category>();

        Cursor c = db.rawQuery(SqlCmd, null);
        while (c.moveToNext()) {
            // Constructor arguments follow the SELECT order CatID, MenuID, CatName, Content;
            // changing one order requires the same change in the other.
            category item = new category(c.getInt(0),
                    c.getInt(1),
                    c.getString(2),
                    c.getString(3));
            dt.add(item);
        }
        c.close();
        db.close();
        return dt;
    }

    //idiom
    public idiom getIdioms_ByID(int Idiom_ID)
    {
        String SqlCmd = "SELECT iID,CatID,Idiom,Define,Ex,Favorite,Mark FROM Idioms WHERE iID=" + Idiom_ID;
        SQLiteDatabase db = this.getReadableDatabase();

        idiom item = null;

        Cursor c = db.rawQuery(SqlCmd, null);
        // If several rows share the iID, the loop keeps the last one; if none match, item stays
        // null and null is returned, so callers must handle null.
        while (c.moveToNext()) {
            item = new idiom(
                    c.getInt(0),
                    c.getInt(1),
                    c.getString(2),
                    c.getString(3),
                    c.getString(4),
                    c.getInt(5),
                    c.getInt(6)
            );
        }
        c.close();
        db.close();

        return item;
    }

    public ArrayList<idiom> getIdioms_All() {
        // Every idiom row, in whatever order SQLite returns them.
        String SqlCmd = "SELECT iID,CatID,Idiom,Define,Ex,Favorite,Mark FROM Idioms";

        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<idiom> dt = new ArrayList<idiom>();

        Cursor c = db.rawQuery(SqlCmd, null);
        while (c.moveToNext()) {
            // Columns map by index: iID, CatID, Idiom, Define, Ex, Favorite, Mark, with Favorite
            // and Mark read as ints.
            idiom item = new idiom(
                    c.getInt(0),
                    c.getInt(1),
                    c.getString(2),
                    c.getString(3),
                    c.getString(4),
                    c.getInt(5),
                    c.getInt(6)
            );
            dt.add(item);
        }
        c.close();
        db.close();

        return dt;
    }

    public ArrayList<idiom> getIdioms_All_Favorite() {
        // Only rows whose Favorite is exactly 1 count as favourites.
        String SqlCmd = "SELECT iID,CatID,Idiom,Define,Ex,Favorite,Mark FROM Idioms WHERE Favorite=1";

        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<idiom> dt = new ArrayList<idiom>();

        Cursor c = db.rawQuery(SqlCmd, null);
        while (c.moveToNext()) {
            idiom item = new idiom(
                    c.getInt(0),
                    c.getInt(1),
                    c.getString(2),
                    c.getString(3),
                    c.getString(4),
                    c.getInt(5),
                    c.getInt(6)
            );
            dt.add(item);
        }
        c.close();
        db.close();

        return dt;
    }

    public ArrayList<idiom> getIdioms_byCategory(int CatID) {
        // Same mapping as getIdioms_All, limited to one category.
        String SqlCmd = "SELECT iID,CatID,Idiom,Define,Ex,Favorite,Mark FROM Idioms WHERE CatID=" + CatID;

        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<idiom> dt = new ArrayList<idiom>();

        Cursor c = db.rawQuery(SqlCmd, null);
        while (c.moveToNext()) {
            idiom item = new idiom(
                    c.getInt(0),
                    c.getInt(1),
                    c.getString(2),
                    c.getString(3),
                    c.getString(4),
                    c.getInt(5),
                    c.getInt(6)
            );
            dt.add(item);
        }
        c.close();
        db.close();

        return dt;
    }

    public ArrayList<idiom> getIdioms_byCategory_Favorite(int CatID) {
        // Favourites within a single category; both conditions must hold.
        String SqlCmd = "SELECT iID,CatID,Idiom,Define,Ex,Favorite,Mark FROM Idioms WHERE Favorite=1 AND CatID=" + CatID;

        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<idiom> dt = new ArrayList<idiom>();

        Cursor c = db.rawQuery(SqlCmd, null);
        while (c.moveToNext()) {
            idiom item = new idiom(
                    c.getInt(0),
                    c.getInt(1),
                    c.getString(2),
                    c.getString(3),
                    c.getString(4),
                    c.getInt(5),
                    c.getInt(6)
            );
            dt.add(item);
        }
        c.close();
        db.close();

        return dt;
    }

    public ArrayList<idiom> getIdioms_byCategory_Favorite() {
        // The no-argument overload returns favourites from any category listed in Categories, so
        // favourites whose CatID has no Categories row are left out.
        String SqlCmd = "SELECT iID,CatID,Idiom,Define,Ex,Favorite,Mark FROM Idioms WHERE Favorite=1 AND CatID IN (SELECT CatID FROM Categories)";

        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<idiom> dt = new ArrayList<idiom>();

        Cursor c = db.rawQuery(SqlCmd, null);
        while (c.moveToNext()) {
            idiom item = new idiom(
                    c.getInt(0),
                    c.getInt(1),
                    c.getString(2),
                    c.getString(3),
                    c.getString(4),
                    c.getInt(5),
                    c.getInt(6)
            );
            dt.add(item);
        }
        c.close();
        db.close();

        return dt;
    }

    public void updateIdiom(Context context, idiom item) {
        // The action is counted before the write, so the ad counter rises even if the update then
        // fails.
        advService.saveAdvAction(context);

        // Only Favorite and Mark are written; the other idiom columns stay as they are.
        String SqlCmd = "UPDATE Idioms SET Favorite=" + item.Favorite + ", Mark=" + item.Mark + " WHERE iID=" + item.Idiom_ID;

        SQLiteDatabase db = this.getWritableDatabase();
        // execSQL returns no row count, so an iID that matches nothing changes nothing and reports
        // nothing.
        db.execSQL(SqlCmd);
        db.close();
    }

    // Quiz
    public ArrayList<quiz> getQuiz(int CatID) {
        // Quizzes of one category, mapped as QuizID, CatID, Content, Answer, Explanation.
        String SqlCmd = "SELECT QuizID,CatID,Content,Answer,Explanation FROM Quizzes WHERE CatID=" + CatID;
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<quiz> dt = new ArrayList<quiz>();

        Cursor c = db.rawQuery(SqlCmd, null);

        while (c.moveToNext()) {
            quiz item = new quiz(
                    c.getInt(0),
                    c.getInt(1),
                    c.getString(2),
                    c.getString(3),
                    c.getString(4)
            );
            dt.add(item);
        }
        c.close();
        db.close();

        return dt;
    }

    public ArrayList<quizdetail> getQuizDetail(String QuizID) {
        // Unlike getQuiz, the id arrives as a String and is placed into the statement text
        // unchanged.
        String SqlCmd = "SELECT QuizDetailID,QuizID,Content,Code FROM QuizDetail WHERE QuizID=" + QuizID;
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<quizdetail> dt = new ArrayList<quizdetail>();

        Cursor c = db.rawQuery(SqlCmd, null);

        while (c.moveToNext()) {
            quizdetail item = new quizdetail(
                    c.getInt(0),
                    c.getInt(1),
                    c.getString(2),
                    c.getString(3)
            );
            dt.add(item);
        }
        c.close();
        db.close();

        return dt;
    }

    //slang
    public ArrayList<slang> getSlang_list(String country) {
        // Country is bound through the ? placeholder instead of being joined into the text.
        String SqlCmd = "SELECT SlangID,Country,Slang,Define,Example,Etymology,Synonyms,Favorite FROM Slangs WHERE Country=?";

        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<slang> dt = new ArrayList<slang>();

        // The country is trimmed before binding, so surrounding spaces don't cause a miss; a null
        // country throws NullPointerException at trim.
        Cursor c = db.rawQuery(SqlCmd, new String[]{country.trim()});
        while (c.moveToNext()) {
            // Columns map by index: SlangID, Country, Slang, Define, Example, Etymology, Synonyms,
            // Favorite.
            slang item = new slang(c.getInt(0),
                    c.getString(1),
                    c.getString(2),
                    c.getString(3),
                    c.getString(4),
                    c.getString(5),
                    c.getString(6),
                    c.getInt(7)
            );
            dt.add(item);
        }
        c.close();
        db.close();

        return dt;
    }

    public ArrayList<slang> getSlang_favorite(String country) {
        // Same mapping as getSlang_list, limited to rows whose Favorite is 1.
        String SqlCmd = "SELECT SlangID,Country,Slang,Define,Example,Etymology,Synonyms,Favorite FROM Slangs WHERE Favorite=1 AND Country=?";

        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<slang> dt = new ArrayList<slang>();

        Cursor c = db.rawQuery(SqlCmd, new String[]{country.trim()});
        while (c.moveToNext()) {
            slang item = new slang(c.getInt(0),
                    c.getString(1),
                    c.getString(2),
                    c.getString(3),
                    c.getString(4),
                    c.getString(5),
                    c.getString(6),
                    c.getInt(7)
            );
            dt.add(item);
        }
        c.close();
        db.close();

        return dt;
    }

    public void updateSlang_Favorite(Context context, slang item) {
        advService.saveAdvAction(context);

        // Only the Favorite column of the matching slang row is changed.
        String SqlCmd = "UPDATE Slangs SET Favorite=" + item.Favorite + " WHERE SlangID=" + item.SlangID;

        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(SqlCmd);
        db.close();
    }

    //verb
    public ArrayList<verb> getVerb_list(int type) {
        // Verbs of one Type, mapped as VerbID, Type, Verb, Content, Favorite.
        String SqlCmd = "SELECT VerbID,Type,Verb,Content,Favorite FROM Verbs WHERE Type=" + type;

        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<verb> dt = new ArrayList<verb>();

        Cursor c = db.rawQuery(SqlCmd, null);
        while (c.moveToNext()) {
            verb item = new verb(c.getInt(0),
                    c.getInt(1),
                    c.getString(2),
                    c.getString(3),
                    c.getInt(4)
            );
            dt.add(item);
        }
        c.close();
        db.close();

        return dt;
    }

    public ArrayList<verb> getVerb_favorite(int type) {
        // Favourite verbs of one Type; both conditions must hold.
        String SqlCmd = "SELECT VerbID,Type,Verb,Content,Favorite FROM Verbs WHERE Favorite=1 AND Type=" + type;

        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<verb> dt = new ArrayList<verb>();

        Cursor c = db.rawQuery(SqlCmd, null);
        while (c.moveToNext()) {
            verb item = new verb(c.getInt(0),
                    c.getInt(1),
                    c.getString(2),
                    c.getString(3),
                    c.getInt(4)
            );
            dt.add(item);
        }
        c.close();
        db.close();

        return dt;
    }

    public void updateVerb_Favorite(Context context, verb item) {
        advService.saveAdvAction(context);

        // Only the Favorite column of the matching verb row is changed.
        String SqlCmd = "UPDATE Verbs SET Favorite=" + item.Favorite + " WHERE VerbID=" + item.VerbID;
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(SqlCmd);
        db.close();
    }

    //proverb
    public ArrayList<proverb> getProverbs_list() {
        // All proverbs, mapped as PVID, Proverb, Meanings, Favorite.
        String SqlCmd = "SELECT PVID,Proverb,Meanings,Favorite FROM Proverbs";

        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<proverb> dt = new ArrayList<proverb>();

        Cursor c = db.rawQuery(SqlCmd, null);
        while (c.moveToNext()) {
            proverb item = new proverb(c.getInt(0),
                    c.getString(1),
                    c.getString(2),
                    c.getInt(3)
            );
            dt.add(item);
        }
        c.close();
        db.close();

        return dt;
    }

    public ArrayList<proverb> getProverbs_favorite() {
        // Same mapping as getProverbs_list, limited to rows whose Favorite is 1.
        String SqlCmd = "SELECT PVID,Proverb,Meanings,Favorite FROM Proverbs WHERE Favorite=1";

        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<proverb> dt = new ArrayList<proverb>();

        Cursor c = db.rawQuery(SqlCmd, null);
        while (c.moveToNext()) {
            proverb item = new proverb(c.getInt(0),
                    c.getString(1),
                    c.getString(2),
                    c.getInt(3)
            );
            dt.add(item);
        }
        c.close();
        db.close();

        return dt;
    }

    public void updateProverb_Favorite(Context context, proverb item) {
        advService.saveAdvAction(context);

        // Only the Favorite column of the matching proverb row is changed.
        String SqlCmd = "UPDATE Proverbs SET Favorite=" + item.Favorite + " WHERE PVID=" + item.PVID;

        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(SqlCmd);
        db.close();
    }
}
