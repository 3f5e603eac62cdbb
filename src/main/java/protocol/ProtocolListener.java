package protocol;

/**
 * A screen that the start leads through the user agreement and privacy protocol (BootActivity).
 */
public interface ProtocolListener {
}
