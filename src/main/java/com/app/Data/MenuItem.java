package com.app.Data;

import com.app.englishidioms.appInfo;

import java.io.Serializable;

/**
 * One row of a menu: the main menu, or the mark filter popup, where value is the mark status it
 * picks. Passed between screens as the "Menu" extra.
 */
public class MenuItem implements Serializable {
    public int menuID, iconResourceID;
    public String text, desc;
    public appInfo.markStatus value;

    public MenuItem(int menuID, String text, String desc, int iconResourceID, appInfo.markStatus value){
        this.menuID         = menuID;
        this.text           = text;
        this.desc           = desc;
        this.iconResourceID = iconResourceID;
        this.value          = value;
    }
}
