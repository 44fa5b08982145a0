/*
 * Builds saved test rows (tasks, users) and opens sessions for them. Tests call these helpers in
 * their class setup to make their data.
 */
package gran;

import com.vallalio.kernel.manager.KernelManager;

import gran.app.session.SessionContext;
import gran.app.session.SessionManager;
import gran.exception.GranException;
import gran.model.Priority;
import gran.model.Status;
import gran.model.Task;
import gran.model.User;

import java.sql.Timestamp;

/**
 * Rows for tests, saved through KernelManager as the library's callers do.
 */
public class Fixture {
    /**
     * Shared across every test class in the same JVM and never reset, so the first task gets 1,
     * the next 2, and so on.
     */
    private static int number = 0;

    public static Task task(String name, Task parent, Status status, Priority priority) throws GranException {
        // The name also makes up the description, so the task "A" gets "A description".
        Task task = new Task(++number, name, name + " description", parent, null, priority, status, new Timestamp(System.currentTimeMillis()));
        KernelManager.save(task);
        return task;
    }

    public static Task task(String name, Task parent) throws GranException {
        return task(name, parent, null, null);
    }

    public static User user(String login, User manager, Task root) throws GranException {
        // The login gives the other fields, so "jdoe" becomes "JDOE" and "jdoe@localhost".
        User user = new User(login, login.toUpperCase(), login + "@localhost", "en_US", "UTC", manager, root, null);
        KernelManager.save(user);
        return user;
    }

    public static SessionContext session(User user) {
        // create returns the key of a new session for the user's id, and that key is used to look
        // up the matching context.
        return SessionManager.getInstance().getSessionContext(SessionManager.getInstance().create(user.getId()));
    }
}
