package J2ME;

import javax.microedition.lcdui.Graphics;

/**
 * One screen of the game: GameCanvas calls update once per frame, render on each paint and onKey
 * for each key press (a release comes as code 1000).
 */
public interface GameScreen {

    void update();

    void render(Graphics g);

    void onKey(int key);
}
