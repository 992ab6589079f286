package unnamed;

import javax.microedition.midlet.MIDlet;

/**
 * The game-wide object the screens share: chrome and saved data, music, the save store and the
 * running game.
 */
public final class GameCanvas {

    public static GameCanvas instance;

    public MIDlet midlet;
    public GameState state = new GameState();
    public SoundPlayer soundPlayer = new SoundPlayer();
    public Progress progress;
    // 0 when a screen was opened from the menu, 1 when from the game.
    public int sceneFlag;
    public PlayScreen gameState;
    public boolean musicOn;

    public GameCanvas(MIDlet midlet) {
        instance = this;
        this.midlet = midlet;
    }

    public void setScene(int id) {
        GameBootstrap.instance.screenManager.setScreen(id);
    }
}
