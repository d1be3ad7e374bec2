package android.support.v4.car;

/**
 * One running app found by MemoryScanner, shown by name on the radar.
 */
public class ScanAppInfo {

    private final String name;

    public ScanAppInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
