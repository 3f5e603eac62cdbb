package titlebar;

/** A screen whose title bar follows the store it shows (the store detail screen). */
public interface StoreTitleBarOwner {
}
