package J2ME;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import unnamed.GameManager;

/**
 * Full-screen canvas that runs the game loop: every 50 ms it updates the current view (unless
 * the game is paused) and repaints it. Keys go to the view; a release is sent as key 1000.
 */
public final class GameCanvas extends Canvas implements Runnable {
    private GameView view;
    
    public GameCanvas() {
        setFullScreenMode(true);
    }
    
    public final void setView(GameView view) {
        this.view = view;
    }
    
    public final void run() {
        while (true) {
            long start = System.currentTimeMillis();
            // Reads the view once, so a setView from another thread cannot change it between the
            // null check and the call.
            GameView current = view;
            if (current != null && (GameManager.instance == null || !GameManager.instance.paused)) {
                current.update();
            }
            repaint();
            serviceRepaints();
            // The sleep is shortened by the tick's own work, e.g. 20 ms of work sleeps 30 ms. A
            // tick over 50 ms still sleeps 1 ms so other threads can run.
            long wait = 50L - (System.currentTimeMillis() - start);
            try {
                Thread.sleep(wait > 0L ? wait : 1L);
            } catch (InterruptedException e) {}
        }
    }
    
    protected final void paint(Graphics g) {
        GameView current = view;
        if (current != null) {
            current.paint(g);
        }
    }
    
    protected final void keyPressed(int key) {
        GameView current = view;
        if (current != null) {
            current.keyPressed(key);
        }
    }
    
    protected final void keyReleased(int key) {
        GameView current = view;
        if (current != null) {
            // The key that was released is dropped; every release looks the same to the view.
            current.keyPressed(1000);
        }
    }
}
