package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;

/**
 * Text helpers for the screens.
 */
public final class TextUtil {

    /**
     * Splits text into lines no wider than width in font, breaking at each separator (none when
     * it is "") and, where a line is too wide, after its last space that fits, else inside a word.
     */
    public static Vector wrap(String text, Font font, int width, String separator) {
        Vector lines = new Vector();
        int start = 0;
        while (true) {
            int end = separator.length() == 0 ? -1 : text.indexOf(separator, start);
            String part = text.substring(start, end < 0 ? text.length() : end);
            while (font.stringWidth(part) > width) {
                int fit = 1;
                while (font.stringWidth(part.substring(0, fit + 1)) <= width) {
                    fit++;
                }
                int space = part.lastIndexOf(' ', fit);
                if (space > 0) {
                    fit = space;
                }
                lines.addElement(part.substring(0, fit));
                part = part.substring(fit).trim();
            }
            lines.addElement(part);
            if (end < 0) {
                return lines;
            }
            start = end + separator.length();
        }
    }
}
