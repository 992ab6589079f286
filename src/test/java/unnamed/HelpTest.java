/*
 * Drives the help screen with simulated key presses and frames, then reads its private fields by
 * name through Phone.get on whatever Phone.screen returns. The @Before enters scene 4 and the
 * later tests read help fields at once. The first test instead reaches HelpMenu from the menu by
 * choosing action 3. Opening a tip with -5 or 53 moves scrollOffset over six frames, and -5, -7 or
 * 53 close it again.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import J2ME.Phone;

public class HelpTest {

    @Before
    public void start() throws Exception {
        Phone.start();
        GameCanvas.instance.setScene(4);
    }

    /**
     * Reads a named field of the current screen; each caller assumes that screen is the help menu.
     */
    private static Object help(String field) throws Exception {
        return Phone.get(Phone.screen(), field);
    }

    @Test
    public void selectedTipOpensWrappedAndBackReturnsToTheMenu() throws Exception {
        MenuTest.openFromMenu(3);
        assertTrue(Phone.screen() instanceof HelpMenu);
        // Down, 56, up, down from row 0: the selection goes to 1, then 2, back to 1, and ends on
        // row 2, so 56 steps down one row just as -2 does.
        Phone.key(-2);
        Phone.key(56);
        Phone.key(-1);
        Phone.key(-2);
        assertEquals(2, help("selectedRow"));
        Phone.key(-5);
        Phone.frames(6);
        // With row 2 open the list is pushed down by 60, while a tip opened on row 4 below gives
        // -60 instead.
        assertEquals(60, help("scrollOffset"));
        String tip = ((String[]) help("tips"))[2];
        // The shown lines must equal the tip wrapped at width 114 in GameConfig.font with the same
        // arguments the screen passes.
        assertEquals(TextUtil.wrap(tip, GameConfig.font, 114, ""), help("wrappedLines"));
        Phone.key(-5);
        assertEquals(Boolean.FALSE, help("detailsOpen"));
        Phone.key(-7);
        // Eleven frames cover the help screen closing before the menu screen is checked.
        Phone.frames(11);
        assertTrue(Phone.screen() instanceof MenuScreen);
    }

    @Test
    public void lowerRowsOpenTheGapAboveTheSelection() throws Exception {
        for (int i = 0; i < 4; i++) {
            Phone.key(-2);
        }
        Phone.key(53);
        Phone.frames(6);
        assertEquals(-60, help("scrollOffset"));
    }

    @Test
    public void selectionStopsAtBothEnds() throws Exception {
        Phone.key(-1);
        assertEquals(0, help("selectedRow"));
        // Eight downs from row 0 would reach row 8 but stop at row 5; the cursor follows it while
        // firstRow stays 0, so the list does not scroll.
        for (int i = 0; i < 8; i++) {
            Phone.key(-2);
        }
        assertEquals(5, help("selectedRow"));
        assertEquals(5, help("cursorRow"));
        assertEquals(0, help("firstRow"));
    }

    @Test
    public void backAndSelectCloseAnOpenTip() throws Exception {
        Phone.key(-5);
        Phone.frames(6);
        Phone.key(-7);
        assertEquals(Boolean.FALSE, help("detailsOpen"));
        // Closing clears wrappedLines at once, but the offset needs six more frames to return to
        // 0.
        assertNull(help("wrappedLines"));
        Phone.frames(6);
        assertEquals(0, help("scrollOffset"));
        assertTrue(Phone.screen() instanceof HelpMenu);
        Phone.key(-5);
        Phone.frames(6);
        Phone.key(53);
        assertEquals(Boolean.FALSE, help("detailsOpen"));
    }
}
