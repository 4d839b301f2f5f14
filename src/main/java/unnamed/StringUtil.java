package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;

/**
 * String helpers that CLDC lacks.
 */
public final class StringUtil {
    
    /**
     * Splits s at every occurrence of separator; "a~~b" gives "a", "" and "b".
     */
    public static String[] split(String s, String separator) {
        Vector parts = new Vector();
        int start = 0;
        int i;
        while ((i = s.indexOf(separator, start)) >= 0) {
            parts.addElement(s.substring(start, i));
            // separator must not be empty, or the search never moves past start.
            start = i + separator.length();
        }
        // The result always has at least one part: "" gives one empty string, and "a~" gives "a"
        // and "".
        parts.addElement(s.substring(start));
        String[] result = new String[parts.size()];
        parts.copyInto(result);
        return result;
    }
    
    /**
     * Breaks text into lines no wider than width, and also at each mark ("" breaks by width
     * only). Chinese text has no spaces, so a line may break between any two characters.
     */
    public static Vector wrapText(String text, Font font, int width, String mark) {
        Vector lines = new Vector();
        String[] paragraphs = mark.length() > 0 ? split(text, mark) : new String[] {text};
        for (int p = 0; p < paragraphs.length; p++) {
            String s = paragraphs[p];
            int start = 0;
            for (int end = start + 1; end <= s.length(); end++) {
                // A line always keeps at least one character, even one wider than width.
                if (end - start > 1 && font.substringWidth(s, start, end - start) > width) {
                    // Breaks before the character that made the line too wide.
                    lines.addElement(s.substring(start, end - 1));
                    start = end - 1;
                }
            }
            lines.addElement(s.substring(start));
        }
        return lines;
    }
}
