/*
 * Process-wide singleton whose construction registers a SkinObserver with SkinCompatManager.
 * getInstance creates it once, using double-checked locking on the volatile field; peekInstance
 * returns it without creating it, so it gives null before the first getInstance.
 */
package app.skin;

import android.content.Context;

import skinobserver.SkinObserver;
import skincompat.SkinCompatManager;

public class SkinManager {

    public static volatile SkinManager instance = null;
    public SkinManager(Context con){
        SkinCompatManager.getInstance(con).addObserver(new SkinObserver());
    }

    public static SkinManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SkinManager.class) {
                if (instance == null) {
                    instance = new SkinManager(context);

                }
            }
        }
        return instance;
    }

    public static SkinManager peekInstance() {
        return instance;
    }
}
