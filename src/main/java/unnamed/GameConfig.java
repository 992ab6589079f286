package unnamed;

import javax.microedition.lcdui.Font;

/**
 * Fixed values shared by the screens.
 */
public final class GameConfig {

    public static final Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    public static final int frameMillis = 50;
    public static final int lineSize = 20;
    // The second save slot's date sits one text line under its label.
    public static final int textOffsetY = font.getHeight();
    // Height of ScrollingText's box.
    public static final int boxHeight = 40;
}
