package gran.app.session;

import java.util.HashMap;
import java.util.UUID;

/**
 * Open sessions by session id.
 */
public class SessionManager {
    /**
     * Created once, when the class loads.
     */
    private static SessionManager instance = new SessionManager();
    private HashMap sessions = new HashMap();

    public static SessionManager getInstance() {
        return instance;
    }

    /**
     * opens a session for the user and returns its id
     */
    public synchronized String create(String userId) {
        // A random UUID, so each call opens a new session, even for the same user.
        String sessionId = UUID.randomUUID().toString();
        sessions.put(sessionId, new SessionContext(userId));
        return sessionId;
    }

    public synchronized SessionContext getSessionContext(String sessionId) {
        // Returns null for an unknown session id.
        return (SessionContext) sessions.get(sessionId);
    }
}
