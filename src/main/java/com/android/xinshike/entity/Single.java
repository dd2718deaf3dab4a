/*
 * Lazily created singleton using double-checked locking; the volatile field makes the finished
 * instance visible to other threads once it is assigned.
 */
package com.android.xinshike.entity;

public class Single {

    private volatile static Single ourInstance = null;

    public static Single getInstance() {
        if (ourInstance == null) {
            synchronized (Single.class) {
                if (ourInstance == null) {
                    ourInstance = new Single();
                }
            }
        }
        return ourInstance;
    }

    private Single() {
    }
}
