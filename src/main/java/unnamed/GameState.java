package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The chrome every screen draws (background, frame, soft-key labels, panels, digits), the main
 * menu's ring and save-slot dialog, and the saved data: score, stage, round and preferences.
 */
public final class GameState {

    public static boolean option0Enabled;
    public static boolean option1Enabled;

    // Chrome: while showHud is set, drawFrame lowers introTimer, the distance the chrome is
    // pushed off screen.
    public boolean showHud;
    public int introTimer;

    // Preferences, kept in record 3.
    public int[] settings = new int[1];
    public boolean musicOn;
    public boolean sfxOn;
    public boolean vibeOn;

    // Menu ring: pendingState 2 queues a turn in the pendingKey direction.
    public int menuAction;
    public int pendingState;
    public int pendingKey;

    // Save-slot dialog.
    public boolean menuActive;
    public boolean closing;
    public boolean dirty;
    public int cursor;
    public int selection;
    public int subState;
    public int dialogX = 91;
    public int dialogY = -160;
    public int dialogFade = 50;
    public String option0Label;
    public String option1Label;
    public int option0Year;
    public int option0Month;
    public int option0Day;
    public int option1Year;
    public int option1Month;
    public int option1Day;
    public Image settingsImage0;
    public Image settingsImage2;
    public Image savingImage;
    public Image savedImage;

    // The game.
    public int score;
    public int stage;
    public int round;
    public int animState;
    public boolean fadeOut;
    public int fadeLevel;

    // Digits 0-9, 10 '/', 11 '%'; arrows left, right, up, down.
    public Image[] digitImages = load("/ui/digit", 12);
    public Image[] arrowImages = load("/ui/arrow", 4);
    public Image panelImage;
    public Image rowImage;
    private Image[] backgroundImages = load("/ui/bg", 2);
    private Image[] frameImages = load("/ui/frame", 3);
    // Soft-key labels: 0 ok, 1 back, 2 off, 6 on.
    private Image[] labelImages = load("/ui/key", 7);
    private Image[] menuImages = load("/ui/menu", 6);

    public GameState() {
        try {
            panelImage = Image.createImage("/ui/panel.png");
            rowImage = Image.createImage("/ui/row.png");
        } catch (Exception ignored) {
        }
    }

    static Image[] load(String name, int count) {
        Image[] images = new Image[count];
        try {
            for (int i = 0; i < count; i++) {
                images[i] = Image.createImage(name + i + ".png");
            }
        } catch (Exception ignored) {
        }
        return images;
    }

    public void drawBackground(Graphics g, int i) {
        g.drawImage(backgroundImages[i], 0, 0, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Draws the top and bottom frame images, pushed off screen by introTimer. With bottom 0 (the
     * main menu) it also turns and draws the menu ring.
     */
    public void drawFrame(Graphics g, int top, int bottom) {
        if (showHud) {
            introTimer -= 10;
            if (introTimer <= 0) {
                introTimer = 0;
                showHud = false;
            }
        }
        g.drawImage(frameImages[top], 180, -introTimer, Graphics.TOP | Graphics.HCENTER);
        g.drawImage(frameImages[bottom], 180, 360 + introTimer, Graphics.BOTTOM | Graphics.HCENTER);
        if (bottom == 0) {
            if (pendingState == 2) {
                menuAction = (menuAction + (pendingKey == -3 ? 5 : 1)) % 6;
            }
            if (pendingState > 0) {
                pendingState--;
            }
            g.drawImage(arrowImages[0], 120, 300 + introTimer, Graphics.VCENTER | Graphics.RIGHT);
            g.drawImage(menuImages[menuAction], 180, 300 + introTimer, Graphics.VCENTER | Graphics.HCENTER);
            g.drawImage(arrowImages[1], 240, 300 + introTimer, Graphics.VCENTER | Graphics.LEFT);
        }
    }

    // Soft-key labels at the bottom corners; -1 draws none.
    public void drawOverlay(Graphics g, int left, int right) {
        if (left >= 0) {
            g.drawImage(labelImages[left], 0, 360 + introTimer, Graphics.BOTTOM | Graphics.LEFT);
        }
        if (right >= 0) {
            g.drawImage(labelImages[right], 360, 360 + introTimer, Graphics.BOTTOM | Graphics.RIGHT);
        }
    }

    public void drawPanel(Graphics g, int x, int y, int w, int h, int style, int dy) {
        g.setColor(0x14110d);
        g.fillRect(x, y + dy, w, h);
        g.setColor(0xa08840);
        g.drawRect(x, y + dy, w, h);
    }

    public void drawNumber(Graphics g, int x, int y, int n) {
        String digits = String.valueOf(n);
        for (int i = 0; i < digits.length(); i++) {
            drawDigit(g, x + i * 5, y, digits.charAt(i) - '0');
        }
    }

    public void drawDigit(Graphics g, int x, int y, int d) {
        g.drawImage(digitImages[d], x, y, Graphics.TOP | Graphics.LEFT);
    }

    // Loads score, stage and round of a save slot; an empty slot changes nothing.
    public void selectOption(int slot) {
        int[] saved = GameCanvas.instance.progress.readSlot(slot + 1);
        if (saved != null) {
            stage = saved[0];
            score = saved[1];
            round = saved[2];
        }
    }
}
