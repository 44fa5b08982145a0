/*
 * Loads vallalio.properties from the classpath once, on first use, and answers each lookup by
 * checking system properties first. A missing file leaves the file settings empty; a read error
 * ends in IllegalStateException.
 */
package com.vallalio.kernel.manager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the settings: a system property of the same name wins over vallalio.properties.
 */
public class TSPropertyManager {
    private static Properties properties = null;

    /**
     * Synchronized so that two first callers load the file only once.
     */
    private static synchronized Properties getFileProperties() {
        if (properties == null) {
            properties = new Properties();
            try (InputStream in = TSPropertyManager.class.getResourceAsStream("/vallalio.properties")) {
                if (in != null) properties.load(in);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return properties;
    }

    public static String getProperty(String name) {
        String value = System.getProperty(name);
        return value != null ? value : getFileProperties().getProperty(name);
    }

    /**
     * returns every setting whose name starts with the prefix
     */
    public static Properties getProperties(String prefix) {
        Properties result = new Properties();
        // File names come first, with getProperty already preferring a system value; the second
        // loop adds names that are set only as system properties.
        for (String name : getFileProperties().stringPropertyNames())
            if (name.startsWith(prefix)) result.setProperty(name, getProperty(name));
        for (String name : System.getProperties().stringPropertyNames())
            if (name.startsWith(prefix)) result.setProperty(name, System.getProperty(name));
        return result;
    }
}
