package gran.tools;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Named logger that hands on to commons-logging.
 */
public class Logger {
    private Log log;

    public Logger(String name) {
        log = LogFactory.getLog(name);
    }

    public void debug(Object message) {
        log.debug(message);
    }

    public void call(String method) {
        // Written at debug level, so these traces appear only when debug is on.
        log.debug("call " + method);
    }

    /**
     * Logs the message when the condition is false; throws nothing.
     */
    public void assertVal(boolean condition, String message) {
        // Only failures are logged, and at error level, unlike debug and call.
        if (!condition) log.error("assertion failed: " + message);
    }
}
