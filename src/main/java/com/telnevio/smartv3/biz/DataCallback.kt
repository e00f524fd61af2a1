/*
 * Receives one backend outcome. NetWorkUtils reads T from the type argument the subclass declares.
 * By default a failure shows a short toast with its code and message, a null message shown as
 * empty.
 */
package com.telnevio.smartv3.biz

import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.telnevio.smartv3.R

/** Hears one backend answer: its parsed data, or the failure's code and message. */
abstract class DataCallback<T> {
    abstract fun onSuccess(data: T)

    /** Tells the user the request failed; an override that keeps this calls super. */
    open fun onFailure(code: Int, msg: String?) {
        ToastUtils.showShort(StringUtils.getString(R.string.backend_request_failed, code, msg ?: ""))
    }
}
