package gran.exception;

/**
 * Thrown when the licence check refuses.
 */
public class LicenseException extends GranException {
    /**
     * A GranException, so any catch of GranException also catches it.
     */
    public LicenseException(String message) {
        super(message);
    }
}
