/*
 * Drives J2ME.GameCanvas through Phone to check pausing (the overlay, the key that ends the pause,
 * the music and the screen rebuild) and the mapping of touches to keys. Each test begins with a
 * new game-wide object and an empty store.
 */
package J2ME;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import org.junit.Before;
import org.junit.Test;

import unnamed.GameBootstrap;
import unnamed.GameCanvas;
import unnamed.LogoScreen;
import unnamed.ScreenManager;

public class CanvasTest {

    @Before
    public void start() throws Exception {
        Phone.start();
    }

    /**
     * LogoScreen's elapsedMs, read by reflection, stays 0 until that screen's update runs.
     */
    static long logoTime() throws Exception {
        return ((Long) Phone.get(Phone.screen(), "elapsedMs")).longValue();
    }

    @Test
    public void pauseShowsTheOverlayUntilAKeyThatTheScreenNeverGets() throws Exception {
        GameCanvas.instance.setScene(0);
        Phone.midlet.pauseApp();
        Phone.canvas.paint(Phone.graphics);
        // While paused, the paint leaves 10, 10 black, and 300 ms of frames leave the logo timer
        // at 0.
        assertEquals(0, Phone.pixel(10, 10));
        Phone.loop(300);
        assertEquals(0, logoTime());
        // One key ends the pause, and the frames after it advance the logo.
        Phone.key(-5);
        Phone.loop(300);
        assertTrue(logoTime() > 0);

        GameCanvas.instance.setScene(1);
        Phone.midlet.pauseApp();
        // The key that ends the pause is not passed on, so SoundScreen has not yet created the
        // store; the second -6 does.
        Phone.key(-6);
        assertNull(GameCanvas.instance.progress);
        Phone.canvas.paint(Phone.graphics);
        assertEquals(0x14110d, Phone.pixel(10, 10));
        Phone.key(-6);
        assertNotNull(GameCanvas.instance.progress);
    }

    @Test
    public void pauseStopsTheMusicAndRebuildsTheScreensWhenAsked() throws Exception {
        GameCanvas.instance.musicOn = true;
        GameCanvas.instance.soundPlayer.play(0);
        GameCanvas.instance.setScene(1);
        ScreenManager manager = GameBootstrap.instance.screenManager;
        // With useScreenManager set, ending the pause builds a new ScreenManager and restarts at
        // LogoScreen.
        GameBootstrap.instance.useScreenManager = true;
        Phone.midlet.pauseApp();
        // Pausing closed the player and cleared SoundPlayer's field.
        assertNull(Phone.get(GameCanvas.instance.soundPlayer, "player"));
        Phone.key(-6);
        GameBootstrap.instance.useScreenManager = false;
        assertNotSame(manager, GameBootstrap.instance.screenManager);
        assertTrue(Phone.screen() instanceof LogoScreen);
    }

    @Test
    public void touchesMapToTheKeysOfTheirRegionOnceAScreenIsReady() throws Exception {
        final Vector<Integer> keys = new Vector<Integer>();
        Phone.canvas.setHandler(new GameScreen() {
            public void update() {
            }

            public void render(Graphics g) {
            }

            public void onKey(int key) {
                keys.addElement(Integer.valueOf(key));
            }
        });
        // Each row is x, y and the expected key on the 360-wide screen: bottom-left gives -6,
        // bottom-right -7, top centre -1 and centre -5.
        int[][] touches = {{10, 350, -6}, {350, 350, -7}, {180, 350, 48}, {100, 350, -2}, {180, 40, -1},
            {40, 40, -3}, {320, 300, -4}, {180, 180, -5}};
        for (int i = 0; i < touches.length; i++) {
            Phone.canvas.pointerPressed(touches[i][0], touches[i][1]);
            assertEquals(touches[i][2], keys.lastElement().intValue());
        }
        // A release anywhere reaches the screen as 1000.
        Phone.canvas.pointerReleased(180, 180);
        assertEquals(1000, keys.lastElement().intValue());

        int count = keys.size();
        // While paused, touches and presses reach nothing, and after setHandler(null) a release
        // reaches nothing either.
        Phone.midlet.pauseApp();
        Phone.canvas.pointerPressed(180, 180);
        Phone.press(-5);
        Phone.canvas.setHandler(null);
        Phone.canvas.pointerReleased(180, 180);
        assertEquals(count, keys.size());
        // A new canvas with no handler has to take a touch without throwing.
        new J2ME.GameCanvas().pointerPressed(180, 180);
    }
}
