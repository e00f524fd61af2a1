// Stands in for the skin library's manager (renamed here to skincompat; not served): one instance
// per process that keeps its observers and tells each of them when the skin changes.
package skincompat;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import skinobserver.SkinObserver;

public class SkinCompatManager {

    private static volatile SkinCompatManager instance;

    private final List<SkinObserver> observers = new ArrayList<>();

    public static SkinCompatManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SkinCompatManager.class) {
                if (instance == null) {
                    instance = new SkinCompatManager();
                }
            }
        }
        return instance;
    }

    public synchronized void addObserver(SkinObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    /** Called when a skin has been applied: every observer updates. */
    public void notifyUpdateSkin() {
        List<SkinObserver> targets;
        synchronized (this) {
            targets = new ArrayList<>(observers);
        }
        for (SkinObserver observer : targets) {
            observer.updateSkin();
        }
    }
}
