package gran.app.adapter.external;

import com.vallalio.kernel.manager.KernelManager;

import gran.app.session.SessionContext;
import gran.exception.GranException;
import gran.tools.SecuredBeanUtil;

import java.util.ArrayList;

/**
 * Messages of a task, shown to a session.
 */
public class SecuredMessageAdapterManager {
    /**
     * SecuredMessageBean of each message of the task, oldest first
     */
    public ArrayList getMessageList(SessionContext sc, String taskId) throws GranException {
        // The parameter p0 takes taskId. Ordering by m.time puts the oldest message first.
        return SecuredBeanUtil.toArrayList(sc, KernelManager.find("from Message m where m.task.id = :p0 order by m.time", taskId));
    }
}
