package unnamed;

import javax.microedition.lcdui.Font;

/**
 * The font every screen draws its text with, and the height of one text line.
 */
public final class GameConfig {
    public static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    /**
     * Read once when the class loads; assigning a new font later leaves this height unchanged.
     */
    public static int lineHeight = font.getHeight();
}
