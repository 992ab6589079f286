package unnamed;

import J2ME.GameScreen;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class CreditsScreen implements GameScreen {
    /**
     * Vertical offset of the panel: -180 is fully off-screen and 0 is settled. render raises it
     * and update lowers it after the exit key.
     */
    private int slideY = -180;
    private int textX = 115;
    private int textY = 35;
    /**
     * Falls from 50 to 0 in steps of 10 while the screen is shown and climbs back on exit, where
     * each step also adds 12 to the shared introTimer.
     */
    private int fadeCounter = 50;
    private Vector lines;
    private int lineCount;
    /**
     * Offset of the first line from the top of the 110 px text window; starting at 110 puts that
     * line on the window's bottom edge, so text scrolls in from below.
     */
    private int lineY = 110;
    /**
     * 0 scrolls forward at speed 1, 1 scrolls forward while speeding up, and 2 scrolls backward
     * while speeding up.
     */
    private int keyState;
    private boolean exitRequested;
    private int scrollSpeed = 1;

    private String creditsText = "<Tên trò chơi> Lính Đánh Thuê~<Nhà phát hành> Sample Games Ltd~<Điện thoại hỗ trợ> 01-23456789~<Website> publisher.example";

    public CreditsScreen() {
        lines = TextUtil.wrap(creditsText, GameConfig.font, 114, "~");
        lineCount = lines.size();
        GameCanvas.instance.state.showHud = true;
    }

    public final void onKey(int key) {
        switch (key) {
            case -7:
                exitRequested = true;
                return;
            case -1:
            case Canvas.KEY_NUM2:
                keyState = 2;
                return;
            case -2:
            case Canvas.KEY_NUM8:
                keyState = 1;
                return;
            case 1000:
                // Code 1000 returns to the slow forward scroll.
                keyState = 0;
                scrollSpeed = 1;
                return;
        }
    }

    public final void update() {
        if (keyState < 2) {
            if (keyState == 1 && scrollSpeed < 6) {
                scrollSpeed++;
            }
            // The text is fully above the window once lineSize * lineCount + lineY reaches 0; for
            // example, 5 lines of 15 px wrap back to 110 when lineY reaches -75.
            if (GameConfig.lineSize * lineCount + lineY > 0) {
                lineY -= scrollSpeed;
            } else {
                lineY = 110;
            }
        } else if (keyState == 2) {
            if (scrollSpeed < 6) {
                scrollSpeed++;
            }
            if (lineY < 110) {
                lineY += scrollSpeed;
            } else {
                // Backward scrolling wraps the other way, putting the last line just above the
                // window.
                lineY = -(GameConfig.lineSize * lineCount);
            }
        }

        if (exitRequested) {
            // The panel slides 20 px per update. 180 / 20 gives 9 steps, so slideY lands exactly
            // on 0 and on -180.
            if (slideY > -180) {
                slideY -= 20;
                if (fadeCounter < 50) {
                    GameCanvas.instance.state.introTimer += 12;
                    fadeCounter += 10;
                    return;
                }
                return;
            }
            GameCanvas.instance.setScene(3);
        }
    }

    public final void render(Graphics g) {
        g.setColor(0x14110d);
        g.fillRect(0, 0, 360, 360);
        GameCanvas.instance.state.drawBackground(g, 1);
        GameCanvas.instance.state.drawFrame(g, 0, 1);

        g.setClip(0, 20, 360, 360);

        GameCanvas.instance.state.drawPanel(g, textX, textY, 130, 150, 0, slideY);

        if (slideY == 0) {
            g.setColor(0xa08840);
            // Lines are clipped to a 110 px window starting 20 px below the panel top, with line i
            // at lineSize * i + lineY inside it.
            g.setClip(0, textY + 20 + slideY, 360, 110);
            for (int i = 0; i < lineCount; i++) {
                g.drawString((String) lines.elementAt(i),
                    textX + 8, textY + 20 + slideY + GameConfig.lineSize * i + lineY,
                    Graphics.TOP | Graphics.LEFT);
            }
            g.setClip(0, 0, 360, 360);
        }

        // The slide-in advances on render calls, 9 of them from -180, while the slide-out advances
        // on update calls.
        if (!exitRequested && slideY < 0) {
            slideY += 20;
        }

        g.setClip(0, 0, 360, 360);
        GameCanvas.instance.state.drawOverlay(g, -1, 1);

        if (!exitRequested && fadeCounter > 0) {
            fadeCounter -= 10;
        }
    }
}
