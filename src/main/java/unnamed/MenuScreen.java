/*
 * Runs the main menu. The constructor loads the title image, blocks input for a 40-step intro
 * delay and restores saved settings from record 3. After that, onKey, update and render work
 * together through fadeStep, transitioning and the shared GameCanvas.instance.state. A select
 * press opens the two-option dialog, confirms an option inside it, or sets transitioning. update
 * then raises fadeStep back to 50 and, once no dialog is open, either switches scene according to
 * menuAction or saves and exits. render draws the sliding title, animates the dialog's slide and
 * fade, and counts fadeStep down while idle.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import J2ME.GameScreen;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MenuScreen implements GameScreen {

    /**
     * Stays null if loading fails; the constructor only prints a message and carries on.
     */
    private Image titleImage;
    /**
     * Counts from 50 down to 0 in render while idle and back up to 50 in update once
     * transitioning, so a transition waits at most five updates. The title's y is 40 - 2 *
     * fadeStep, which is -60 at 50 and 40 at 0.
     */
    private int fadeStep = 50;
    /**
     * Set by a select press; update acts on menuAction only while this is true, and clears it once
     * it switches scene.
     */
    private boolean transitioning;

    public MenuScreen() {
        try {
            titleImage = Image.createImage("/menu/biaoti.png");
        } catch (Exception e) {
            System.out.println("menu  Err");
        }
        // update sets sceneFlag to 1 for menu actions 0 and 1 and to 0 for actions 2 and 3; action
        // 4 leaves whatever value it holds.
        GameCanvas.instance.sceneFlag = 0;

        // enable HUD chrome + set intro timer
        GameCanvas.instance.state.showHud = true;
        // onKey ignores every key while introTimer is above zero.
        GameCanvas.instance.state.introTimer = 40;

        // Runs last, so saved settings overwrite any defaults already held in state.
        loadSettings();
    }

    /**
     * Restores the settings array and the three sound, effect and vibration flags from record 3.
     * Any exception, including a record shorter than expected, lands in the empty catch and keeps
     * the values read so far.
     */
    private static void loadSettings() {
        try {
            byte[] buf = GameCanvas.instance.progress.readRecord(3);
            String s = new String(buf, 0, buf.length);
            // A record whose bytes read as the single character "0" means nothing has been saved,
            // so the defaults stay.
            if (!s.equals("0")) {
                DataInputStream dis = new DataInputStream(new ByteArrayInputStream(buf));
                // Reads one int per settings slot in array order, then three booleans. The byte
                // layout must match whatever writes record 3.
                for (int i = 0; i < GameCanvas.instance.state.settings.length; i++) {
                    GameCanvas.instance.state.settings[i] = dis.readInt();
                }
                GameCanvas.instance.state.musicOn = dis.readBoolean();
                GameCanvas.instance.state.sfxOn   = dis.readBoolean();
                GameCanvas.instance.state.vibeOn  = dis.readBoolean();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onKey(int keyCode) {
        // input gated by intro timer
        if (GameCanvas.instance.state.introTimer > 0) return;

        // Key codes are matched as raw numbers; each of the number keys 5, 6 and 4 shares a branch
        // with a negative code.
        switch (keyCode) {

            // ----- Select (-6 / -5 / 5) -----
            case -5: case -6: case Canvas.KEY_NUM5:
                if (GameCanvas.instance.state.menuActive) {
                    // selectOption is called with the current selection before the checks below,
                    // whether or not the option is enabled.
                    GameCanvas.instance.state.selectOption(GameCanvas.instance.state.selection);
                    // Confirming an enabled option marks the state dirty, starts the dialog
                    // closing and falls through to set transitioning. update then waits for render
                    // to finish closing the dialog before it acts.
                    if (GameCanvas.instance.state.cursor == 0 && GameState.option0Enabled) {
                        GameCanvas.instance.state.selection = 0;
                        GameCanvas.instance.state.closing = true;
                        GameCanvas.instance.state.dirty = true;
                    } else {
                        // A disabled option breaks out without setting transitioning, so the
                        // dialog stays open.
                        if (GameCanvas.instance.state.cursor != 1 || !GameState.option1Enabled) {
                            break;
                        }
                        GameCanvas.instance.state.selection = 1;
                        GameCanvas.instance.state.closing = true;
                        GameCanvas.instance.state.dirty = true;
                    }
                } else if (GameCanvas.instance.state.menuAction == 1) {
                    // open the dialog
                    GameCanvas.instance.state.menuActive = true;
                    return;
                }
                // Reached when no dialog is open and menuAction is anything other than 1, or after
                // an option has been confirmed.
                transitioning = true;
                break;

            // ----- Close dialog (-7) -----
            case -7:
                if (GameCanvas.instance.state.menuActive) {
                    // -7 only starts the close; render runs the fade-out and clears menuActive.
                    GameCanvas.instance.state.closing = true;
                }
                break;

            // ----- Key -4 / 6 -----
            case -4:
            case Canvas.KEY_NUM6:
                // Queues a request only when no dialog is open and nothing is pending, so repeated
                // presses are ignored until pendingState returns to 0. KEY_NUM6 is recorded as -4,
                // so both keys queue the same request.
                if (!GameCanvas.instance.state.menuActive && GameCanvas.instance.state.pendingState == 0) {
                    GameCanvas.instance.state.pendingState = 2;
                    GameCanvas.instance.state.pendingKey = -4;
                }
                break;

            // ----- Key -3 / 4 -----
            case -3:
            case Canvas.KEY_NUM4:
                if (!GameCanvas.instance.state.menuActive && GameCanvas.instance.state.pendingState == 0) {
                    GameCanvas.instance.state.pendingState = 2;
                    GameCanvas.instance.state.pendingKey = -3;
                }
                break;

            // ----- Up (-1) -----
            case -1:
                // Keeps the cursor within 0..1; selection moves by the same step so the two stay
                // in step.
                if (GameCanvas.instance.state.menuActive && GameCanvas.instance.state.cursor > 0) {
                    GameCanvas.instance.state.cursor--;
                    GameCanvas.instance.state.selection--;
                }
                break;

            // ----- Down (-2) -----
            case -2:
                if (GameCanvas.instance.state.menuActive && GameCanvas.instance.state.cursor < 1) {
                    GameCanvas.instance.state.cursor++;
                    GameCanvas.instance.state.selection++;
                }
                break;
        }
    }

    @Override
    public void update() {
        if (transitioning) {
            // Each update raises fadeStep by 10; nothing else happens until it reaches 50.
            if (fadeStep < 50) {
                fadeStep += 10;
                return;
            }
            // While the dialog is open or still closing, update keeps waiting with transitioning
            // set.
            if (!GameCanvas.instance.state.menuActive) {
                transitioning = false;
                switch (GameCanvas.instance.state.menuAction) {
                    case 0: {
                        GameCanvas.instance.sceneFlag = 1;
                        // Action 0 zeroes score, stage and round before entering scene 7, whereas
                        // action 1 keeps them and only resets subState.
                        GameCanvas.instance.state.score = 0;
                        GameCanvas.instance.state.stage = 0;
                        GameCanvas.instance.state.round = 0;
                        GameCanvas.instance.setScene(7);
                        break;
                    }
                    case 1: {
                        GameCanvas.instance.sceneFlag = 1;
                        GameCanvas.instance.state.subState = 0;
                        GameCanvas.instance.setScene(7);
                        break;
                    }
                    case 2: {
                        GameCanvas.instance.sceneFlag = 0;
                        GameCanvas.instance.setScene(6);
                        break;
                    }
                    case 3: {
                        GameCanvas.instance.sceneFlag = 0;
                        GameCanvas.instance.setScene(4);
                        break;
                    }
                    case 4: {
                        GameCanvas.instance.setScene(5);
                        break;
                    }
                    case 5: {
                        // Save and exit
                        GameCanvas.instance.progress.save();
                        // Progress is saved before the handler is cleared and the MIDlet is
                        // destroyed, so the save happens while the screen is still attached.
                        GameBootstrap.instance.canvas.setHandler(null);
                        GameCanvas.instance.midlet.notifyDestroyed();
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void render(Graphics g) {
        g.setColor(0x14110d);
        // Clears the full 360 by 360 area before the background is drawn.
        g.fillRect(0, 0, 360, 360);

        GameCanvas.instance.state.drawBackground(g, 1);

        // title slides in from above as fadeStep drops
        g.drawImage(titleImage, 180, 40 - (fadeStep << 1), Graphics.TOP | Graphics.HCENTER);

        // dialog panel with the two options, drawn while the dialog is open
        GameState state = GameCanvas.instance.state;
        if (state.menuActive) {
            // The dialog images load on the first frame with the dialog open. If loading fails,
            // settingsImage2 stays null and the load is tried again on the next frame.
            if (state.settingsImage2 == null) {
                try {
                    state.settingsImage2 = Image.createImage("/menu/shezhi2.png");
                    state.settingsImage0 = Image.createImage("/menu/shezhi0.png");
                    state.savingImage = Image.createImage("/shenmiren/baocunzhong.png");
                    state.savedImage = Image.createImage("/shenmiren/baocunwanbi.png");
                } catch (Exception e) {}
            }
            // The panel is shifted by dialogX and dialogY, so the slide animation below moves it
            // as a whole.
            state.drawPanel(g, 24 + state.dialogX, 35, 130, 100, 0, state.dialogY);
            // Option rows are drawn only while subState is 0.
            if (state.subState == 0) {
                g.setColor(0xa08840);
                g.fillRect(32 + state.dialogX, 87 + state.dialogY, 114, 1);
                // A disabled option draws a blank string in the cursor colour instead of its label
                // and date.
                if (!GameState.option0Enabled) {
                    if (state.cursor == 0) {
                        g.setColor(0xffffff);
                    } else {
                        g.setColor(0xa08840);
                    }
                    g.drawString(" ", 180, 77 + state.dialogY, Graphics.BOTTOM | Graphics.HCENTER);
                } else {
                    if (state.cursor == 0) {
                        g.setColor(0xffffff);
                    } else {
                        g.setColor(0xa08840);
                    }
                    g.drawString(state.option0Label, 180, 77 + state.dialogY, Graphics.BOTTOM | Graphics.HCENTER);
                    state.drawNumber(g, 152, 78 + state.dialogY, state.option0Year);
                    g.drawImage(state.digitImages[10], 172, 78 + state.dialogY, Graphics.TOP | Graphics.LEFT);
                    // pad single-digit values with a leading zero
                    if (state.option0Month > 8) {
                        state.drawNumber(g, 179, 78 + state.dialogY, state.option0Month + 1);
                    } else {
                        state.drawDigit(g, 184, 78 + state.dialogY, 0);
                        state.drawDigit(g, 189, 78 + state.dialogY, state.option0Month + 1);
                    }
                    g.drawImage(state.digitImages[10], 189, 78 + state.dialogY, Graphics.TOP | Graphics.LEFT);
                    if (state.option0Day > 9) {
                        state.drawNumber(g, 196, 78 + state.dialogY, state.option0Day);
                    } else {
                        state.drawDigit(g, 201, 78 + state.dialogY, 0);
                        state.drawDigit(g, 206, 78 + state.dialogY, state.option0Day);
                    }
                }
                if (!GameState.option1Enabled) {
                    if (state.cursor == 1) {
                        g.setColor(0xffffff);
                    } else {
                        g.setColor(0xa08840);
                    }
                    g.drawString(" ", 180, 97 + state.dialogY, Graphics.TOP | Graphics.HCENTER);
                } else {
                    if (state.cursor == 1) {
                        g.setColor(0xffffff);
                    } else {
                        g.setColor(0xa08840);
                    }
                    g.drawString(state.option1Label, 180, 97 + state.dialogY, Graphics.TOP | Graphics.HCENTER);
                    // The second row adds GameConfig.textOffsetY to the y of its digits; the first
                    // row does not.
                    state.drawNumber(g, 152, 98 + GameConfig.textOffsetY + state.dialogY, state.option1Year);
                    g.drawImage(state.digitImages[10], 172, 98 + GameConfig.textOffsetY + state.dialogY, Graphics.TOP | Graphics.LEFT);
                    if (state.option1Month > 8) {
                        state.drawNumber(g, 179, 98 + GameConfig.textOffsetY + state.dialogY, state.option1Month + 1);
                    } else {
                        state.drawDigit(g, 184, 98 + GameConfig.textOffsetY + state.dialogY, 0);
                        state.drawDigit(g, 189, 98 + GameConfig.textOffsetY + state.dialogY, state.option1Month + 1);
                    }
                    g.drawImage(state.digitImages[10], 189, 98 + GameConfig.textOffsetY + state.dialogY, Graphics.TOP | Graphics.LEFT);
                    if (state.option1Day > 9) {
                        state.drawNumber(g, 196, 98 + GameConfig.textOffsetY + state.dialogY, state.option1Day);
                    } else {
                        state.drawDigit(g, 201, 98 + GameConfig.textOffsetY + state.dialogY, 0);
                        state.drawDigit(g, 206, 98 + GameConfig.textOffsetY + state.dialogY, state.option1Day);
                    }
                }
            }
            state.drawOverlay(g, 0, -1);
            state.drawOverlay(g, -1, 1);
            // slide the dialog in, or out while closing
            if (!state.closing && state.dialogY < 0) {
                state.dialogY += 20;
            }
            if (!state.closing && state.dialogFade > 0) {
                state.dialogFade -= 10;
            } else if (state.closing && state.dialogFade < 50) {
                // While closing, dialogFade rises by 10 a frame and dialogY falls by 40 until it
                // passes -160. From 0, dialogY stops at -160 after four frames and dialogFade
                // reaches 50 on the fifth.
                state.dialogFade += 10;
                if (state.dialogY > -160) {
                    state.dialogY -= 40;
                }
                if (state.dialogFade >= 50) {
                    // Clearing menuActive here is what lets update go ahead with a pending
                    // transition.
                    state.subState = 0;
                    state.closing = false;
                    state.menuActive = false;
                }
            }
        }

        GameCanvas.instance.state.drawFrame(g, 0, 0);

        GameCanvas.instance.state.drawOverlay(g, 0, -1);

        // fadeStep counts down here, once per rendered frame, so the title's slide-in is tied to
        // the render rate.
        if (!transitioning && fadeStep > 0) {
            fadeStep -= 10;
        }
    }
}
