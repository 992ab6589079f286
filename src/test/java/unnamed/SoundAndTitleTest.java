/*
 * Walks the opening sequence: scene 1 asks whether to play music and takes only a soft key as the
 * answer, and only the first one. The screen then slides out and StartScreen opens. With music on,
 * sound 0 starts playing; with it off no player exists, though soundId is 0 either way. The title
 * then accepts -5 only once its prompt is showing and a key held from before has been released.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.Test;

import J2ME.Phone;

public class SoundAndTitleTest {

    @Before
    public void start() throws Exception {
        Phone.start();
        GameCanvas.instance.setScene(1);
        Phone.frames(5);
    }

    @Test
    public void musicOnLeadsThroughTheTitleToTheMenu() throws Exception {
        Phone.key(-6);
        assertTrue(GameCanvas.instance.musicOn);
        assertNotNull(GameCanvas.instance.progress);
        // The chrome slides out, then the title opens.
        Phone.frames(6);
        assertTrue(Phone.screen() instanceof StartScreen);
        assertEquals(Player.STARTED, GameCanvas.instance.soundPlayer.player.getState());
        assertEquals(0, ScreenManager.soundId);
        // One more frame, then -5 and 21 frames for the title to hand over to the menu.
        Phone.frames(1);
        Phone.key(-5);
        Phone.frames(21);
        assertTrue(Phone.screen() instanceof MenuScreen);
    }

    @Test
    public void onlyTheSoftKeysChooseAndOnlyOnce() throws Exception {
        // -5 is not an answer here: ten frames later no Progress exists and the sound screen
        // remains.
        Phone.key(-5);
        Phone.frames(10);
        assertNull(GameCanvas.instance.progress);
        assertTrue(Phone.screen() instanceof SoundScreen);
        // -7 answers with music off, so the -6 that follows is ignored and musicOn stays false.
        Phone.key(-7);
        Phone.key(-6);
        assertFalse(GameCanvas.instance.musicOn);
    }

    @Test
    public void musicOffStartsNoPlayer() throws Exception {
        Phone.key(-7);
        Phone.frames(6);
        assertTrue(Phone.screen() instanceof StartScreen);
        assertNull(GameCanvas.instance.soundPlayer.player);
        assertEquals(0, ScreenManager.soundId);
    }

    @Test
    public void titleIgnoresKeysBeforeThePromptAndTheRelease() throws Exception {
        Phone.key(-7);
        Phone.frames(6);
        // -5 pressed one frame after the title opens and released a frame later is ignored, and 30
        // frames with no new key leave the title in place.
        Phone.key(-5);
        Phone.frames(1);
        Phone.release();
        Phone.frames(30);
        assertTrue(Phone.screen() instanceof StartScreen);
    }
}
