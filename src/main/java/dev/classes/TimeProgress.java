/*
 * Converts between a slider step and a stored value in steps of 25: step 3 is stored as "100", the
 * default, because (3+1)*25 = 100.
 */
package dev.classes;

import android.content.Context;

public class TimeProgress 
{
	public static int getProgress(Context context,String sharedName)
	{
		return Integer.valueOf(
				SharedPrefer.getInstance(context).
				GetSharedPreference(sharedName,
						"100"))/25-1;
	}
	
	public static void setProgress(Context context,String sharedName,int progress)
	{
		int value=(progress+1) * 25;
		SharedPrefer.getInstance(context).SaveSharedPreference(sharedName, value+"");
	}
}
