package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An animation whose frames stand side by side in one image. The .sprite file gives the frame
 * width (w), height (h) and count (n) as ScriptFile lines.
 */
public final class Sprite {
    private Image image;
    private int width;
    private int height;
    private int frameCount;
    private int frame;
    
    public Sprite(String spriteFile, String pngFile) throws IOException {
        ScriptFile data = new ScriptFile(spriteFile);
        // A missing key gives null, which makes parseInt throw NumberFormatException.
        width = Integer.parseInt(data.readValue("w"));
        height = Integer.parseInt(data.readValue("h"));
        frameCount = Integer.parseInt(data.readValue("n"));
        image = Image.createImage(pngFile);
    }
    
    /** Draws the current frame centred on x, y. */
    public final void draw(Graphics g, int x, int y) {
        // Frame k starts k widths from the image's left edge.
        g.drawRegion(image, frame * width, 0, width, height, 0, x, y, Graphics.HCENTER | Graphics.VCENTER);
    }
    
    /** Moves on to the next frame, wrapping after the last. */
    public final void update() {
        // n must be at least 1; a count of 0 makes this divide by zero.
        frame = (frame + 1) % frameCount;
    }
}
