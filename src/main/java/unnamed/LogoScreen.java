/*
 * Shows a logo centred on a white 240×320 screen for a fixed time, then hands over to the sound
 * screen.
 */
package unnamed;

import J2ME.GameView;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class LogoScreen implements GameView {
    private Image[] images;
    private int imageIndex = 0;
    private long elapsed;
    
    public LogoScreen() {
        try {
            images = new Image[1];
            images[0] = Image.createImage("/logo.png");
        } catch (Exception e) {}
    }
    
    public final void update() {
        // Each update counts as 50 ms, so 2000 ms takes 40 calls; with one image, the first step
        // past it drops the images and opens screen 1.
        elapsed += 50L;
        if (elapsed >= 2000L) {
            elapsed = 0L;
            imageIndex++;
            if (imageIndex >= images.length) {
                images = null;
                GameManager.instance.showScreen(1);
            }
        }
    }
    
    public final void paint(Graphics g) {
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, 240, 320);
        // Anchor 3 is HCENTER|VCENTER, centring the image at (120, 160).
        g.drawImage(images[imageIndex], 120, 160, 3);
    }
    
    public final void keyPressed(int key) {}
}
