package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Builds the game for the MIDlet: the game-wide object, the canvas and the screen manager, then
 * shows the first screen and starts the canvas's frame loop.
 */
public final class GameBootstrap {

    public static GameBootstrap instance;

    public J2ME.GameCanvas canvas;
    public ScreenManager screenManager;
    public boolean useScreenManager;

    public GameBootstrap(MIDlet midlet) {
        instance = this;
        new GameCanvas(midlet);
        canvas = new J2ME.GameCanvas();
        screenManager = ScreenManager.create();
        screenManager.setScreen(screenManager.defaultScreen);
        Display.getDisplay(midlet).setCurrent(canvas);
        new Thread(canvas).start();
    }
}
