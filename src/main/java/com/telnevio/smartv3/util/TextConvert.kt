package com.telnevio.smartv3.util

/** A notification's text (a String or styled text) as a plain String; null stays null. */
fun CharSequence?.convertText(): String? = this?.toString()
