/*
 * Keeps at most one MIDI player open: play closes the old one, then builds, realizes, loops and
 * starts a new one only while GameCanvas.instance.musicOn is set. refresh applies
 * ScreenManager.volume to whichever player is open.
 */
package unnamed;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * Loops the music /sound/<id>.mid while music is on, at ScreenManager.volume.
 */
public final class SoundPlayer {

    Player player;

    public void play(int id) {
        // soundId is recorded even when music is off or the resource fails to load.
        ScreenManager.soundId = id;
        stop();
        if (!GameCanvas.instance.musicOn) {
            return;
        }
        try {
            player = Manager.createPlayer(getClass().getResourceAsStream("/sound/" + id + ".mid"), "audio/midi");
            player.realize();
            player.setLoopCount(-1);
            // The volume is set after realize, since MMAPI controls can't be had from an
            // unrealized player.
            refresh();
            player.start();
        } catch (Exception ignored) {
        }
    }

    public void stop() {
        if (player != null) {
            player.close();
            player = null;
        }
    }

    // Sets the playing music's volume.
    public void refresh() {
        if (player != null) {
            VolumeControl control = (VolumeControl) player.getControl("VolumeControl");
            if (control != null) {
                control.setLevel(ScreenManager.volume);
            }
        }
    }
}
