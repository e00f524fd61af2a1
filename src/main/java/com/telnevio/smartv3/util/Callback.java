/*
 * Single-method hook through which a caller is handed an updated value.
 */
package com.telnevio.smartv3.util;

public interface Callback<T> {

    void onUpdated(T t);
}
