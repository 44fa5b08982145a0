package gran.tools;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Writes dates in a user's locale (such as en_US) and timezone; null ones stand for the defaults.
 */
public class DateFormatter {
    private DateFormat format;

    public DateFormatter(String locale, String timezone) {
        // Locale.forLanguageTag wants hyphens, so en_US is rewritten to en-US first.
        format = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT,
                locale != null ? Locale.forLanguageTag(locale.replace('_', '-')) : Locale.getDefault());
        // TimeZone.getTimeZone gives GMT for an unknown id rather than failing.
        format.setTimeZone(timezone != null ? TimeZone.getTimeZone(timezone) : TimeZone.getDefault());
    }

    /**
     * the date as text, null for null
     */
    public synchronized String parse(Date date) {
        // DateFormat is not thread-safe, hence the synchronized method around the shared instance.
        return date == null ? null : format.format(date);
    }
}
