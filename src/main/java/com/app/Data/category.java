package com.app.Data;

import java.io.Serializable;

/**
 * A row of Categories. Passed to the idiom and quiz screens as the "Category" extra.
 */
public class category implements Serializable {
    public int CatID, MenuID;
    public String CatName, Content;

    public category(int catid, int menuid, String catname, String content){
        this.CatID   = catid;
        this.MenuID  = menuid;
        this.CatName = catname;
        this.Content = content;
    }
}
