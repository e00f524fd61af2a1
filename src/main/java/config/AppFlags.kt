package config

/** Build switches: a feature is set by editing the value here. */
object AppFlags {
    /** The height wheel in cm starts at a fixed 108 cm rather than at ProjectManager.getMinHeight(). */
    const val fixedMinHeight = true
}
