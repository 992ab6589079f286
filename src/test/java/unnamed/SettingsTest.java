/*
 * Exercises the settings screen's volume, kept in ScreenManager.volume, and its link to music
 * through GameCanvas.musicOn and soundPlayer. Each test starts with music on and sound 0 playing,
 * so reaching volume 0 or muting must stop the player and leaving 0 must start it again. hold
 * keeps a key down for some frames to produce repeated steps. Back from settings returns to the
 * menu, or to the game when sceneFlag is 1.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.Test;

import J2ME.Phone;

public class SettingsTest {

    @Before
    public void start() throws Exception {
        Phone.start();
        GameCanvas.instance.musicOn = true;
        GameCanvas.instance.soundPlayer.play(0);
    }

    /**
     * Keeps one key down for the given number of frames, then releases it; the number of volume
     * steps follows the screen's repeat timing.
     */
    private static void hold(int key, int frames) throws Exception {
        Phone.press(key);
        Phone.frames(frames);
        Phone.release();
    }

    @Test
    public void heldArrowsStepTheVolumeAndBackReturnsToTheMenu() throws Exception {
        MenuTest.openFromMenu(2);
        assertTrue(Phone.screen() instanceof SettingsScreen);
        // Five held frames of right leave the volume at 55, and three idle frames change nothing,
        // so steps come only while a key is held.
        hold(-4, 5);
        assertEquals(55, ScreenManager.volume);
        Phone.frames(3);
        assertEquals(55, ScreenManager.volume);
        // Holding 52 for ten frames lowers the volume by 10, from 55 to 45.
        hold(52, 10);
        assertEquals(45, ScreenManager.volume);
        Phone.key(-7);
        Phone.frames(9);
        assertTrue(Phone.screen() instanceof MenuScreen);
    }

    @Test
    public void volumeEdgesTurnTheMusicOffAndOn() throws Exception {
        GameCanvas.instance.setScene(6);
        ScreenManager.volume = 1;
        // From 1, holding left reaches 0, which also switches the music off and releases the
        // player.
        hold(-3, 2);
        assertEquals(0, ScreenManager.volume);
        assertFalse(GameCanvas.instance.musicOn);
        assertNull(GameCanvas.instance.soundPlayer.player);
        // The bar slides back before the next step.
        Phone.frames(6);
        // One held frame of right takes the volume from 0 to 1, switching music back on and
        // starting sound 0 again.
        hold(-4, 1);
        assertEquals(1, ScreenManager.volume);
        assertTrue(GameCanvas.instance.musicOn);
        assertEquals(0, ScreenManager.soundId);
        assertEquals(Player.STARTED, GameCanvas.instance.soundPlayer.player.getState());
        ScreenManager.volume = 99;
        Phone.frames(6);
        // Starting at 99, three held frames end at 100.
        hold(-4, 3);
        assertEquals(100, ScreenManager.volume);
    }

    @Test
    public void leftSoftKeyMutes() throws Exception {
        GameCanvas.instance.setScene(6);
        // -6 mutes at once, with no frame needed: volume 0, music off, no player.
        Phone.key(-6);
        assertEquals(0, ScreenManager.volume);
        assertFalse(GameCanvas.instance.musicOn);
        assertNull(GameCanvas.instance.soundPlayer.player);
    }

    @Test
    public void backReturnsToTheRunningGame() throws Exception {
        // sceneFlag is set to 1 before scene 6 is entered, so back from settings returns to
        // PlayScreen instead of the menu.
        GameCanvas.instance.setScene(7);
        GameCanvas.instance.sceneFlag = 1;
        GameCanvas.instance.setScene(6);
        Phone.key(-7);
        Phone.frames(9);
        assertTrue(Phone.screen() instanceof PlayScreen);
    }
}
