/*
 * Decodes the six named entities it knows and decimal or hex numeric references, and leaves all
 * other text, unknown entity names included, as it is.
 */
package gran.tools.textfilter;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * HTML entities.
 */
public class HTMLEncoder {
    private static final List NAMES = Arrays.asList("lt", "gt", "amp", "quot", "apos", "nbsp");
    /**
     * Each character sits at the index of its name in NAMES, so "amp" at index 2 maps to '&'; both
     * must keep the same order.
     */
    private static final String CHARACTERS = "<>&\"'\u00a0";
    private static final Pattern ENTITY = Pattern.compile("&(#[xX][0-9a-fA-F]+|#[0-9]+|lt|gt|amp|quot|apos|nbsp);");

    /**
     * turns HTML entities back into the characters they stand for
     */
    public static String decode(String text) {
        Matcher m = ENTITY.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String entity = m.group(1);
            int c;
            if (entity.startsWith("#x") || entity.startsWith("#X")) c = Integer.parseInt(entity.substring(2), 16);
            else if (entity.startsWith("#")) c = Integer.parseInt(entity.substring(1));
            else c = CHARACTERS.charAt(NAMES.indexOf(entity));
            // quoteReplacement stops a decoded '$' or '\' from being read as a group reference.
            m.appendReplacement(sb, Matcher.quoteReplacement(new String(Character.toChars(c))));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
