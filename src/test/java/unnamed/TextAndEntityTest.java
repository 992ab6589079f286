/*
 * Checks two drawing helpers against the phone's off-screen image. ScrollingText lays out
 * colour-tagged text in a box, slides it in over paint calls and scrolls it on keys. Entity draws
 * its Renderer's sprite at its position minus a view origin. Each test first clears a 640 square
 * to black, and painted then searches the top-left 360 by 360 pixels for a colour.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

import J2ME.Entity;
import J2ME.Phone;

public class TextAndEntityTest {

    private Graphics g;

    @Before
    public void start() throws Exception {
        Phone.start();
        g = Phone.graphics;
        clear();
    }

    private void clear() {
        // The clip is reset too, because a clip left by earlier drawing would limit the fill.
        g.setClip(0, 0, 640, 640);
        g.setColor(0);
        g.fillRect(0, 0, 640, 640);
    }

    private static boolean painted(int color) {
        // Reads a 360-pixel square row by row with scan length 360; masking with 0xffffff drops
        // the alpha byte before comparing.
        int[] rgb = new int[360 * 360];
        Phone.image.getRGB(rgb, 0, 360, 0, 0, 360, 360);
        for (int i = 0; i < rgb.length; i++) {
            if ((rgb[i] & 0xffffff) == color) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the private static scrollY of ScrollingText by reflection.
     */
    private static int scrollY() throws Exception {
        Field f = ScrollingText.class.getDeclaredField("scrollY");
        f.setAccessible(true);
        return f.getInt(null);
    }

    @Test
    public void taggedTextSlidesInInItsColoursAndScrollsToTheEnd() throws Exception {
        String sentence = "Ấn phím bất kỳ để tiếp tục. Ấn phím bất kỳ để tiếp tục. ";
        // The [Color:r,g,b] tags switch colour inside the text: three red sentences then four
        // green, laid out in a 320 by 40 box at (20, 250).
        ScrollingText.layoutText(20, 250, 320, 40, "[Color:255,0,0]" + sentence + sentence + sentence
            + "[Color:0,255,0]" + sentence + sentence + sentence + sentence);
        // 72 paint calls bring scrollPhase to 1 and 66 more bring it to 2, after which one paint
        // on a cleared image shows both red and green.
        for (int i = 0; i < 72; i++) {
            ScrollingText.paint(g);
        }
        assertEquals(1, ScrollingText.scrollPhase);
        for (int i = 0; i < 66; i++) {
            ScrollingText.paint(g);
        }
        assertEquals(2, ScrollingText.scrollPhase);
        clear();
        ScrollingText.paint(g);
        assertTrue(painted(0xff0000));
        assertTrue(painted(0x00ff00));

        // Each key in the shown text scrolls two lines and restarts the slide-in, which the next
        // key skips.
        ScrollingText.update(-5);
        assertEquals(0, ScrollingText.scrollPhase);
        // keys counts every press including the first; the cap of 40 ends the loop if scrollDone
        // never comes, and more than three presses shows the text took several scrolls.
        int keys = 1;
        while (!ScrollingText.scrollDone && keys < 40) {
            ScrollingText.update(-5);
            keys++;
        }
        assertTrue(ScrollingText.scrollDone);
        assertTrue(keys > 3);
        // A negative scrollY means the text has moved up.
        assertTrue(scrollY() < 0);
    }

    @Test
    public void entityDrawsRelativeToTheViewUnlessHidden() throws Exception {
        Image sprite = Image.createImage(2, 2);
        Graphics paint = sprite.getGraphics();
        paint.setColor(0xff0000);
        paint.fillRect(0, 0, 2, 2);
        // An empty anonymous subclass is enough to create an Entity to draw.
        Entity entity = new Entity() {
        };
        entity.renderer = new Renderer(g, sprite);
        entity.x = 500;
        entity.y = 300;
        // With view origin (320, 200), the entity at (500, 300) lands at (180, 100), where the
        // sprite's red is read back.
        entity.draw(320, 200);
        assertEquals(0xff0000, Phone.pixel(180, 100));
        clear();
        // With hidden set to 1, draw paints nothing, so no red remains after the clear.
        entity.hidden = 1;
        entity.draw(320, 200);
        assertFalse(painted(0xff0000));
    }
}
