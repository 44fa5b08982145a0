/*
 * Maps each model row to its secured bean by reflection, keeps the input order, and reports any
 * lookup or construction failure as a GranException.
 */
package gran.tools;

import gran.app.session.SessionContext;
import gran.exception.GranException;
import gran.secured.Secured;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Shows model objects to a session: each becomes gran.secured.Secured&lt;ModelName&gt;Bean through
 * its (Model, SessionContext) constructor.
 */
public class SecuredBeanUtil {
    public static Secured toBean(SessionContext sc, Object row) throws GranException {
        try {
            // The constructor is looked up by the row's exact runtime class, so a constructor
            // declared only for a supertype is not found.
            return (Secured) Class.forName("gran.secured.Secured" + row.getClass().getSimpleName() + "Bean")
                    .getConstructor(row.getClass(), SessionContext.class).newInstance(row, sc);
        } catch (java.lang.reflect.InvocationTargetException e) {
            // A GranException raised inside the constructor passes out unchanged, and any other
            // cause is wrapped.
            throw e.getCause() instanceof GranException ? (GranException) e.getCause() : new GranException(e);
        } catch (Exception e) {
            throw new GranException(e);
        }
    }

    /**
     * the beans of the rows, in their order
     */
    public static ArrayList toArrayList(SessionContext sc, Collection rows) throws GranException {
        ArrayList beans = new ArrayList();
        for (Object row : rows)
            beans.add(toBean(sc, row));
        return beans;
    }
}
