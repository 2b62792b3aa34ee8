/*
 * Holds one slang entry: its ID, country, term, definition, example, etymology and synonyms, plus
 * an int Favorite flag.
 */
package com.app.Data;

public class slang {
    public int SlangID, Favorite;
    public String Country, Slang,Define, Example, Etymology, Synonyms;

    public slang(int id, String country, String slang, String define ,String example, String etymology,String synonyms,int favorite){
        this.SlangID 	= 	 id;
        this.Country 	= country;
        this.Slang   	= slang;
        this.Define  	= define;
        this.Example 	= 	example;
        this.Etymology 	= etymology;
        this.Synonyms 	= synonyms;
        this.Favorite 	= favorite;
    }
}
