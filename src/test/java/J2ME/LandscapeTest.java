/*
 * On a 640 x 360 device, 300 ms of the canvas's frame loop leave LogoScreen's timer unchanged, and
 * the paint leaves 10, 10 black.
 */
package J2ME;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.LogoScreen;

public class LandscapeTest {

    @Test
    public void landscapeShowsTheMessageAndRunsNoUpdate() throws Exception {
        Phone.start("640", "360");
        assertEquals(640, Phone.canvas.getWidth());
        Phone.loop(300);
        assertTrue(Phone.screen() instanceof LogoScreen);
        assertEquals(0, CanvasTest.logoTime());
        Phone.canvas.paint(Phone.graphics);
        assertEquals(0, Phone.pixel(10, 10));
    }
}
