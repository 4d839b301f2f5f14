package J2ME;

import javax.microedition.midlet.MIDlet;

import unnamed.GameManager;

/**
 * The MIDlet the phone starts. The first startApp creates the GameManager; pauseApp and
 * startApp pause and resume the game loop.
 */
public final class MyMIDlet extends MIDlet {
    
    protected final void startApp() {
        // Only the first start builds the GameManager; a start after a pause only clears paused.
        if (GameManager.instance == null) {
            new GameManager(this);
        } else {
            GameManager.instance.paused = false;
        }
    }
    
    protected final void pauseApp() {
        if (GameManager.instance != null) {
            GameManager.instance.paused = true;
        }
    }
    
    protected final void destroyApp(boolean unconditional) {
        if (GameManager.instance != null) {
            // Only the music is stopped; nothing is saved here.
            GameManager.instance.soundManager.stop();
        }
    }
}
