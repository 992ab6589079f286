/*
 * MIDlet entry point that starts the game through GameBootstrap on first launch and forwards
 * pauses to the game canvas.
 */
package J2ME;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.GameBootstrap;

public class MyMIDlet extends MIDlet {
	public Display m_display;

	protected void destroyApp(boolean unconditional) {
	}

	protected void pauseApp() {
		if (GameBootstrap.instance.canvas != null) {
			GameBootstrap.instance.canvas.hideNotify();
		}
	}

	protected void startApp() {
		try {
			// Only the first start creates the bootstrap; a later start just shows the existing
			// canvas again.
			if (m_display == null) {
				m_display = Display.getDisplay(this);
				new GameBootstrap(this);
			} else {
				m_display.setCurrent(GameBootstrap.instance.canvas);
			}
		} catch (Exception e) {
			destroyApp(false);
			notifyDestroyed();
		}
	}

}
