/*
 * Shows a volume panel that slides in and lets the player change the shared ScreenManager.volume
 * between 0 and 100. onKey only records a command or flag. update applies one volume step per call
 * while a left or right command is pending, and starts or stops music when the volume crosses
 * zero. On exit, update plays the slide-out and then picks the next scene from sceneFlag. render
 * draws the panel, the numeric level and a bar clipped to the level, and also drives the slide-in
 * and the arrow pulse.
 */
package unnamed;

import J2ME.GameScreen;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SettingsScreen implements GameScreen {
    /**
     * Set when music is switched off or back on; while it is true, update steps barAlpha toward 0
     * or 50 and ignores volume commands.
     */
    private boolean slideOut;
    private int slideY = -160;
    private int panelX = 130;
    private int panelY = 35;
    private int fadeCounter = 50;
    /**
     * Counter kept between 0 and 50 in steps of 10: it moves toward 0 while the volume is above 0
     * and toward 50 at volume 0.
     */
    private int barAlpha = 50;
    private Image[] buttonImages;
    private int pulseDir;
    private int pulseOffset;
    /**
     * Last direction key, -3 for down or -4 for up, or 1000 for none. It stays set, so update
     * keeps stepping the volume by 1 per call until code 1000 arrives.
     */
    private int pendingCommand;
    private boolean exitRequested;

    public SettingsScreen() {
        loadButtonImages();
        GameCanvas.instance.state.showHud = true;
    }

    public final void onKey(int key) {
        switch (key) {
            case -6: // mute
                ScreenManager.volume = 0;
                GameCanvas.instance.musicOn = false;
                GameCanvas.instance.soundPlayer.stop();
                slideOut = true;
                return;
            case -7:
                exitRequested = true;
                return;
            case -4:
            case Canvas.KEY_NUM6:
                pendingCommand = -4;
                return;
            case -3:
            case Canvas.KEY_NUM4:
                pendingCommand = -3;
                return;
            case 1000:
                pendingCommand = 1000;
                return;
        }
    }

    public final void update() {
        if (exitRequested) {
            // The slide-out takes 8 updates of 20 px to go from 0 to -160.
            if (slideY > -160) {
                slideY -= 20;
                if (fadeCounter < 50) {
                    fadeCounter += 10;
                    barAlpha += 10;
                    GameCanvas.instance.state.introTimer += 12;
                    return;
                }
                return;
            }
            // With sceneFlag 1 and no gameState, the screen stays here and this branch repeats on
            // every update.
            if (GameCanvas.instance.sceneFlag == 1) {
                if (GameCanvas.instance.gameState != null) {
                    GameCanvas.instance.setScene(7);
                    return;
                }
                return;
            }
            // sceneFlag 0 goes to scene 3; any other value leaves the screen in place.
            if (GameCanvas.instance.sceneFlag == 0) {
                GameCanvas.instance.setScene(3);
                return;
            }
        } else {
            if (slideOut) {
                if (ScreenManager.volume > 0) {
                    if (barAlpha > 0) {
                        barAlpha -= 10;
                        return;
                    }
                    slideOut = false;
                    return;
                }
                // volume is 0: raise barAlpha back to 50
                if (barAlpha < 50) {
                    barAlpha += 10;
                    return;
                }
                slideOut = false;
                return;
            }

            if (pendingCommand == -3) {
                // At 0, a further down step stops the player again and restarts the barAlpha run,
                // returning before refresh.
                if (ScreenManager.volume <= 0) {
                    GameCanvas.instance.musicOn = false;
                    GameCanvas.instance.soundPlayer.stop();
                    slideOut = true;
                    return;
                }
                ScreenManager.volume--;
            } else if (pendingCommand == -4) {
                if (ScreenManager.volume >= 100) {
                    return;
                }
                ScreenManager.volume++;
                // Crossing from 0 to 1 restarts music with ScreenManager.soundId and starts the
                // barAlpha run.
                if (ScreenManager.volume == 1) {
                    GameCanvas.instance.musicOn = true;
                    GameCanvas.instance.soundPlayer.play(ScreenManager.soundId);
                    slideOut = true;
                }
            } else {
                return;
            }
            // Reached only after the volume has changed by one step.
            GameCanvas.instance.soundPlayer.refresh();
        }
    }

    public final void render(Graphics g) {
        g.setColor(0x14110d);
        g.fillRect(0, 0, 360, 360);
        GameCanvas.instance.state.drawBackground(g, 1);
        GameCanvas.instance.state.drawFrame(g, 0, 1);

        g.setClip(0, 20, 360, 360);
        GameCanvas.instance.state.drawPanel(g, panelX, panelY, 100, 100, 0, slideY);

        // Title image
        g.drawImage(buttonImages[0], 180, panelY + 25 + slideY,
            Graphics.TOP | Graphics.HCENTER);
        // Volume display
        g.drawImage(buttonImages[1], 180, panelY + 55 + slideY,
            Graphics.TOP | Graphics.HCENTER);
        GameCanvas.instance.state.drawNumber(g, 184, panelY + 58 + slideY, ScreenManager.volume);
        g.drawImage(GameCanvas.instance.state.digitImages[11], 184, panelY + 58 + slideY,
            Graphics.TOP | Graphics.LEFT);
        // Left/right arrows
        g.drawImage(GameCanvas.instance.state.arrowImages[0], 165 - pulseOffset, panelY + 58 + slideY,
            Graphics.TOP | Graphics.RIGHT);
        // The two arrows sit either side of the number and move apart by pulseOffset.
        g.drawImage(GameCanvas.instance.state.arrowImages[1], 195 + pulseOffset, panelY + 58 + slideY,
            Graphics.TOP | Graphics.LEFT);

        // Arrow pulse
        if (pulseDir == 0) {
            // pulseOffset climbs from 0 to 4, holds one frame while pulseDir flips, then falls
            // back to 0, giving a cycle of 10 render calls.
            if (pulseOffset < 4) {
                pulseOffset++;
            } else {
                pulseDir = 1;
            }
        } else if (pulseDir == 1) {
            if (pulseOffset > 0) {
                pulseOffset--;
            } else {
                pulseDir = 0;
            }
        }

        // Volume bar clipped to the volume level
        g.setClip(139, 20, ScreenManager.volume * 86 / 100, 360);
        g.drawImage(buttonImages[2], 180, panelY + 41 + slideY,
            Graphics.TOP | Graphics.HCENTER);

        // The slide-in happens per render, taking 8 calls from -160 to 0.
        if (!exitRequested && slideY < 0) {
            slideY += 20;
        }

        g.setClip(0, 0, 360, 360);
        GameCanvas.instance.state.drawOverlay(g, 2, -1);
        GameCanvas.instance.state.drawOverlay(g, -1, 1);

        // While entering, fadeCounter falls by 10 per render, and barAlpha falls with it only
        // while the volume is above 0.
        if (!exitRequested && fadeCounter > 0) {
            fadeCounter -= 10;
            if (ScreenManager.volume > 0) {
                barAlpha -= 10;
            }
        }
    }

    /**
     * Loads the three images drawn as the title, the volume label and the bar; a failure leaves
     * the later entries null.
     */
    private void loadButtonImages() {
        try {
            buttonImages = new Image[3];
            for (int i = 0; i < buttonImages.length; i++) {
                buttonImages[i] = Image.createImage("/menu/shezhi" + i + ".png");
            }
        } catch (Exception ignored) {
        }
    }
}
