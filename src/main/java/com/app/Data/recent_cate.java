/*
 * Records one recently viewed entry (ID, title, detail, URL and kind) stamped with the moment it
 * was created. It formats that moment as a relative day label or a clock time.
 */
package com.app.Data;

import com.app.englishidioms.appInfo;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class recent_cate implements Serializable {
    public int keyID;
    public String sTitle,sDetail,sUrl;
    public Date ReadDate;
    public appInfo.prefNames typesRecent;

    public recent_cate(int keyID,String sTitle,String sDetail,String sUrl,appInfo.prefNames typesRecent){
        // The creation time becomes the read time; callers cannot supply it.
        this.ReadDate   = new Date();
        this.keyID      = keyID;
        this.sTitle     = sTitle;
        this.sDetail     = sDetail;
        this.sUrl       = sUrl;
        this.typesRecent    = typesRecent;
    }
    public String getStringDate(){
        SimpleDateFormat formatter = new SimpleDateFormat("MMM dd,yyyy");
        Date today = new Date();
        // Yesterday is exactly 24 hours before now. Days are compared as formatted MMM dd,yyyy
        // strings in the default locale and time zone, so the time of day is ignored.
        Date yesterday = new Date(System.currentTimeMillis() - 24 * 60 * 60 * 1000);
        if (formatter.format(ReadDate).trim().equalsIgnoreCase(formatter.format(today).trim()))
            return "Today";
        if (formatter.format(ReadDate).trim().equalsIgnoreCase(formatter.format(yesterday).trim()))
            return "Yesterday";
        else
            return formatter.format(ReadDate);
    }
    public String getStringTime(){
        // HH is the 24-hour clock, so 13:05 reads 13:05:00.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        return formatter.format(ReadDate);
    }
}
