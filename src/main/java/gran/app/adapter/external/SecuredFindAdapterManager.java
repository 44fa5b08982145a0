/*
 * Turns an id into a secured bean bound to the session. Workflow, filter, email type, content type
 * and prstatus go through find, which loads the row through KernelManager and converts it with
 * SecuredBeanUtil; each caller then casts the result to its expected bean type. Task and user
 * beans are built directly from the id and the session, with no row loaded here.
 */
package gran.app.adapter.external;

import com.vallalio.kernel.manager.KernelManager;

import gran.app.session.SessionContext;
import gran.exception.GranException;
import gran.model.ContentType;
import gran.model.EmailType;
import gran.model.Filter;
import gran.model.Prstatus;
import gran.model.Workflow;
import gran.secured.Secured;
import gran.secured.SecuredContentTypeBean;
import gran.secured.SecuredEmailTypeBean;
import gran.secured.SecuredFilterBean;
import gran.secured.SecuredPrstatusBean;
import gran.secured.SecuredTaskBean;
import gran.secured.SecuredUserBean;
import gran.secured.SecuredWorkflowBean;
import gran.tools.SecuredBeanUtil;

/**
 * Finds a row by id and shows it to the session as a secured bean; a null id gives null.
 */
public class SecuredFindAdapterManager {
    private Secured find(SessionContext sc, Class model, String id) throws GranException {
        // A null id skips the lookup, and a null row from get also yields null, so the caller gets
        // null rather than a bean.
        Object row = id != null ? KernelManager.get(model, id) : null;
        return row != null ? SecuredBeanUtil.toBean(sc, row) : null;
    }

    public SecuredWorkflowBean findWorkflowById(SessionContext sc, String id) throws GranException {
        // The cast relies on SecuredBeanUtil.toBean returning a SecuredWorkflowBean for a Workflow
        // row. Any other type would throw ClassCastException here, and the same holds for the
        // other casts below.
        return (SecuredWorkflowBean) find(sc, Workflow.class, id);
    }

    public SecuredTaskBean findTaskById(SessionContext sc, String id) throws GranException {
        return id != null ? new SecuredTaskBean(id, sc) : null;
    }

    public SecuredUserBean findUserById(SessionContext sc, String id) throws GranException {
        return id != null ? new SecuredUserBean(id, sc) : null;
    }

    public SecuredFilterBean findFilterById(SessionContext sc, String id) throws GranException {
        return (SecuredFilterBean) find(sc, Filter.class, id);
    }

    public SecuredEmailTypeBean findEmailTypeById(SessionContext sc, String id) throws GranException {
        return (SecuredEmailTypeBean) find(sc, EmailType.class, id);
    }

    public SecuredContentTypeBean findContentTypeById(SessionContext sc, String id) throws GranException {
        return (SecuredContentTypeBean) find(sc, ContentType.class, id);
    }

    public SecuredPrstatusBean findPrstatusById(SessionContext sc, String id) throws GranException {
        return (SecuredPrstatusBean) find(sc, Prstatus.class, id);
    }
}
