/*
 * Validates a product license held in configuration properties and describes it for display. One
 * lazily created instance reads the license fields once; expireTest checks that the stored
 * signature matches an MD5 digest of those fields, then that the license has not expired, then
 * that support lasts at least until the build's release date, stopping at the first failure.
 * Format "0" (property absent) and format "1" differ in the signature inputs and in how the
 * purchase date and support period are derived. All dates are epoch milliseconds, and the install
 * date comes once from the task table through a Hibernate session under a read lock and is then
 * cached.
 */
package com.vallalio.kernel.manager;

import com.vallalio.kernel.lock.LockManager;

import gran.app.Config;
import gran.exception.GranException;
import gran.exception.LicenseException;
import gran.model.Task;
import gran.tools.Logger;
import gran.tools.MD5;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

import net.sf.hibernate.Session;
import net.sf.hibernate.Transaction;

/**
 * Manages license for VallaLio
 */

public class LicenseManager extends KernelManager {
    /**
     * Prefix for the lock key used in calculateInstallDate, giving a key of class name, dot,
     * method name.
     */
    private static String className = LicenseManager.class.getSimpleName() + ".";

    private final String version = "VallaLio 3.1.14";
    private final String releaseDate = "11.1.2006";
    /**
     * Day.month.year pattern, used to parse both releaseDate and the purchase date property.
     */
    SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
    private static Logger logger = new Logger(LicenseManager.class.getName());

    private String licenseExpiration;
    private String licenseSupportPeriod;
    private String licenseLicensee;
    private String licenseSignature;
    private String licenseType;
    private String licensePurchaseDate;
    private String licenseFormat;
    /**
     * Zero means not yet computed; calculateInstallDate sets it on its first call and returns it
     * on later calls.
     */
    private long installDate = 0;
    /**
     * Static caches: zero means the date has not been parsed yet, so each string is parsed at most
     * once unless it parses to exactly zero.
     */
    private static long releaseDateLong = 0;
    private static long licensePurchaseDateLong = 0;
    private static LicenseManager instance = null;

    /**
     * creates a new LicenseManager instance.
     */
    private LicenseManager() {
        // Properties are read only here, so this instance keeps the values present when
        // getInstance first ran.
        licenseFormat = TSPropertyManager.getProperty("vallalio.license.format");
        licenseExpiration = TSPropertyManager.getProperty("vallalio.license.expiration");
        licenseLicensee = TSPropertyManager.getProperty("vallalio.license.licensee");
        licenseSignature = TSPropertyManager.getProperty("vallalio.license.signature");
        licenseType = TSPropertyManager.getProperty("vallalio.license.type");
        licensePurchaseDate = TSPropertyManager.getProperty("vallalio.license.purchase.date");
        licenseSupportPeriod = TSPropertyManager.getProperty("vallalio.license.support.period");

        logger.debug("Expiration:" + licenseExpiration);
        logger.debug("Type:" + licenseType);
        logger.debug("Licensee:" + licenseLicensee);
        logger.debug("Purhcase date:" + licensePurchaseDate);
        logger.debug("Support period:" + licenseSupportPeriod);
    }

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    protected static synchronized LicenseManager getInstance() {
        if (instance == null) instance = new LicenseManager();
        return instance;
    }

    /** makes all checks and throws LicenseException if check fails */
    public void expireTest() throws GranException {
        // Signature comes first, so the date checks only run on fields that match the signature.
        checkLicenseSignature();
        testExpireDate();
        testSupportExpireDate();
    }

    /** returns version string of VallaLio. */
    public String calculateVersion() {
        return version;
    }

    /**
     * A null property maps to "0" and "1" to "1"; any other value throws a GranException rather
     * than a LicenseException.
     */
    private String calculateLicenseFormat() throws GranException {
        if (licenseFormat == null) return "0";

        if (licenseFormat.equals("1")) return "1";

        throw new GranException("Invalid license file");
    }

    /**
     * Format 0 signature: one digest over the expiration and licensee, one over the type and
     * licensee, then a digest of both joined by fixed text, with a fixed prefix.
     */
    private String calculateSignature0() throws GranException {
        try {
            String code1 = MD5.encode("SIGN1" + "VallaLio Enterprise 2.7" + licenseExpiration + licenseLicensee);
            String code2 = MD5.encode("SIGN2" + licenseType + licenseLicensee + "0");
            String keymd5 = MD5.encode(code1 + "vallalio" + code2);
            String key = "TSL780527" + "-" + keymd5;

            return key;
        } catch (Exception e) {
            throw new GranException(e);
        }
    }

    /**
     * Format 1 also covers the support period, format and purchase date, so changing any of them
     * breaks the signature.
     */
    private String calculateSignature1() throws GranException {
        try {
            String code1 = MD5.encode("SIGN1" + licenseExpiration + licenseLicensee + licenseSupportPeriod + licenseFormat);
            String code2 = MD5.encode("SIGN2" + licenseType + licenseLicensee + licensePurchaseDate);
            String keymd5 = MD5.encode(code1 + "vallalio" + code2);
            String key = "TSL105580" + "-" + keymd5;

            return key;
        } catch (Exception e) {
            throw new GranException(e);
        }
    }

    /**
     * An unknown format throws inside calculateLicenseFormat before any comparison, and a null
     * signature property never equals the computed key.
     */
    private void checkLicenseSignature() throws GranException {
        if (calculateLicenseFormat().equals("0") &&
            !calculateSignature0().equals(licenseSignature)) throw new LicenseException("Invalid license file 0");

        if (calculateLicenseFormat().equals("1") &&
            !calculateSignature1().equals(licenseSignature)) throw new LicenseException("Invalid license file 1");
    }

    /**
     * A license with no expiration gets a far-future date here, so this check does not fail for
     * it.
     */
    private void testExpireDate() throws GranException {
        if (calculateExpireDate() < System.currentTimeMillis())
            throw new LicenseException("Your license has been expired. <a href=\"http://www.vendor.example/products-epricing.html\">Purchase</a> VallaLio today!");
    }

    private void testSupportExpireDate() throws GranException {
        if (releaseDateLong == 0) {
            try {
                releaseDateLong = df.parse(releaseDate).getTime();
            } catch (java.text.ParseException e) {
                throw new GranException(e);
            }
        }

        // Support must reach at least the release date; purchase plus a period that ends before
        // the release is rejected.
        if (calculateSupportExpireDate() < releaseDateLong)
            throw new LicenseException("Your support contract has been expired. <a href=\"http://www.vendor.example/products-epricing.html\">Renew</a> it today!");
    }

    /** returns support period expire date in milliseconds */
    public long calculateSupportExpireDate() throws GranException {
        // Format 0: install date plus 90 days plus 365 days. Format 1: parsed purchase date plus
        // the configured days.
        long supportExpireDate = (calculatePurchaseDate()) + calculateSupportPeriod();
        logger.debug("supportExpireDate = " + new Date(supportExpireDate).toString());

        return supportExpireDate;
    }

    private long calculateSupportPeriod() throws GranException {
        long supportPeriod = 0;
        if (calculateLicenseFormat().equals("0")) {
            // 365 days is 31,536,000,000 ms.
            supportPeriod = 365L * 24 * 60 * 60 * 1000; // 1 year
        }
        if (calculateLicenseFormat().equals("1")) {
            if (licenseSupportPeriod != null) {
                // Days times 86,400,000 ms, so "30" gives 2,592,000,000; a non-numeric value
                // throws NumberFormatException, which is not caught here.
                supportPeriod = new Long(licenseSupportPeriod).longValue() * 24 * 60 * 60 * 1000;
            } else {
                supportPeriod = 1L * 24 * 60 * 60 * 1000; // default 1 day
            }
        }
        logger.debug("supportPeriod = " + supportPeriod);

        return supportPeriod;
    }

    private long calculatePurchaseDate() throws GranException {
        long purchaseDate = 0;
        if (calculateLicenseFormat().equals("0")) {
            // 90 days is 7,776,000,000 ms added to the install date.
            purchaseDate = calculateInstallDate() + (90L * 24 * 60 * 60 * 1000); // 3 months after install
        }
        if (calculateLicenseFormat().equals("1")) {
            try {
                if (licensePurchaseDate != null) {
                    if (licensePurchaseDateLong == 0) {
                        // Surrounding whitespace is trimmed before parsing; a parse error is
                        // wrapped in GranException below.
                        licensePurchaseDateLong = df.parse(licensePurchaseDate.trim()).getTime();
                    }

                    return licensePurchaseDateLong;
                } else
                    purchaseDate = 2000000000000000000L;
            } catch (Exception e) {
                throw new GranException(e);
            }
        }
        logger.debug("purchaseDate = " + new Date(purchaseDate).toString());

        return purchaseDate;
    }

    private long calculateInstallDate() throws GranException {
        // If the read lock is not acquired the method still runs, and the release in finally is
        // skipped.
        boolean acquired = LockManager.getInstance().acquireRead(className + "calculateInstallDate");
        try {
            if (installDate > 0) return installDate;

            // Stays at the current time when fewer than 31 tasks have a submit date.
            installDate = System.currentTimeMillis();
            Session s = Config.getInstance().getSessionFactory().openSession();
            Transaction tx = s.beginTransaction();
            try {
                int counter = 0;

                // install date is taken from the 31st oldest submitted task
                for (Iterator it = s.iterate("from gran.model.Task task where task.submitdate is not null order by task.submitdate asc"); it.hasNext();) {
                    Task task = (Task) it.next();
                    // Counter counts tasks skipped so far, so at 30 the current task is the 31st
                    // oldest.
                    if (counter == 30) {
                        installDate = task.getSubmitdate().getTime();
                        break;
                    }
                    counter++;
                }
            } finally {
                // The transaction is committed and the session closed even when iteration throws;
                // that exception then becomes a GranException below.
                tx.commit();
                s.close();
            }

            logger.debug("installDate = " + new Date(installDate).toString());

            return installDate;
        } catch (Exception e) {
            throw new GranException(e);
        } finally {
            if (acquired) LockManager.getInstance().releaseRead(className + "calculateInstallDate");
        }
    }

    /** returns expire date in milliseconds */
    public long calculateExpireDate() throws GranException {
        long expireDate = 0;
        // Null or "0" means no expiry.
        if ((licenseExpiration == null) || licenseExpiration.equals("0")) expireDate = 2000000000000000000L;

        else if (licenseExpiration != null) expireDate = calculateInstallDate() + (new Long(licenseExpiration).longValue() * 24 * 60 * 60 * 1000);
        logger.debug("expireDate = " + new Date(expireDate).toString());

        return expireDate;
    }

    /** returns html representation version and license info. */
    public String calculateVersionDescription() {
        // Type names are matched exactly and case-sensitively; evaluation licenses show the day
        // count or an unlimited trial, and unmatched types give a generic text.
        if (licenseType.equals("HOSTED")) return version + ". Hosted License";
        if (licenseType.equals("EVAL")) {
            if ((licenseExpiration == null) || licenseExpiration.equals("0")) return version + ". Evaluation License (" + "Unlimited Trial) <a target=_new href=\"http://www.vendor.example/products-epricing.html\">Purchase today!</a>";

            return version + ". Evaluation License (" + licenseExpiration + "-Day Trial) <a target=_new href=\"http://www.vendor.example/products-epricing.html\">Purchase today!</a>";
        }
        if (licenseType.equals("NONCOMMERCE")) return version + ", licensed to " + licenseLicensee + " (NON-COMMERCIAL license)";
        if (licenseType.equals("GLOBAL") || licenseType.equals("SITE") || licenseType.equals("COMMERCE")) return version + ", licensed to " + licenseLicensee + ", global license";

        return "Unknown license type";
    }
}
