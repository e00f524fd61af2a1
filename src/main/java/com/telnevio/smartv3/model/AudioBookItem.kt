package com.telnevio.smartv3.model

/** An online audio book entry (the list of these is kept but not yet filled). */
class AudioBookItem
