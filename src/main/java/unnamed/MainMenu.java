/*
 * Main menu screen with eight entries in two columns of four; the selected entry decides which
 * detail panel appears in the centre frame. The constructor loads the first image batch, starts
 * sound if enabled, and reads save record 1 as four "~"-separated integers. paint loads further
 * batches on its second and third calls and loads per-entry images lazily. keyPressed moves the
 * selection, cycles the player and the honour pages, and on confirm either nulls the image arrays
 * and opens another screen through showScreen, or ends the MIDlet.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import J2ME.GameView;

public final class  MainMenu  extends RestaurantScreen  implements  GameView 
{

    /**
     * Only this list's length is used here, to wrap the selection; the entries themselves are
     * drawn from images.
     */
    private String menuItems[] = {
        "\u65B0\u6E38\u620F", "\u81EA\u7531\u7ECF\u8425", "\u7EE7\u7EED\u6E38\u620F", "\u8363\u8A89\u6BBF\u5802", "\u8BBE\u7F6E", "\u5E2E\u52A9", "\u5173\u4E8E", "\u9000\u51FA"
    };
    private int menuState;//值为0到7 代表当前选择在哪一项
    /**
     * savedStats[0] above zero marks a save and picks its image; [1] and [2] are shown plus one,
     * and [3] is shown centred.
     */
    private int savedStats[];//游戏存档中的四个数据
    /**
     * Index of the honour page. rongyuImages holds three images per page, so pages 0 to 8 fit
     * below the shared slots 27 to 29.
     */
    private int selectedRecord;
    /**
     * For entry 3, 0 is the honour list page and 1 its detail page; selection changes set it back
     * to 0.
     */
    private  int subMode;
    /**
     * Counts paint calls so that the second and third calls load the next image batches.
     */
    private  int frameCount;
    /**
     * Pixels the selected item is pushed outward, rising from 0 to 6 after each selection change.
     */
    private int slideOffset;
    /**
     * One 12-step rise and fall from 0 to 3 and back, stepped once per paint by bobIndex; it moves
     * the title, the arrows and the side markers.
     */
    private int bobOffsets[];
    private  int bobIndex;

    private Image rongyuImages[];
    private Image menuImages[];
    private Image titleImage;

    public  MainMenu()
    {
        savedStats = new int[4];
        bobOffsets = (new int[] {
            0, 0, 1, 1, 2, 2, 3, 3, 2, 2, 
            1, 1
        });

        // Only stage 0 loads here; stages 1 and 2 wait for the first paint calls, spreading out
        // the loading.
        loadMenuImages(0);
        setMenuIndices(false, 0, 1);

        if(GameManager.instance.soundOn)
            GameManager.instance.soundManager.play(0);

        String s;
        // The record must hold at least four "~"-separated integers; fewer pieces raise
        // ArrayIndexOutOfBoundsException, and non-numbers raise NumberFormatException.
        if((s = GameManager.instance.readRecord(1)) != null)
        {
            String as[] = StringUtil.split(s, "~");
            for(int i = 0; i < savedStats.length; i++)
                savedStats[i] = Integer.parseInt(as[i]);

        }
        loadHonours();
    }

    public final void keyPressed(int i)
    {
        // While a message shows, only these four codes act, setting messageTimer to 0; every other
        // key is ignored.
        if(messageShowing)
        {
            switch(i)
            {
            case -5: //'\uFFFB'
            case 53: // '5'
            case -6: //'\uFFFA'
            case -7: //'\uFFF9'
                messageTimer = 0;
                break;
            }
            return;
        }
        // Keys come in pairs: digit 4 with -3 and 6 with -4 act sideways on the selected entry,
        // while 2 with -1 and 8 with -2 move the selection.
        switch(i)
        {
        default:
			break;
        case 52: // '4'
        case -3: //'\uFFFD'
            switch(menuState)
            {
            default:
			break;
            case 0: // '\0'
                // playerId cycles through 1..3 and wraps: 1 goes to 3 here, 3 goes to 1 on the
                // right key.
                if(GameManager.instance.playerId > 1)
                {
					GameManager.instance.playerId--;
                } else
                {
                    GameManager.instance.playerId = 3;
                }
                break;
            case 3: // '\003'
                if(subMode == 0)
                {
                    // Wraps over honourWon, so the honour pages follow that array's length.
                    selectedRecord = selectedRecord <= 0 ? honourWon.length - 1 : selectedRecord - 1;
                    resetText();
                }
                break;
            case 4: // '\004'
                handleMenuKey(i);
                break;
            case 5: // '\005'
                handleHelpKey(i);
                break;
            }
			break;
        case 54: // '6'
        case -4: //'\uFFFC'
            switch(menuState)
            {
            default:
			break;
            case 0: // '\0'
                if(GameManager.instance.playerId < 3)
                {
					GameManager.instance.playerId++;
                } else
                {
                    GameManager.instance.playerId = 1;
                }
                break;
            case 3: // '\003'
                if(subMode == 0)
                {
                    selectedRecord = selectedRecord >= honourWon.length - 1 ? 0 : selectedRecord + 1;
                    resetText();
                }
                break;
            case 4: // '\004'
                handleMenuKey(i);
                break;
            case 5: // '\005'
                handleHelpKey(i);
                break;
            }
			break;
        case 50: // '2'
        case -1: //'\uFFFF'
            // The selection wraps, so moving back from 0 gives 7. The per-entry state resets so
            // the next entry opens on its first page with fresh text.
            menuState = menuState <= 0 ? menuItems.length - 1 : menuState - 1;
            slideOffset = 0;
            subMode = 0;
            selectedRecord = 0;
            helpLines = null;
            resetText();
            break;
        case 56: // '8'
        case -2: //'\uFFFE'
            menuState = menuState >= menuItems.length - 1 ? 0 : menuState + 1;
            slideOffset = 0;
            subMode = 0;
            selectedRecord = 0;
            helpLines = null;
            resetText();
            break;
        case -7: //'\uFFF9'
            // -7 acts only to return from an honour detail page to its list page.
            if(menuState == 3 && subMode == 1)
            {
                subMode = 0;
                resetText();
            }
            break;
        case -5: //'\uFFFB'
        case -6:  //'\uFFFA
            switch(menuState)
            {
            default:
			break;
            // Each branch that leaves the menu nulls the three image fields before switching
            // screens.
            case 0: // '\0'
                menuImages = null;
                rongyuImages = null;
                titleImage = null;
                if(GameManager.instance.soundOn)
                    GameManager.instance.soundManager.stop();
                GameManager.instance.showScreen(7);
                break;

            case 1: // '\001'
                // Only offered once free mode is open (freeModeRecord non-negative).
                if(GameManager.instance.freeModeRecord >= 0)
                {

                    menuImages = null;
                    rongyuImages = null;
                    titleImage = null;
                    if(GameManager.instance.soundOn)
						GameManager.instance.soundManager.stop();
                    GameManager.instance.showScreen(8);
                }
                break;

            // Continue acts only when a save exists; it sets newGame and opens the same screen 7
            // as entry 0.
            case 2: // '\002'
                if(savedStats[0] > 0)
                {
                    GameManager.instance.newGame = true;
                    menuImages = null;
                    rongyuImages = null;
                    titleImage = null;
                    if(GameManager.instance.soundOn)
						GameManager.instance.soundManager.stop();
					
                    GameManager.instance.showScreen(7);
                }
                break;

            case 3: // '\003'
                if(subMode == 0)
                {
                    subMode = 1;
                    resetText();
                }
                break;
                
            // Exit stops sound, clears the view and ends the MIDlet.
            case 7: // '\007'
                GameManager.instance.soundManager.stop();
                GameManager.instance.view.setView(null);
                GameManager.instance.midlet.notifyDestroyed();
                break;
            }
            break;
         // Code 1000 goes to handleMenuKey whatever entry is selected.
         case 1000:
         handleMenuKey(i);
         break;
         
		}
    }
    

    public final void update()
    {
    }

    public final void paint(Graphics g)
    {
        // 前两帧分批加载其余菜单图片
        if(frameCount == 1)
            loadMenuImages(1);
        if(frameCount == 2)
            loadMenuImages(2);
        // On the first call frameCount is 0, so only stage-0 images exist; the null checks on
        // slots 3 and 25 below keep it from drawing batches that are not loaded yet.
        frameCount++;
        g.fillRect(0, 0, 240, 320);
        g.drawImage(menuImages[0], 0, 0, 20);
        // The title bobs down by up to 3 pixels; bobIndex wraps after 12 steps.
        g.drawImage(titleImage, 120, 13+bobOffsets[bobIndex], Graphics.TOP | Graphics.HCENTER);//标题即顶
        bobIndex++;
        if(bobIndex >bobOffsets.length-1)
        {
        	bobIndex=0;
        }	
             
            // Twenty-two copies placed 11 pixels apart cover x 0 to 231 along the bottom edge.
            g.drawImage(menuImages[1], 11*0, 320, Graphics.BOTTOM|Graphics.LEFT);
            g.drawImage(menuImages[1], 11*1, 320, Graphics.BOTTOM|Graphics.LEFT);
            g.drawImage(menuImages[1], 11*2, 320, Graphics.BOTTOM|Graphics.LEFT);
            g.drawImage(menuImages[1], 11*3, 320, Graphics.BOTTOM|Graphics.LEFT);
            g.drawImage(menuImages[1], 11*4, 320, Graphics.BOTTOM|Graphics.LEFT);
            g.drawImage(menuImages[1], 11*5, 320, Graphics.BOTTOM|Graphics.LEFT);
            g.drawImage(menuImages[1], 11*6, 320, Graphics.BOTTOM|Graphics.LEFT);
            g.drawImage(menuImages[1], 11*7, 320, Graphics.BOTTOM|Graphics.LEFT);
            g.drawImage(menuImages[1], 11*8, 320, Graphics.BOTTOM|Graphics.LEFT);
            g.drawImage(menuImages[1], 11*9, 320, Graphics.BOTTOM|Graphics.LEFT);
            g.drawImage(menuImages[1], 11*10, 320, Graphics.BOTTOM|Graphics.LEFT);
            g.drawImage(menuImages[1], 11*11, 320, Graphics.BOTTOM|Graphics.LEFT);
            g.drawImage(menuImages[1], 11*12, 320, Graphics.BOTTOM|Graphics.LEFT);
            g.drawImage(menuImages[1], 11*13, 320, Graphics.BOTTOM|Graphics.LEFT);
            g.drawImage(menuImages[1], 11*14, 320, Graphics.BOTTOM|Graphics.LEFT);
            g.drawImage(menuImages[1], 11*15, 320, Graphics.BOTTOM|Graphics.LEFT);
            g.drawImage(menuImages[1], 11*16, 320, Graphics.BOTTOM|Graphics.LEFT);
            g.drawImage(menuImages[1], 11*17, 320, Graphics.BOTTOM|Graphics.LEFT);
            g.drawImage(menuImages[1], 11*18, 320, Graphics.BOTTOM|Graphics.LEFT);
            g.drawImage(menuImages[1], 11*19, 320, Graphics.BOTTOM|Graphics.LEFT);
            g.drawImage(menuImages[1], 11*20, 320, Graphics.BOTTOM|Graphics.LEFT);
            g.drawImage(menuImages[1], 11*21, 320, Graphics.BOTTOM|Graphics.LEFT);
        
        // Entries 0 to 3 sit at x 38 and entries 4 to 7 at x 202, in rows 18 pixels apart from y
        // 217. The selected one swaps to the highlight bar (5 or 6) and label (index+15 instead of
        // index+7), and slides outward by slideOffset. Example: menuState 5 draws bar 6 and label
        // 20 at y 235.
        if(menuImages[3] != null)
        {
        	  int i;
              for(i = 0; i < 4; i++)
              {
                  g.drawImage(menuImages[menuState == i ? 5 : 3], 38 - (menuState == i ? slideOffset : 0), 217 + i * 18, 3);
                  g.drawImage(menuImages[menuState == i ? i + 15 : i + 7], 39 - (menuState == i ? slideOffset : 0), 217 + i * 18, 3);
              }

              for(int j = 4; j < 8; j++)
              {
                  g.drawImage(menuImages[menuState == j ? 6 : 4], 202 + (menuState == j ? slideOffset : 0), 217 + 18 * (j - 4), 3);
                  g.drawImage(menuImages[menuState == j ? j + 15 : j + 7], 201 + (menuState == j ? slideOffset : 0), 217 + 18 * (j - 4), 3);
              }

              // Arrows 42 and 43 sit 8 pixels above and 9 below the selected row and bob apart in
              // opposite directions; anchor 33 is BOTTOM|HCENTER.
              g.drawImage(menuImages[42], menuState<4 ?  38-slideOffset : 202+slideOffset, 217+18*(menuState%4)-8-bobOffsets[bobIndex], 33);
              g.drawImage(menuImages[43], menuState<4 ? 38-slideOffset : 202+slideOffset, 217+18*(menuState%4)+9+bobOffsets[bobIndex], Graphics.TOP|Graphics.HCENTER);
              if(slideOffset < 6)
                      slideOffset++;
        }

     
        g.drawImage(menuImages[2], 120, 173, Graphics.TOP | Graphics.HCENTER);
        switch(menuState)
        {
        default:
			break;
        case 0: // '\0'
            setMenuIndices(false, -1, -1);
            // Player art waits for stage 2, which fills slots 25 to 33.
            if(menuImages[25] != null)
            {
                g.drawImage(menuImages[25], 80-bobOffsets[bobIndex], 257, Graphics.TOP | Graphics.HCENTER);
                g.drawImage(menuImages[26], 160+bobOffsets[bobIndex], 257, Graphics.TOP | Graphics.HCENTER);
                g.drawImage(menuImages[27], 120, 192, Graphics.TOP | Graphics.HCENTER);
                // playerId 1..3 maps to images 28..30 and 31..33.
                g.drawImage(menuImages[28 + GameManager.instance.playerId - 1], 120, 212, Graphics.TOP | Graphics.HCENTER);
                g.drawImage(menuImages[31 + GameManager.instance.playerId - 1], 120, 267, 3);
            }
            setMenuIndices(false, 0, -1);
            break;

        case 1: // '\001'
            loadMenuImages(3);
            // A non-negative record is shown roughly centred: with 1234, digitCount is 4 and x is
            // 120 - 20/2 = 110.
            if(GameManager.instance.freeModeRecord >= 0)
            {
                // Image 37 belongs to stage 4, so that batch is requested here too; its null check
                // makes repeated per-frame calls load it only once.
                loadMenuImages(4);
                g.drawImage(menuImages[37], 120, 229, Graphics.TOP | Graphics.HCENTER);
                drawNumber(g, 120 - digitCount(GameManager.instance.freeModeRecord) * 5 / 2, 248, GameManager.instance.freeModeRecord, 0);
            } else
            {
                g.drawImage(menuImages[34], 120, 230, Graphics.TOP | Graphics.HCENTER);
            }
            setMenuIndices(false, -1, -1);
            break;

        case 2: // '\002'
            int j;
            loadMenuImages(4);
            // Three labels, images 35 to 37, at y 194, 229 and 264.
            for(j = 0; j < 3; j++)
                g.drawImage(menuImages[j + 35], 120, 194 + j * 35, Graphics.TOP | Graphics.HCENTER);

            if(savedStats[0] > 0)
            {
                // A savedStats[0] of 1 to 3 selects images 38 to 40.
                g.drawImage(menuImages[37 + savedStats[0]], 120, 210, Graphics.TOP | Graphics.HCENTER);
                drawNumberRight(g, 117, 248, savedStats[1] + 1, 0);
                drawNumber(g, 118, 251, -11, 0);
                drawNumber(g, 124, 248, savedStats[2] + 1, 0);
                drawNumber(g, 120 - digitCount(savedStats[3]) * 5 / 2, 283, savedStats[3], 0);
                setMenuIndices(false, 0, -1);
            } else
            {
                // Without a save, image 41 is drawn 19 pixels under each label.
                for(j = 0; j < 3; j++)
                    g.drawImage(menuImages[41], 120, 194 + j * 35 + 19, Graphics.TOP | Graphics.HCENTER);

                setMenuIndices(false, -1, -1);
            }
            break;

        case 3: // '\003'
            if(subMode == 0)
            {
                // Called every frame, but each page's images load only once.
                loadRongyu(selectedRecord);
                g.drawImage(rongyuImages[selectedRecord * 3], 120, 192, Graphics.TOP | Graphics.HCENTER);
                g.drawImage(rongyuImages[27], 80-bobOffsets[bobIndex], 229, Graphics.TOP | Graphics.HCENTER);
                g.drawImage(rongyuImages[28], 160+bobOffsets[bobIndex], 229, Graphics.TOP | Graphics.HCENTER);

                // A record with honourWon 1 shows its unlocked image and feedback text.
                // Otherwise the locked image is drawn with the overlay and a tip.
                if(honourWon[selectedRecord] == 1)
                    g.drawImage(rongyuImages[selectedRecord * 3 + 2], 120, 232, 3);
                else
                {
                    g.drawImage(rongyuImages[selectedRecord * 3 + 1], 120, 232, 3);
                    g.drawImage(rongyuImages[29], 120, 232, 3);
                }
                String s3;
                if(honourWon[selectedRecord] == 1)
                {
                    s3 = feedbackTexts[selectedRecord];
                } else
                {
                    s3 = tipTexts[selectedRecord];
                }
                drawText(g, s3, 65, 254, 110, 42, 1);
                setMenuIndices(false, 4, -1);
                break;
            }
            
            g.drawImage(rongyuImages[selectedRecord * 3], 120, 192, Graphics.TOP | Graphics.HCENTER);
            // The detail page shows the unlock text in a taller box; -7 returns to the list.
            drawText(g, unlockTexts[selectedRecord], 65, 207, 110, 90, 1);
            setMenuIndices(false, -1, 1);
            break;

        case 4: // '\004'
            drawOptionPanel(g, 192);

            setMenuIndices(false, -1, -1);
            break;

        case 5: // '\005'
            drawHelpPanel(g, 192);

            setMenuIndices(false, -1, -1);
            break;

        case 6: // '\006'
            if(statusImages == null)
            {
                try
                {
                    statusImages = new Image[1];
                }
                catch(Exception e)
                {
                    System.out.println("Load BGImage ERR!");
                }
            }
            // The text is wrapped once per visit, since moving the selection nulls helpLines.
            // Scrolling starts at -50, so the text enters from below.
            if(helpLines == null)
            {
                helpLines = StringUtil.wrapText("\u793A\u4F8B\u6E38\u620F\u5DE5\u4F5C\u5BA4~\u7535\u8BDD:000-00000000~\u90AE\u7BB1:support@studio.example ~<mailto:support@studio.example>~\u7F51\u7AD9: www.studio.example", 
						GameConfig.font, 100, "~");
                helpScroll = -50;
            }
            g.setColor(255, 255, 255);
            g.setClip(0, 192, 240, 107);
            for(int l = 0; l < helpLines.size(); l++)
                g.drawString((String) helpLines.elementAt(l), 70, 210 + GameConfig.lineHeight * l - helpScroll, Graphics.TOP | Graphics.LEFT);

            // helpScroll climbs 2 per frame until the text has scrolled its full height, then
            // restarts at -120. The clip limits drawing to y 192 to 298 and is reset to the full
            // screen afterwards.
            if(helpScroll < helpLines.size() * GameConfig.lineHeight)
                helpScroll += 2;
            else
                helpScroll = -120;
            g.setClip(0, 0, 240, 320);

            setMenuIndices(false, -1, -1);
            break;

        case 7: // '\007'
            // The quit prompt image is loaded on the first visit only.
            if(selectImages == null)
            {
                try
                {
                    selectImages = new Image[1];
                    selectImages[0] = Image.createImage("/wenzi/shifoudayang.png");
                }
                catch(Exception e)
                {
                    System.out.println("Load QuitImage ERR!");
                }
            }
            g.drawImage(selectImages[0], 120, 228, Graphics.TOP | Graphics.HCENTER);

            setMenuIndices(false, 0, -1);
            break;
        }
        // The bottom bar and any message overlay are drawn last, so they cover the panel.
        drawBottomBar(g);
        if(messageShowing)
            drawMessage(g);
        
    }

    /**
     * Slots 27 to 29 are shared by all pages; page index uses slots index*3 to index*3+2 for its
     * title, locked and unlocked images. A failed load is swallowed. Only slot index*3 is checked,
     * so a page whose first image loaded is not retried.
     */
    private void loadRongyu(int index)
    {
        try
        {
            if(rongyuImages == null)
            {
                rongyuImages = new Image[30];
                rongyuImages[27] = Image.createImage("/all/jiantou.png");
                rongyuImages[28] = Image.createImage("/all/jiantou2.png");
                rongyuImages[29] = Image.createImage("/rongyu/weihuode.png");
            }
            if(rongyuImages[index * 3] == null)
            {
                rongyuImages[index * 3] = Image.createImage("/rongyu/ry" + (index + 1) + ".png");
                rongyuImages[(index * 3) + 1] = Image.createImage("/rongyu/rya" + (index+1) + ".png");
                rongyuImages[(index * 3) + 2] = Image.createImage("/rongyu/ryl" + (index+1) + ".png");
            }
        }
        catch(Exception e)
        {
        }
    }

    /**
     * Counts the characters of the decimal form, so a minus sign counts: -11 gives 3 and 0 gives
     * 1.
     */
    private static int digitCount(int n)
    {
        return String.valueOf(n).length();
    }

    /**
     * Stage 0 must run first because it allocates the 44-slot array. Stages 1 and 2 are each
     * called once from paint, while stages 3 and 4 check a slot first, so their per-frame calls
     * load only once. Any failure prints a message and leaves that stage's remaining slots null.
     */
    private void loadMenuImages(int stage)
    {
        try
        {
            int i;
            if(stage == 0)
            {
                menuImages = new Image[44];

                menuImages[0] = Image.createImage("/start.png");
                menuImages[1] = Image.createImage("/menu/kuang2.png");
                menuImages[2] = Image.createImage("/menu/kuang.png");
                menuImages[42] = Image.createImage("/all/jiantou3.png");
                menuImages[43] = Image.createImage("/all/jiantou4.png");
                titleImage = Image.createImage("/menu/biaoti.png");
            } else if(stage == 1)
            {
                menuImages[3] = Image.createImage("/menu/caidantiao1.png");
                menuImages[4] = Image.createImage("/menu/caidantiao2.png");
                menuImages[5] = Image.createImage("/menu/caidantiao3.png");
                menuImages[6] = Image.createImage("/menu/caidantiao4.png");

                // Files 1 to 8 fill slots 7 to 14 with the normal labels, and files 10 to 17 fill
                // slots 15 to 22 with the highlighted ones.
                for(i = 0; i < 8; i++)
                {
                    menuImages[i + 7] = Image.createImage("/wenzi/zhuzi" + (i + 1) + ".png");
                    menuImages[i + 7 + 8] = Image.createImage("/wenzi/zhuzi" + (i + 1 + 9) + ".png");
                }

            }
            if(stage == 2)
            {
                menuImages[25] = Image.createImage("/all/jiantou.png");
                menuImages[26] = Image.createImage("/all/jiantou2.png");
                menuImages[27] = Image.createImage("/menu/qingxuanze.png");

                // Slots 28 to 30 and 31 to 33 hold the three player choices, indexed by playerId 1
                // to 3.
                for(i = 0; i < 3; i++)
                {
                    menuImages[i + 28] = Image.createImage("/menu/zp" + (i + 1) + ".png");
                    menuImages[i + 31] = Image.createImage("/menu/d" + (i + 1) + ".png");
                }

            }
            if(stage == 3)
            {
                if(menuImages[34] == null)
                    menuImages[34] = Image.createImage("/menu/tiaozhan.png");
            } else if(stage == 4 && menuImages[35] == null)
            {
                for(i = 0; i < 6; i++)
                    menuImages[i + 35] = Image.createImage("/menu/jx" + (i + 1) + ".png");

                menuImages[41] = Image.createImage("/wenzi/wu.png");
            }
        }
        catch(Exception exception)
        {
            System.out.println("Load MenuImage ERR!");
        }
    }
}
