package J2ME;

import javax.microedition.lcdui.Graphics;

/**
 * One screen of the game. GameCanvas calls update() once per 50 ms tick, paint(g) on each
 * repaint and keyPressed(key) for each key press; a key release arrives as key 1000.
 */
public interface GameView {
    /**
     * Not called while GameManager.instance.paused is true.
     */
    void update();
    
    void paint(Graphics g);
    
    void keyPressed(int key);
}
