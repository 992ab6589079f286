/*
 * Holds one Graphics and one Image, and on each drawSprite call draws that image with its top-left
 * corner at the given point.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws an entity's image onto a Graphics.
 */
public class Renderer {

    private Graphics graphics;
    private Image image;

    public Renderer(Graphics graphics, Image image) {
        this.graphics = graphics;
        this.image = image;
    }

    public void drawSprite(int x, int y) {
        graphics.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
    }
}
