package com.telnevio.smartv3.util

import android.content.Context

/** True when the phone's region is mainland China. */
fun isChinaRegion(context: Context): Boolean =
    context.resources.configuration.locale.country.equals("CN", ignoreCase = true)
