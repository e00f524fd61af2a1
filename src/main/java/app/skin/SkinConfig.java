/*
 * Fixed build constants: release build type, debug off, and a constraint tag.
 */
package app.skin;

public final class SkinConfig {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String CONSTRAINT_TAG = "skin.support.constraint";
}
