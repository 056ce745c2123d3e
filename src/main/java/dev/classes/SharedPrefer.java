/*
 * A single shared wrapper around the "flashcall" SharedPreferences file, which stores every value
 * as a string. getInstance saves the given context in a static field, and the instance methods
 * then read and write through it. Callers therefore chain getInstance(context) before each save or
 * get, and the static delete uses its own activity instead.
 */
package dev.classes;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefer
{
	private static SharedPrefer shared = new  SharedPrefer();
	public static final String PREFS_NAME = "flashcall";
	/**
	 * Static, so whichever context was passed last is the one used for every later call.
	 */
	static Context context;
	
	private SharedPrefer(){}

	public static SharedPrefer getInstance(Context ctx)
	{
		context=ctx;
		return shared;
	}


	public  void SaveSharedPreference(String key,String value)
	{
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putString(key, value);	 

		// Commit the edits!
		editor.commit();		
	}


	public String GetSharedPreference(String key,String defaultValue)
	{		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);			
	// Returns defaultValue when the key is absent.
	return settings.getString(key, defaultValue);
	}

	public static  void DeleteSharedPreferences(String key,Activity activity)
	{
		SharedPreferences sharedPreferences = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);		
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.remove(key);
		// commit writes to storage synchronously on the calling thread.
		editor.commit();
	}

}
