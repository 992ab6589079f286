/*
 * Base for game objects with position, size and animation state; draw passes the renderer
 * coordinates relative to a view origin.
 */
package J2ME;

import unnamed.Renderer;

public abstract class Entity {

	public Renderer renderer;

	public int step = 2;
	public int hidden;
	public int frame;
	public int frameCount;
	public int x;
	public int y;
	public int offsetX;
	public int offsetY;
	public int velocityX;
	public int width;
	public int height;
	public int health;

	//<editor-fold defaultstate="collapsed" desc="Render">

	public final void draw(int posX, int posY) {
		// Any nonzero hidden value skips drawing.
		if (hidden == 0) {
			renderer.drawSprite(x - posX, y - posY);
		}
	}
	//</editor-fold>
}
