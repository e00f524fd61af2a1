package com.telnevio.smartv3.model

/** One learning-card category: its title and its cards. */
data class LearnCardItemList(val title: String, val cards: MutableList<LearnCardDataItem>)
