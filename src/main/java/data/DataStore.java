/*
 * A lazily created, process-wide singleton: the synchronized getInstance makes concurrent first
 * calls share one instance, and setData keeps the caller's array itself.
 */
package data;

/**
 * Holds the scale's latest raw data block.
 */
public class DataStore {
    private static DataStore instance;
    private byte[] data;

    public static synchronized DataStore getInstance() {
        if (instance == null) {
            instance = new DataStore();
        }
        return instance;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
