package unnamed;

import J2ME.GameScreen;

/**
 * Builds the screen for an id and hands it to the canvas. Also holds the music volume and the id
 * of the music last started.
 */
public final class ScreenManager {

    public static int volume = 50;
    public static int soundId;

    public int defaultScreen = 0;

    public static ScreenManager create() {
        return new ScreenManager();
    }

    public void setScreen(int id) {
        GameScreen screen;
        switch (id) {
            case 0:
                screen = new LogoScreen();
                break;
            case 1:
                screen = new SoundScreen();
                break;
            case 2:
                screen = new StartScreen();
                break;
            case 3:
                screen = new MenuScreen();
                break;
            case 4:
                screen = new HelpMenu();
                break;
            case 5:
                screen = new CreditsScreen();
                break;
            case 6:
                screen = new SettingsScreen();
                break;
            default: // 7
                screen = new PlayScreen();
                break;
        }
        GameBootstrap.instance.canvas.setHandler(screen);
    }

    public void pause() {
        GameCanvas.instance.soundPlayer.stop();
    }
}
