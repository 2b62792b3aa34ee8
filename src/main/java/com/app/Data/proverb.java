package com.app.Data;

/**
 * A row of Proverbs. Favorite is 1 when set and 0 otherwise.
 */
public class proverb {
    public int PVID, Favorite;
    public String Proverb, Meanings;

    public proverb(int id, String proverb, String meanings, int favorite){
        this.PVID     = id;
        this.Proverb  = proverb;
        this.Meanings = meanings;
        this.Favorite = favorite;
    }
}
