package android.support.v4.car;

/**
 * A card status posted on EventBus by the app's scanners: a card type (2 to 8) and its size or
 * count, -1 for an alert without a number.
 */
public class MessageEvent {

    private final int type;
    private final long size;

    public MessageEvent(int type, long size) {
        this.type = type;
        this.size = size;
    }

    public int getType() {
        return type;
    }

    public long getSize() {
        return size;
    }
}
