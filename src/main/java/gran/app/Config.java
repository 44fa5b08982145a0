/*
 * Singleton that reads its settings from TSPropertyManager on every call, with no caching. The one
 * exception is the Hibernate SessionFactory, which is built on first request and then reused.
 */
package gran.app;

import com.vallalio.kernel.manager.TSPropertyManager;

import gran.exception.GranException;

import javax.mail.Session;

import net.sf.hibernate.SessionFactory;
import net.sf.hibernate.cfg.Configuration;

/**
 * Settings of the application, read through TSPropertyManager.
 */
public class Config {
    private static Config instance = null;
    private SessionFactory sessionFactory = null;

    public static synchronized Config getInstance() {
        if (instance == null) instance = new Config();
        return instance;
    }

    public boolean isForwardUnprocessed() {
        // Only the exact string true enables forwarding. A missing setting, TRUE or any other
        // value gives false.
        return "true".equals(TSPropertyManager.getProperty("vallalio.mail.forward.unprocessed"));
    }

    public String getForwardEmail() {
        return TSPropertyManager.getProperty("vallalio.mail.forward.email");
    }

    public String getEncoding() {
        return TSPropertyManager.getProperty("vallalio.mail.encoding");
    }

    public String getUploadDir() {
        return TSPropertyManager.getProperty("vallalio.upload.dir");
    }

    /**
     * mail session built from the mail.* settings
     */
    public Session getSession() {
        // Each call gives a new Session built from the settings that TSPropertyManager returns for
        // the mail. prefix.
        return Session.getInstance(TSPropertyManager.getProperties("mail."));
    }

    /**
     * Hibernate session factory, built once from the hibernate.* settings and the mapping
     */
    public synchronized SessionFactory getSessionFactory() throws GranException {
        // The check and the build both run under the instance lock, so concurrent first callers
        // build the factory only once. If building fails, the field stays null and the next call
        // tries again.
        if (sessionFactory == null) {
            try {
                sessionFactory = new Configuration().setProperties(TSPropertyManager.getProperties("hibernate."))
                        .addResource("gran/model/vallalio.hbm.xml", Config.class.getClassLoader()).buildSessionFactory();
            } catch (Exception e) {
                throw new GranException(e);
            }
        }
        return sessionFactory;
    }
}
