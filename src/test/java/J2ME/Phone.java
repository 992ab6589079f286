package J2ME;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

import unnamed.GameBootstrap;
import unnamed.ScreenManager;

/**
 * Starts J2ME.MyMIDlet in MicroEmulator in-process, with no window, on a 360 x 640 device, and
 * lets a test play it: the canvas's frame loop is stopped so that each test steps the frames.
 */
public final class Phone {

    public static GameScreen firstScreen;
    public static MyMIDlet midlet;
    public static GameCanvas canvas;
    public static Image image;
    public static Graphics graphics;

    public static void start() throws Exception {
        start("360", "640");
    }

    /** Starts the game once, then gives each test a new game-wide object and an empty store. */
    public static void start(String width, String height) throws Exception {
        if (midlet == null) {
            Headless.main(new String[] {"--appclassloader", "system", "--resizableDevice", width, height, "J2ME.MyMIDlet"});
            stopLoop();
            firstScreen = screen();
            image = Image.createImage(640, 640);
            graphics = image.getGraphics();
        }
        try {
            RecordStore.deleteRecordStore("save");
        } catch (Exception nothingSaved) {
        }
        new unnamed.GameCanvas(midlet);
        ScreenManager.volume = 50;
        ScreenManager.soundId = 0;
    }

    /** Starts the MIDlet again in the same emulator, as after an exit. */
    public static void restart() throws Exception {
        ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        stopLoop();
    }

    private static void stopLoop() throws Exception {
        midlet = (MyMIDlet) unnamed.GameCanvas.instance.midlet;
        canvas = GameBootstrap.instance.canvas;
        set(canvas, "running", false);
        Thread.sleep(200);
    }

    /** The colour painted at x, y by the last frame. */
    public static int pixel(int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xffffff;
    }

    public static GameScreen screen() throws Exception {
        return (GameScreen) get(canvas, "handler");
    }

    public static void press(int key) {
        canvas.keyPressed(key);
    }

    public static void release() {
        canvas.keyReleased(0);
    }

    /** A press and its release. */
    public static void key(int key) {
        press(key);
        release();
    }

    /** Runs n frames as the canvas's loop does: the screen's update, then a paint. */
    public static void frames(int n) throws Exception {
        for (int i = 0; i < n; i++) {
            screen().update();
            canvas.paint(graphics);
        }
    }

    /** Runs the canvas's own frame loop for ms milliseconds. */
    public static void loop(long ms) throws Exception {
        set(canvas, "running", true);
        Thread thread = new Thread(canvas);
        thread.start();
        Thread.sleep(ms);
        set(canvas, "running", false);
        thread.join();
    }

    public static Object get(Object o, String name) throws Exception {
        return field(o, name).get(o);
    }

    public static void set(Object o, String name, Object value) throws Exception {
        field(o, name).set(o, value);
    }

    private static Field field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
