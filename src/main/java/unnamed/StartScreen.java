/*
 * Shows a title image with a blinking prompt and, after a key press, flashes for about 20 render
 * calls before switching to scene 3. All timing runs in render, counted by frameCount and
 * promptState, while update does nothing.
 */
package unnamed;

import J2ME.GameScreen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class StartScreen implements GameScreen {

    private Image background;
    private int frameCount;
    private int promptState = -2; // -2 = before first frame, -1 = show prompt, 0+ = key pressed, flashing before leaving

    public StartScreen() {
        GameCanvas.instance.soundPlayer.play(0);
        try {
            background = Image.createImage("/start.png");
        } catch (Exception ignored) {
        }
    }

    public final void onKey(int key) {
        // Keys count only while the prompt is showing, so presses before the second render, code
        // 1000 and any press after the first are ignored.
        if (key != 1000 && promptState == -1) {
            promptState = 0;
        }
    }

    public final void update() {
    }

    public final void render(Graphics g) {
        g.setColor(0x000000);
        g.fillRect(0, 0, 360, 360);
        g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);

        // promptState becomes -1 on the second render, because frameCount is raised after this
        // test.
        if (frameCount == 1) {
            promptState = -1;
        }
        frameCount++;

        g.setColor(0xffffff);
        if (promptState < 0) {
            // Blinking "Press any key to continue"
            if (frameCount % 10 < 5) {
                g.drawString("Ấn phím bất kỳ để tiếp tục", 180, 333,
                    Graphics.TOP | Graphics.HCENTER);
            }
        } else if (promptState % 2 == 0) {
            // After a key, even promptState values draw the prompt and odd ones skip it, and only
            // value 0 also fills the screen white. At 20, ten even frames later, scene 3 opens.
            if (promptState < 2) {
                g.setColor(0xffffff);
                g.fillRect(0, 0, 360, 360);
            }
            g.drawString("Ấn phím bất kỳ để tiếp tục", 180, 333,
                Graphics.TOP | Graphics.HCENTER);
            if (promptState >= 20) {
                GameCanvas.instance.setScene(3);
            }
        }

        if (promptState > -1) {
            promptState++;
        }
    }
}
