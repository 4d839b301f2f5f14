/*
 * Sound on/off prompt shown over a dark background and panel. One key sets volume 50 and turns
 * sound on, the other sets volume 0 and turns it off; both start the panel's closing. paint draws
 * the prompt images once panelDone is set, and switches to screen 2 when panelDone and
 * panelClosing hold together.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import J2ME.GameView;

public final class  SoundScreen  extends RestaurantScreen implements GameView
{

    private Image soundImages[];

    public  SoundScreen()
    {
        try
        {
            soundImages = new Image[2];
            soundImages[0] = Image.createImage("/wenzi/shengyin.png");
            soundImages[1] = Image.createImage("/wenzi/shengyin2.png");
        }
        catch(Exception e)
        {
            System.out.println("Load SwitchImage ERR!");
        }
        setMenuIndices(false,0,2);
    }

    /**
     * Either key only sets the sound state and starts closing; the screen change waits for paint
     * to see the panel finish.
     */
    public final void keyPressed(int key)
    {
        switch(key)
        {
		default:
			break;
        case -6: //'\uFFFA'
			GameManager.instance.soundManager.volume = 50;
			GameManager.instance.soundOn = true;
			panelDone = false;
			panelClosing = true;
			break;

		case -7:
			GameManager.instance.soundManager.volume = 0;
			GameManager.instance.soundOn = false;
			panelDone = false;
			panelClosing = true;
			break;
        }
    }

    public final void update()
    {
    }

    public final void paint(Graphics g)
    {
        //外框窗口
        g.setColor(66, 51, 49);
        g.fillRect(0, 0, 240, 320);
        drawPanel(g,216,96,0,0,0);
        //面板关闭动画结束后切换画面
        if(panelDone && panelClosing)
        {
            // Both flags are cleared before switching, so a later visit starts with the panel
            // opening again.
            panelDone = false;
            panelClosing = false;
            GameManager.instance.showScreen(2);
        } else
        if(panelDone)
        {
            // The two prompt images appear only once the panel reports it is done and no close is
            // pending.
            g.drawImage(soundImages[0], 120, 145-10, Graphics.BOTTOM|Graphics.HCENTER);
            g.drawImage(soundImages[1], 120, 155-10, Graphics.TOP|Graphics.HCENTER);
        }
        drawBottomBar(g);
    }
}
