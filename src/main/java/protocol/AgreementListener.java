package protocol;

/**
 * A screen that waits for the stored agreement before it moves on (BootActivity).
 */
public interface AgreementListener {
}
