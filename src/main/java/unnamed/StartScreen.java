/*
 * Title screen: draws a background, a title and a blinking prompt, and opens the main menu when a
 * select key is pressed.
 */
package unnamed;

import J2ME.GameView;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class StartScreen implements GameView {
    private Image background;
    private Image titleImage;
    private Image promptImage;
    private int frameCount = 0;
    
    public StartScreen() {
        try {
            background = Image.createImage("/start.png");
            titleImage = Image.createImage("/menu/biaoti.png");
            promptImage = Image.createImage("/wenzi/renyijian.png");
        } catch (Exception e) {}
    }
    
    public final void update() {}
    
    public final void paint(Graphics g) {
        g.setColor(0);
        // Anchor 20 (TOP|LEFT) pins the background to the corner; anchor 33 below puts the
        // prompt's bottom centre at (120, 315).
        g.drawImage(background, 0, 0, 20);
        g.drawImage(titleImage, 120, 13, 17);
        
        // Blink the prompt: visible for half of every 10 frames
        frameCount = (frameCount < 10) ? frameCount + 1 : 0;
        if (frameCount % 10 < 5) {
            g.drawImage(promptImage, 120, 315, 33);
        }
    }
    
    public final void keyPressed(int key) {
        // 53 is the code of the 5 key; either key goes straight to the main menu.
        if (key == -5 || key == 53) {
            GameManager.instance.showScreen(3);
        }
    }
}
