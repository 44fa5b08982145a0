package gran.exception;

/**
 * Checked exception of the whole library; other exceptions are wrapped into it.
 */
public class GranException extends Exception {
    public GranException(String message) {
        super(message);
    }

    /**
     * The message becomes the cause's toString() text.
     */
    public GranException(Exception cause) {
        super(cause);
    }
}
