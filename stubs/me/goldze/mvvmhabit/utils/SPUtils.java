// Stand-in for MVVMHabit's SPUtils (me.goldze.mvvmhabit), which no registry serves: one SharedPreferences file.
package me.goldze.mvvmhabit.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class SPUtils {
    private static SPUtils instance;
    private final SharedPreferences sp;

    private SPUtils(String name) {
        sp = Utils.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static synchronized SPUtils getInstance() {
        if (instance == null) instance = new SPUtils("spUtils");
        return instance;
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
