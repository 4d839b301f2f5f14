package unnamed;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * Plays the music tracks, /sound/N.mid, in a loop at volume 0 to 100.
 */
public final class SoundManager {
    public int volume;
    /** The track last played; the option panel plays it again when the volume rises from 0. */
    int track;
    Player player;
    
    public final void play(int track) {
        // Closes the current track first, so only one player exists.
        stop();
        this.track = track;
        try {
            player = Manager.createPlayer(getClass().getResourceAsStream("/sound/" + track + ".mid"), "audio/midi");
            player.realize();
            // -1 loops the track forever.
            player.setLoopCount(-1);
            // The volume is set before start so the track never plays at the old level.
            refresh();
            player.start();
        } catch (Exception e) {
            // If a later step fails, the created player stays in player, and the next stop closes
            // it.
            System.out.println("Play Sound ERR!");
        }
    }
    
    public final void stop() {
        if (player != null) {
            try {
                player.stop();
            } catch (Exception e) {}
            player.close();
            player = null;
        }
    }
    
    /** Applies volume to the playing player. */
    public final void refresh() {
        if (player != null) {
            VolumeControl control = (VolumeControl) player.getControl("VolumeControl");
            if (control != null) {
                control.setLevel(volume);
            }
        }
    }
}
