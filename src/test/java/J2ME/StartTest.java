/*
 * Checks that the game opens on LogoScreen and reaches SoundScreen after the logos' stepped
 * frames.
 */
package J2ME;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.LogoScreen;
import unnamed.SoundScreen;

public class StartTest {

    @Test
    public void startsOnTheLogosThenAsksForSound() throws Exception {
        Phone.start();
        assertTrue(Phone.firstScreen instanceof LogoScreen);
        // Two logos of 1000 ms at 50 ms a frame.
        Phone.frames(40);
        assertTrue(Phone.screen() instanceof SoundScreen);
    }
}
