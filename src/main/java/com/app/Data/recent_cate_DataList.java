/*
 * Keeps a bounded history of recent_cate entries in insertion order and drops the oldest when
 * full.
 */
package com.app.Data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class recent_cate_DataList {
    public HashMap<String, ArrayList<recent_cate>>  listDataChild;
    public List<String>                             listDataHeader;
    public List<recent_cate>                               list;

    /**
     * With 30 entries, addItem removes index 0 and then appends, so the size stays at 30.
     */
    private int   maxLength             = 30;

    public recent_cate_DataList(List<recent_cate>list){
        this.list = list;
        // A null list becomes a new empty one, so addItem and removeItem can rely on list.
        if (list == null) this.list = new ArrayList<recent_cate>();
    }

    public void addItem(recent_cate item){
        if (list.size()== maxLength)
            list.remove(0);
        list.add(item);
    }
    public void removeItem(recent_cate item){
        // recent_cate does not override equals, so only the identical object is removed.
        list.remove(item);
    }
}
