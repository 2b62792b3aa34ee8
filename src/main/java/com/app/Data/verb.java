/*
 * Holds one verb entry; fragment_verb_list shows Verb and Content and treats Favorite 1 as
 * favorited.
 */
package com.app.Data;

public class verb {
    public int VerbID,Type,Favorite ;
    public String Verb, Content;

    public verb(int id, int type, String verb,String content,int favorite){
        this.VerbID 		= id;
        this.Type 	= type;
        this.Verb   	= verb;
        this.Content 	= content;
        this.Favorite 	= favorite;
    }
}
