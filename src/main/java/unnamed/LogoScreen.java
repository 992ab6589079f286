/*
 * Advances through two logo images in update and draws the current one centred on the 360 by 360
 * area in render. The scene change happens once the index passes the last image.
 */
package unnamed;

import J2ME.GameScreen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Shows each logo for about 1000 ms, counted in GameConfig.frameMillis steps, then opens screen 1.
 */
public final class LogoScreen implements GameScreen {

    private Image[] logoImages;
    private int logoIndex = 0;
    private long elapsedMs;

    public LogoScreen() {
        // Load failures are caught and ignored, leaving the affected entries null.
        try {
            logoImages = new Image[2];
            logoImages[0] = Image.createImage("/logo/logo0.png");
            logoImages[1] = Image.createImage("/logo/logo1.png");
        } catch (Exception ignored) {
        }
    }

    public final void onKey(int key) {
    }

    public final void update() {
        elapsedMs += GameConfig.frameMillis;
        if (elapsedMs >= 1000) {
            // Resetting to 0 instead of subtracting 1000 drops any overshoot; with 60 ms steps,
            // for example, each logo lasts 17 steps, or 1020 ms.
            elapsedMs = 0;
            logoIndex++;
            // logoIndex can reach logoImages.length here, so render clamps the index.
            if (logoIndex >= logoImages.length) {
                GameCanvas.instance.setScene(1);
            }
        }
    }

    public final void render(Graphics g) {
        // The first logo sits on a dark brown fill, later ones on white.
        if (logoIndex < 1) {
            g.setColor(66, 51, 49);
        } else {
            g.setColor(0xffffff);
        }
        g.fillRect(0, 0, 360, 360);

        int showIdx = logoIndex;
        if (showIdx > logoImages.length - 1) {
            showIdx = logoImages.length - 1;
        }
        g.drawImage(logoImages[showIdx], 180, 180, Graphics.HCENTER | Graphics.VCENTER);
    }
}
