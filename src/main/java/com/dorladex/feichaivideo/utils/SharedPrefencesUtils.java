/*
 * Lazily created singleton that stores boolean flags in the private "CONFIG" preferences file.
 * initPrefence must run before saveData or getValue, since both use the field it sets.
 */
package com.dorladex.feichaivideo.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefencesUtils {
    /**
     * volatile lets the double-checked null test in getIstance see a fully built instance.
     */
    private static volatile SharedPrefencesUtils istance;
    public SharedPreferences sharedPreferences;
     private SharedPrefencesUtils()
    {

    }

    public static SharedPrefencesUtils getIstance()
    {
        if (istance == null)
        {
            synchronized (SharedPrefencesUtils.class)
            {
                if (istance == null)
                {
                    istance = new SharedPrefencesUtils();
                }
            }
        }
        return istance;
    }

    public void initPrefence(Context context)
    {
        sharedPreferences = context.getSharedPreferences("CONFIG",Context.MODE_PRIVATE);
    }

    public void saveData(String key,Boolean status)
    {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key,status);
        // commit writes synchronously on the calling thread, and its success result is not
        // checked.
        editor.commit();
    }

    public  Boolean getValue(String key)
    {
        // A key that was never saved reads as false.
        return  sharedPreferences.getBoolean(key,false);
    }

}
