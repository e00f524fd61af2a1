package com.telnevio.smartv3.model

/** One learning card: transfer state, title, size label, whether it is selected, and its image. */
data class LearnCardDataItem(
    var state: Int,
    val title: String,
    val size: String,
    var isSelected: Boolean,
    val imageRes: Int,
)
