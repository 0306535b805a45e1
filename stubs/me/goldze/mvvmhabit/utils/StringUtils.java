// Stand-in for MVVMHabit's StringUtils (me.goldze.mvvmhabit), which no registry serves.
package me.goldze.mvvmhabit.utils;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
