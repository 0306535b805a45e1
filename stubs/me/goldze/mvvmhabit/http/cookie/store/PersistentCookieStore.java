// Stand-in for MVVMHabit's PersistentCookieStore (me.goldze.mvvmhabit), which no registry serves:
// cookies per host, kept in a SharedPreferences file as their Set-Cookie text.
package me.goldze.mvvmhabit.http.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class PersistentCookieStore {
    private final SharedPreferences prefs;

    public PersistentCookieStore(Context context) {
        prefs = context.getSharedPreferences("CookiePrefsFile", Context.MODE_PRIVATE);
    }

    public synchronized void add(HttpUrl url, List<Cookie> cookies) {
        Set<String> kept = new HashSet<>();
        for (Cookie c : get(url)) kept.add(c.toString());
        for (Cookie c : cookies) {
            kept.removeIf(s -> s.startsWith(c.name() + "="));
            if (c.expiresAt() > System.currentTimeMillis()) kept.add(c.toString());
        }
        prefs.edit().putStringSet(url.host(), kept).apply();
    }

    public synchronized List<Cookie> get(HttpUrl url) {
        List<Cookie> out = new ArrayList<>();
        for (String s : prefs.getStringSet(url.host(), new HashSet<>())) {
            Cookie c = Cookie.parse(url, s);
            if (c != null && c.expiresAt() > System.currentTimeMillis()) out.add(c);
        }
        return out;
    }
}
