// Stand-in for MVVMHabit's BaseModel (me.goldze.mvvmhabit), which no registry serves.
package me.goldze.mvvmhabit.base;

public class BaseModel {
    public void onCleared() {
    }
}
