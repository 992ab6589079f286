/*
 * Full-screen canvas that runs the game loop on its own thread and feeds input to a GameScreen:
 * each frame calls update, then repaint, and paint delegates to render. Nothing reaches the screen
 * until setHandler supplies one. Losing visibility raises a pause overlay that holds updates until
 * a nonzero key clears it.
 */
package J2ME;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import unnamed.GameBootstrap;
import unnamed.GameConfig;
import unnamed.ScreenManager;

public final class GameCanvas extends Canvas implements Runnable {

    private GameScreen handler;
    /**
     * Volatile because the run thread reads these while input and lifecycle callbacks change them.
     */
    private volatile boolean ready,
            running = true,
            paused = false;
    private long frameStart = 0L,
            frameEnd = 0L,
            frameTime = 0L,
            sleepTime = 0L;
    private boolean showPauseHint;

    public GameCanvas() {
        setFullScreenMode(true);
    }

    /**
     * A null screen only clears ready, leaving the previous handler stored but unused.
     */
    public final synchronized void setHandler(GameScreen h) {
        if (h != null) {
            handler = h;
            ready = true;
        } else {
            ready = false;
        }
    }

    protected final void paint(Graphics g) {
        if (ready) {
            // Any width other than 360 shows a message over a black 640 by 360 area instead of the
            // game, and run also skips update in that case.
            if (getWidth() != 360) {
                g.setColor(0);
                g.fillRect(0, 0, 640, 360);
                g.setColor(0xFFffff);
                g.drawString("Trò chơi này chỉ cho phép màn hình đứng", 320, 150, Graphics.TOP | Graphics.HCENTER);
            } else {
                g.setClip(0, 0, 360, 360);
                g.setFont(GameConfig.font);
                handler.render(g);
                if (showPauseHint) {
                    g.setColor(0);
                    g.fillRect(0, 0, 360, 360);
                    g.setColor(0xFFffff);
                    g.drawString("Ấn phím bất kỳ để tiếp tục", 180, 150, Graphics.TOP | Graphics.HCENTER);
                }
            }
        }
    }

    protected final void keyPressed(int c) {
        // Neu game chua san sang
        if (!ready) {
            return;
        }
        if (showPauseHint) {
            // Any nonzero key dismisses the overlay, and that key is not forwarded to the screen.
            if (c != 0) {
                paused = false;
                showPauseHint = false;
                if (GameBootstrap.instance.useScreenManager) {
                    GameBootstrap.instance.screenManager = ScreenManager.create();
                    GameBootstrap.instance.screenManager.setScreen(GameBootstrap.instance.screenManager.defaultScreen);
                }
            }
            return;
        }
        handler.onKey(c);
    }

    protected final void keyReleased(int c) {
        if (!ready) {
            return;
        }
        handler.onKey(1000);
    }

    // Chuyen vi tri cham thanh ma phim
    public final void pointerPressed(int x, int y) {
        // A touch is dropped until a handler is ready, and while the pause overlay shows.
        if (!ready || showPauseHint) {
            return;
        }
        // Zones are tested in order, so the corners win over the side bands: (20, 340) gives -6,
        // (180, 340) gives KEY_NUM0, (180, 300) gives -2, and a central touch like (180, 180)
        // falls through to -5.
        if (x < 40 && y > 320) {
            handler.onKey(-6);
            return;
        }
        if (x > 320 && y > 320) {
            handler.onKey(-7);
            return;
        }
        if (y > 320 && x > 160 && x < 200) {
            handler.onKey(Canvas.KEY_NUM0);
            return;
        }
        if (x > 80 && x < 280 && y < 80) {
            handler.onKey(-1);
            return;
        }
        if (x > 80 && x < 280 && y > 280) {
            handler.onKey(-2);
            return;
        }
        if (x < 80) {
            handler.onKey(-3);
            return;
        }
        if (x > 280) {
            handler.onKey(-4);
            return;
        }
        handler.onKey(-5);
    }

    public final void pointerReleased(int x, int y) {
        if (!ready) {
            return;
        }
        handler.onKey(1000);
    }

    public final void run() {
        while (running) {
            try {
                if (!paused) {
                    frameStart = System.currentTimeMillis();
                    // Neu co san sang thi tinh toan
                    if (getWidth() == 360 && ready && !showPauseHint) {
                        handler.update();
                    }
                    if (running && isShown()) {
                        repaint();
                    }
                    frameEnd = System.currentTimeMillis();
                    frameTime = frameEnd - frameStart;
                    // The sleep fills the rest of the frame budget, floored at 3 ms: with a budget
                    // of 50, a 20 ms frame sleeps 30 ms and a 60 ms frame still sleeps 3 ms.
                    sleepTime = GameConfig.frameMillis - frameTime;
                    if (sleepTime < 3L) {
                        sleepTime = 3L;
                    }
                    Thread.sleep(sleepTime);
                }
            } catch (Exception e) {
                System.out.println(getClass().getName());
                e.printStackTrace();
            }
        }
    }

    /**
     * The overlay flag, not paused, is what holds updates: showNotify clears paused, but update
     * stays off until a nonzero key clears the overlay.
     */
    protected final void hideNotify() {
        showPauseHint = true;
        repaint();
        paused = true;
        GameBootstrap.instance.screenManager.pause();
    }

    protected final void showNotify() {
        paused = false;
    }
}
