/*
 * Loads a numbered dialog script and splits its "d" value on "~" into a queue of entries, then
 * plays the entries one at a time in a speech bubble. An entry may start with
 * "portrait^expression^" prefixes. A non-negative expression first shows an icon for about 30
 * paint calls. The text is then wrapped to 200 pixels and typed out two lines at a time. paint
 * must run every frame, since it drives the bubble, icon and typing animations. advanceText drives
 * progress: the first press completes the current pair, the next moves on, and finished is set
 * once the queue is empty.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//对话框：逐字显示对话文本，并显示说话人头像与表情符号
public final class  DialogBox
{

    /**
     * Number of wrapped lines in the current entry, set when paint wraps the text.
     */
    private int lineCount;
    /**
     * Index of the first of the two wrapped lines on screen; advanceText moves it in steps of two.
     */
    private int lineIndex;
    private String currentText;
    private ScriptFile script;
    int dialogId;
    /**
     * True once the bubble has fully grown; until then no text is drawn and advanceText ignores
     * presses.
     */
    private boolean textReady;
    private Sprite buttonSprite;
    private Image bubbleImages[];
    /**
     * Half-width of the bubble in pixels, grown by 20 per frame and held at 120, which spans the
     * 240-pixel screen.
     */
    private int bubbleGrow;
    private Image faceImages[];
    /**
     * Portrait and expression keep their previous values when an entry carries no "^" prefix.
     */
    private int portrait;
    private int expression;
    private int faceX;
    private int faceY;
    /**
     * Counts paint calls while the expression icon is shown.
     */
    private int faceTimer;
    boolean finished;
    /**
     * Characters revealed so far on each of the two visible lines.
     */
    private int charCounts[];
    private Image tagImage;
    private int tagX;
    private int tagWidth;
    private  Vector entries,wrappedLines;
    /**
     * Portrait of the previous entry, compared in nextLine to decide whether the name tag and
     * bubble restart.
     */
    private int lastSpeaker;
    /**
     * Set once the first visible line is fully typed; the second line only starts typing after
     * that.
     */
    private boolean lineTyped;
    /**
     * Set when both visible lines are complete, either by typing or by the first advanceText
     * press.
     */
    private boolean lineDone;

    public DialogBox()
    {
        // Starting at -1 means the first loadDialog call loads any other id.
        dialogId = -1;
        lastSpeaker = -5;
        charCounts = new int[2];
    }

    public final void loadDialog(int n)
    {
        finished = false;
        // Calling again with the current id skips reloading and only clears finished, leaving the
        // queue and current text as they were.
        if(dialogId != n)
        {
            dialogId = n;
            script = new ScriptFile("/dialog/"+dialogId+".bin");
            String s2;
            // A missing "d" value falls back to a built-in text, so the box still gets one entry.
            if((s2 = script.readValue("d")) == null)
                s2 = "\u65E0\u5BF9\u8BDD\uFF01";
            String s[] = StringUtil.split(s2, "~");
            for(int i = 0; i < s.length; i++)
            {
                String s3 = s[i];
                if(entries == null)
                    entries = new Vector();
                // Null or blank pieces are not queued.
                if(s3 != null && s3.trim().length() > 0)
                {
                     entries.addElement(s3);
                }
            }
            currentText = nextLine();
        }
    }

    private void resetLine()
    {
        lineTyped = false;
        charCounts = new int[2];
        wrappedLines = null;
        lineDone = false;
    }

    private String nextLine()
    {
        String s = null;
        resetLine();
        lineIndex = 0;
        faceImages = null;
        if(entries != null && entries.size() > 0)
        {
            String[] s2;
            s = entries.elementAt(0).toString();
            if((s2 = StringUtil.split(s, "^")).length > 2)
            {
                portrait = Integer.parseInt(s2[0]);
                expression = Integer.parseInt(s2[1]);
                s = s2[2];
            }
            // When the speaker changes after a tag was shown, the tag, bubble width and textReady
            // reset, so the bubble grows again for the new speaker.
            if(tagImage != null && portrait != lastSpeaker)
            {
                tagImage = null;
                bubbleGrow = 0;
                textReady = false;
            }
            lastSpeaker = portrait;
            entries.removeElementAt(0);
        }
        return s;
    }

    public final void paint(Graphics g)
    {
        if(currentText != null)
        {
        	if(expression >=0)
        	{

                try
                {
                    // Icons load once per entry because nextLine nulls faceImages; anchor 20 is
                    // TOP|LEFT and 3 centres the second image.
                    if(faceImages == null)
                    {
                        faceImages = new Image[2];
                        faceImages[0] = Image.createImage("/dia/fuhao.png");
                        faceImages[1] = Image.createImage("/dia/fuhao"+expression+".png");
                        faceX = 50;
                        faceY = 50;
                        faceTimer = 0;
                    }
                    g.drawImage(faceImages[0], faceX, faceY, 20);
                    g.drawImage(faceImages[1], faceX+12, faceY+8, 3);
                    faceTimer++;
                    // After 31 paint calls the icon is dropped by setting expression to -1, so
                    // later frames take the text branch.
                    if(faceTimer>30)
                    {
                    	faceTimer=0;
                    	expression=-1;
                    }	
                }
                catch(Exception exception)
                {
                }
        	    
        	}else
        	{
        		 // resetLine clears the wrapped list on each advance, so the text is wrapped again
        		 // for every line pair.
        		 if(wrappedLines == null)
                 {
                     wrappedLines = StringUtil.wrapText(currentText, GameConfig.font, 200, "~");
                     lineCount = wrappedLines.size();
                 }
                 g.setClip(0, 0, 240, 320);
                 // Portrait -1 or higher gets the typed bubble at the bottom; lower values get the
                 // plain bubble higher up, with no typing.
                 if(portrait>=-1)
                 {
                	    drawText(g);
                 }    else
                 drawPlainText(g);
        	}
        }
    }

    /**
     * Returns true only after the last line pair of the last entry is passed. Example with
     * lineCount 5: lineIndex goes 0, 2, 4; at 4 the check 4 < 3 fails, so the next entry is
     * loaded, or finished is set if none is left.
     */
    public final boolean advanceText()
    {
        finished = false;
        if(!textReady)
            return false;
        if(!lineDone)
        {
            lineDone = true;
            return false;
        }
        if(lineIndex < lineCount - 2)
        {
            lineIndex += 2;
            resetLine();
        } else
        {
            currentText = nextLine();
            if(currentText == null)
                finished = true;
        }
        return finished;
    }

    /**
     * The bubble grows over six frames with half-widths 0, 20, 40, 60, 80 and 100, then clamps to
     * 120 and sets textReady. The middle image is tiled one pixel apart across 2*bubbleGrow
     * between the two caps, anchored bottom-left and bottom-right.
     */
    private void drawBubble(Graphics g, int y)
    {
        if(bubbleImages == null)
        {
            try
            {
                bubbleImages = new Image[3];
                bubbleImages[0] = Image.createImage("/dia/duihua0.png");
                bubbleImages[1] = Image.createImage("/dia/duihua1.png");
                bubbleImages[2] = Image.createImage("/dia/duihua2.png");
                buttonSprite = new Sprite("/spx/anjian.sprite","/spx/anjian.png");
            }
            catch(IOException ioexception) { }
        }
        for(int i = 0; i < (bubbleGrow << 1); i++)
            g.drawImage(bubbleImages[1], 120 - bubbleGrow + i, y, 36);

        g.drawImage(bubbleImages[0], 120 - bubbleGrow, y, 36);
        g.drawImage(bubbleImages[2], 120 + bubbleGrow, y, 40);
        bubbleGrow += 20;
        if(bubbleGrow >= 101)
        {
            bubbleGrow = 120;
            textReady = true;
        }
        // The button sprite shows and animates only once the pair is complete, marking that a
        // press will advance.
        if(textReady && lineDone)
        {
            buttonSprite.draw(g, 240-13, 317 - 10);
            buttonSprite.update();
        }
    }

    private void drawText(Graphics g)
    {
        // The tag image file is chosen by portrait-1, and tagX grows by 20 per frame up to the tag
        // width. For speakers other than 3 in dialogs up to 9, the tag slides in from the right
        // edge (BOTTOM|LEFT at 240-tagX); otherwise it slides in from the left (BOTTOM|RIGHT at
        // tagX).
        if(textReady && portrait >=0)
        {
            if(tagImage == null)
            {
                try
                {
                    tagImage = Image.createImage("/menu/tx"+(portrait-1)+".png");
                    tagWidth = tagImage.getWidth();
                    tagX = 0;
                }
                catch(IOException ioexception) { }
            }
            if(portrait!=3&& dialogId<=9)
            {
            	g.drawImage(tagImage, 240-tagX, 270, 36);
            }else
            g.drawImage(tagImage, tagX, 270, 40);
            tagX += 20;
            if(tagX > tagWidth)
                tagX = tagWidth;
        }
        drawBubble(g, 320);
        if(textReady)
        {
            g.setColor(0xffffff);
            for(int i = lineIndex; i < lineIndex + 2; i++)
            {
                if(i < lineCount)
                {
                    String s = wrappedLines.elementAt(i) + "";
                    // The revealed prefix is drawn before the count is raised, so a 5-character
                    // line takes six frames, showing 0 to 5 characters, and lineTyped is set on
                    // the frame that shows all five.
                    g.drawString(lineDone ? s : s.substring(0, charCounts[i - lineIndex]), 10, 270 + 23 * (i - lineIndex), 20);
                    int j;
                    // 说话人名字（全角冒号之前）用黄色重绘
                    if(i == 0 && (j = s.indexOf("\uFF1A")) > 0)
                    {
                        g.setColor(255, 228, 47);
                        g.drawString(s.substring(0, j).substring(0, charCounts[i - lineIndex] < j ? charCounts[i - lineIndex] : j), 10, 270 + 23 * (i - lineIndex), 20);
                        g.setColor(0xffffff);
                    }
                    // Only the first visible line counts up until it is typed, then the second;
                    // when there is no second line, lineDone is set once the first is typed.
                    if(i == lineIndex)
                    {
                        if(charCounts[0] < s.length())
                            charCounts[0]++;
                        else
                            lineTyped = true;
                    } else
                    if(lineTyped)
                        if(charCounts[1] < s.length())
                            charCounts[1]++;
                        else
                            lineDone = true;
                } else
                if(lineTyped && i == lineIndex + 1)
                    lineDone = true;
            }

        }
    }

    /**
     * Nothing here sets lineDone, so once the bubble is ready the first advanceText press only
     * marks it done and a second press moves on.
     */
    private void drawPlainText(Graphics g)
    {
        drawBubble(g, 183);
        if(textReady)
        {
            g.setColor(0xffffff);
            for(int i = lineIndex; i < lineIndex + 2; i++)
                if(i < lineCount)
                    g.drawString(wrappedLines.elementAt(i) + "", 10, 137 + 23 * (i - lineIndex), 20);

        }
    }
}
