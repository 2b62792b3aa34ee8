package com.app.Data;

/**
 * A row of Idioms. Favorite and Mark are 1 when set and 0 otherwise.
 */
public class idiom {
    public int Idiom_ID, CatID, Favorite, Mark;
    public String Idiom, Define, Example;

    public idiom(int id, int catid, String idiom, String define, String example, int favorite, int mark){
        this.Idiom_ID = id;
        this.CatID    = catid;
        this.Idiom    = idiom;
        this.Define   = define;
        this.Example  = example;
        this.Favorite = favorite;
        this.Mark     = mark;
    }
}
