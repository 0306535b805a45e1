// Stand-in for MVVMHabit's SPUtils (me.goldze.mvvmhabit), which no registry serves: one SharedPreferences
// file of the application that Utils holds now.
package me.goldze.mvvmhabit.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class SPUtils {
    private static final String NAME = "spUtils";
    private final SharedPreferences sp;

    private SPUtils(SharedPreferences sp) {
        this.sp = sp;
    }

    public static SPUtils getInstance() {
        return new SPUtils(Utils.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE));
    }

    public void put(String key, String value) { sp.edit().putString(key, value).apply(); }
    public void put(String key, int value) { sp.edit().putInt(key, value).apply(); }
    public void put(String key, long value) { sp.edit().putLong(key, value).apply(); }
    public void put(String key, boolean value) { sp.edit().putBoolean(key, value).apply(); }

    public String getString(String key) { return getString(key, ""); }
    public String getString(String key, String defValue) { return sp.getString(key, defValue); }
    public int getInt(String key) { return getInt(key, -1); }
    public int getInt(String key, int defValue) { return sp.getInt(key, defValue); }
    public long getLong(String key) { return getLong(key, -1L); }
    public long getLong(String key, long defValue) { return sp.getLong(key, defValue); }
    public boolean getBoolean(String key) { return getBoolean(key, false); }
    public boolean getBoolean(String key, boolean defValue) { return sp.getBoolean(key, defValue); }

    public void remove(String key) { sp.edit().remove(key).apply(); }
}
