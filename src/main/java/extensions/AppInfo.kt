package extensions

/** On a watch app's `mIsGame`: 0 marks a tool, 1 a game. */
fun Int.isToolApp(): Boolean = this == 0
