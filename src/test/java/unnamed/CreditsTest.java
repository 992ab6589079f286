/*
 * Opens the credits from the menu and checks three things: its lines are TextUtil.wrap of its text
 * at width 114 split at "~", its scroll speed changes under held keys, and it returns to the menu.
 * Also tests wrap directly.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Font;

import org.junit.Before;
import org.junit.Test;

import J2ME.Phone;

public class CreditsTest {

    @Before
    public void start() throws Exception {
        Phone.start();
    }

    /**
     * lineY is read by reflection to measure the scroll.
     */
    private static int lineY() throws Exception {
        return ((Integer) Phone.get(Phone.screen(), "lineY")).intValue();
    }

    @Test
    public void wrappedCreditsScrollAndBackReturnsToTheMenu() throws Exception {
        MenuTest.openFromMenu(4);
        assertTrue(Phone.screen() instanceof CreditsScreen);
        String text = (String) Phone.get(Phone.screen(), "creditsText");
        Vector lines = (Vector) Phone.get(Phone.screen(), "lines");
        assertEquals(TextUtil.wrap(text, GameConfig.font, 114, "~"), lines);
        assertTrue(lines.size() > 4);
        Phone.frames(9);
        int y = lineY();
        // Once running, the scroll moves lineY by one a frame, so two frames take 2.
        Phone.frames(2);
        assertEquals(y - 2, lineY());
        // Down speeds the scroll by one a frame up to 6.
        Phone.press(-2);
        // The six held frames move 2, 3, 4, 5, 6 and 6, which is 26 in all.
        Phone.frames(6);
        assertEquals(y - 2 - 26, lineY());
        Phone.release();
        Phone.press(50);
        // Two frames with key 50 held move the text back by 5 in total, from y - 28 to y - 23.
        Phone.frames(2);
        assertEquals(y - 28 + 5, lineY());
        Phone.release();
        // The right soft key leaves the credits; ten frames later MenuScreen is shown.
        Phone.key(-7);
        Phone.frames(10);
        assertTrue(Phone.screen() instanceof MenuScreen);
    }

    @Test
    public void wrapKeepsLinesWithinTheWidth() throws Exception {
        Font font = GameConfig.font;
        // The width fits "aaa bbb" exactly, so the break falls at the second space and "ccc"
        // starts the next line.
        Vector lines = TextUtil.wrap("aaa bbb ccc", font, font.stringWidth("aaa bbb"), "");
        assertEquals(2, lines.size());
        assertEquals("aaa bbb", lines.elementAt(0));
        assertEquals("ccc", lines.elementAt(1));
        // A word wider than the line is broken inside it.
        lines = TextUtil.wrap("abcdefgh", font, font.stringWidth("abc"), "");
        StringBuffer joined = new StringBuffer();
        for (int i = 0; i < lines.size(); i++) {
            assertTrue(font.stringWidth((String) lines.elementAt(i)) <= font.stringWidth("abc"));
            joined.append(lines.elementAt(i));
        }
        assertEquals("abcdefgh", joined.toString());
    }

    @Test
    public void wrapBreaksAtTheSeparatorOnlyWhenThereIsOne() throws Exception {
        Vector lines = TextUtil.wrap("a~b", GameConfig.font, 100, "~");
        assertEquals(2, lines.size());
        assertEquals("b", lines.elementAt(1));
        lines = TextUtil.wrap("a~b", GameConfig.font, 100, "");
        assertEquals(1, lines.size());
        assertEquals("a~b", lines.elementAt(0));
    }
}
