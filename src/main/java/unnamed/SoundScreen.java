/*
 * Shows the sound-choice prompt with a scrolling hint line. The first -6 or -7 press installs a
 * fresh Progress, records the music choice on GameCanvas and sets leaving, after which further
 * keys are ignored. update then raises fadeStep back to 50, adding 10 to introTimer each step,
 * before it calls setScene(2). render counts fadeStep down while the screen is not leaving.
 */
package unnamed;

import J2ME.GameScreen;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Asks whether to play with sound on (-6) or off (-7), then moves on to scene 2.
public final class SoundScreen implements GameScreen {

    private int fadeStep = 50;
    private boolean leaving;
    private int textX = 220; // scrolling text x position
    private Image[] soundIcons;
    private int[] animFrames = {0, 0, 1, 1, 2, 2, 3, 3, 2, 2, 1, 1};
    private int frameIndex;

    public SoundScreen() {
        try {
            soundIcons = new Image[3];
            soundIcons[0] = Image.createImage("/sound0.png");
            soundIcons[1] = Image.createImage("/sound1.png");
            soundIcons[2] = Image.createImage("/sound2.png");
        } catch (Exception e) {
        }
        // Show HUD overlay
        GameCanvas.instance.state.showHud = true;
    }

    @Override
    public void onKey(int keyCode) {
        // Only the first accepted key counts, because a second Progress.create would replace the
        // first.
        if (leaving) return;
        switch (keyCode) {
            case -7:
                // sound off — create fresh progress, mode 0
                GameCanvas.instance.musicOn = false;
                GameCanvas.instance.progress = Progress.create();
                // Only the sound-off branch sets startMode; the sound-on branch leaves it as it
                // was.
                Progress.startMode = 0;
                leaving = true;
                break;
            case -6:
                // sound on — create fresh progress
                GameCanvas.instance.musicOn = true;
                GameCanvas.instance.progress = Progress.create();
                leaving = true;
                break;
        }
    }

    @Override
    public void update() {
        // With fadeStep at 0, leaving takes five updates before the scene changes, and introTimer
        // grows by 50 over them.
        if (leaving && fadeStep < 50) {
            fadeStep += 10;
            GameCanvas.instance.state.introTimer += 10;
            return;
        }
        if (leaving) {
            GameCanvas.instance.setScene(2);
        }
    }

    @Override
    public void render(Graphics g) {
        g.setColor(0x14110d);
        g.fillRect(0, 0, 360, 360);
        GameCanvas.instance.state.drawBackground(g, 1);

        GameCanvas.instance.state.drawFrame(g, 2, 1);

        // scrolling hint text along the bottom
        g.setClip(30, 0, 300, 360);
        g.setColor(0xFFFFFF);
        // The hint is drawn and scrolled only while introTimer is 0. Because update raises
        // introTimer while leaving, the text disappears as soon as a choice is made.
        if (GameCanvas.instance.state.introTimer == 0) {
            g.drawString("Nếu bạn tắt âm thanh，Tốc độ trò chơi sẽ tăng lên rất nhiều！", textX, 359, Graphics.BOTTOM | Graphics.LEFT);
            // The text moves left 2 pixels a frame until its right edge is at x 20 or less, then
            // restarts at x 220.
            if (textX + GameConfig.font.stringWidth("Nếu bạn tắt âm thanh，Tốc độ trò chơi sẽ tăng lên rất nhiều！") > 20) {
                textX -= 2;
            } else {
                textX = 220;
            }
        }
        // The full clip is restored so the overlays and icons are not cut to the 30..330 strip.
        g.setClip(0, 0, 360, 360);

        GameCanvas.instance.state.drawOverlay(g, -1, 2);
        GameCanvas.instance.state.drawOverlay(g, 6, -1);
        if (!leaving && fadeStep > 0) {
            fadeStep -= 10;
        }
        g.drawImage(soundIcons[0], 180, 165, Graphics.BOTTOM | Graphics.HCENTER);
        g.drawImage(soundIcons[1], 180, 180, Graphics.HCENTER | Graphics.VCENTER);
        frameIndex++;
        if (frameIndex >= animFrames.length) {
            frameIndex = 0;
        }
    }
}
