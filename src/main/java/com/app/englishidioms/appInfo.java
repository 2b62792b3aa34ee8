/*
 * Holds static, process-wide state and helpers: the database file name and shared dataProvider,
 * plus SharedPreferences storage of the streaming-audio flag and of recent-category lists as Gson
 * JSON. It also has file helpers for the external cache folder and byte-size formatting.
 * connectData opens the files-dir path that MainActivity copies the asset database to, so that
 * copy should happen first.
 */
package com.app.englishidioms;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.app.Data.dataProvider;
import com.app.Data.recent_cate;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;

public class appInfo {

	public static boolean USING_STREAMING_AUDIO = true;

	/**
	 * Also the asset name under db/ and the copy's filename, so a new value makes MainActivity
	 * copy again on next start.
	 */
	public static String dbName="EnglishIdioms_20181102.db";
	public static dataProvider db;

	public static String prefName ="EnglishIdioms";
	public static String prefStreamingEnabled = "EnglishIdioms_StreamingEnabled";
	public static String EXTERNAL_PATH = "EnglishIdioms";

	public enum markStatus{ALL,MARK,UNMARK}
	public enum prefNames{MS_IDIOMS}

	public static void connectData(Context context){
		 String outPath = context.getFilesDir().getPath()+File.separator+dbName;
		 db=new dataProvider(context, outPath, null, 1);
	}

	public static String getFileName(String filePath) {
		// Returns text after the last '/', or the whole string when there is none, since
		// lastIndexOf gives -1 and the start becomes 0. For example, "a/b/c.mp3" gives "c.mp3".
		return filePath.substring(filePath.lastIndexOf('/') + 1, filePath.length());
	}

	public static void saveRecentCategory(Context context, prefNames pref, List<recent_cate> listData) {
		SharedPreferences settings = context.getSharedPreferences(appInfo.prefName, Context.MODE_PRIVATE);  
		SharedPreferences.Editor mEditor = settings.edit();  
		String listString = new Gson().toJson(listData);
		// The key is the enum constant's name, such as "MS_IDIOMS", and commit writes
		// synchronously.
		mEditor.putString(pref.toString(),listString);  
		mEditor.commit();  
	}

	public static List<recent_cate> readRecentCategory(Context context, prefNames pref) {
		SharedPreferences settings = context.getSharedPreferences(appInfo.prefName, Context.MODE_PRIVATE);
		Gson gson = new Gson();
		String json = settings.getString(pref.toString(), "");
		Type type = new TypeToken<List<recent_cate>>(){}.getType();
		List<recent_cate> listData = null;
		try{
			// Gson returns null for the empty default, and malformed JSON is caught, so callers
			// must handle null.
			listData = gson.fromJson(json, type);
		}catch(Exception ex){
			listData = null;
		}

		return listData;
	}

	public static void saveConfig(Context context){
		SharedPreferences settings = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = settings.edit();
		// Stored as 1 or 0. readConfig changes the flag only when the key exists, so it stays true
		// until first saved.
		mEditor.putInt(prefStreamingEnabled, USING_STREAMING_AUDIO ? 1 : 0);
		mEditor.commit();
	}

	public static void readConfig(Context context){
		SharedPreferences settings = context.getSharedPreferences(prefName,Context.MODE_PRIVATE);
		if(settings.contains(prefStreamingEnabled)) {
			int val = settings.getInt(prefStreamingEnabled, 1);
			USING_STREAMING_AUDIO = (val == 1);
		}
	}

	public static void deleteCache(){
		File dir = new File(Environment.getExternalStorageDirectory().toString()+"/"+EXTERNAL_PATH);
		if (dir.isDirectory()) { 
			// Deletes only direct children; a subfolder is removed only if it is already empty.
			String[] children = dir.list(); 
			for (int i = 0; i < children.length; i++) { 
				new File(dir, children[i]).delete(); 
			} 
		} 
	}

	public static long dirSize(File dir) {

        // Sums file lengths recursively and returns 0 for a missing directory.
        if (dir.exists()) {
            long result = 0;
            File[] fileList = dir.listFiles();
            for(int i = 0; i < fileList.length; i++) {
            // Recursive call if it's a directory
                if(fileList[i].isDirectory()) {
                    result += dirSize(fileList[i]);
                } else {
                    // Sum the file size in bytes
                    result += fileList[i].length();
                }
            }
            return result; // return the file size
        }
        return 0;
    }

	public static String humanReadableByteCount(long bytes, boolean si) {
		int unit = si ? 1000 : 1024;
		if (bytes < unit) return bytes + " B";
		// exp is the floor of the logarithm in base unit. For example, 1536 bytes with si false
		// gives exp 1, prefix "Ki" and "1.5 KiB", formatted in the default locale.
		int exp = (int) (Math.log(bytes) / Math.log(unit));
		String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp-1) + (si ? "" : "i");
		return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
	}

	public static String standardiseTopText(String name){
		// Drops everything up to the first space and trims, so "12 Animals" gives "Animals". The
		// name needs a space, since substring(-1) throws.
		return name.substring(name.indexOf(' ')).trim();
	}
}
