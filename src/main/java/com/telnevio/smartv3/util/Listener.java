/*
 * Two-method callback that receives a value when it is loaded and when it is updated.
 */
package com.telnevio.smartv3.util;

public interface Listener<T> {

    void onLoaded(T t);

    void onUpdated(T t);
}
