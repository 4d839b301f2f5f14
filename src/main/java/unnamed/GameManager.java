/*
 * Runs the game's screens, its saved data and a four-entry item menu. The constructor binds the
 * display to a new GameCanvas on its own thread and shows the logo. It then sets the static
 * instance that screens use to call back, opens or seeds the record store, and loads item counts
 * from it. showScreen swaps the canvas's current view and drops references to earlier screens. The
 * stats array pairs each item's use count with its limit; the menu methods compare these pairs,
 * and applyItem writes the whole array back to record 4.
 */
package unnamed;

import J2ME.GameCanvas;
import J2ME.MyMIDlet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

public final class GameManager {
    /**
     * Assigned by the constructor; the screens reach the manager only through this field.
     */
    public static GameManager instance = null;
    
    // Game screens
    private LogoScreen logoScreen;
    private SoundScreen soundScreen;
    private StartScreen startScreen;
    private MainMenu mainMenu;
    private PlayScreen playScreen;
    
    // Core components
    public GameCanvas view;
    public Display display;
    public boolean paused;
    public SoundManager soundManager;
    public RecordStoreWrapper recordStore;
    
    // Game data arrays
    private String[] menuItems = new String[]{"大富翁", "双倍金钱", "高级厨师", "挑战模式"};
    /**
     * Length is itemCount << 1 = 14: indexes 0–6 hold use counts and 7–13 the limits, so item i's
     * limit is stats[i + itemCount].
     */
    private int[] stats;
    private int itemCount = 7;
    
    // Game state
    public int mode = 1;
    public int playerId = 1;
    public boolean soundOn;
    /** Set by the main menu's continue entry; the play screen resumes record 1 and clears it. */
    public boolean newGame;
    /**
     * -1 while free mode is closed, 0 or a stored number once it is open.
     */
    public int freeModeRecord;
    /**
     * Index into menuItems, kept within 0–3 by the wrapping in moveUp and moveDown.
     */
    int menuIndex;
    /**
     * Becomes 2 when item 1 reaches its limit, either on load or in applyItem.
     */
    int moneyMultiplier = 1;
    /**
     * Becomes 2 when item 2 reaches its limit, either on load or in applyItem.
     */
    int cookSpeed = 1;
    
    MyMIDlet midlet;
    
    public GameManager(MyMIDlet midlet) {
        // Initialize stats array
        stats = new int[itemCount << 1];
        
        this.midlet = midlet;
        
        // Initialize display system
        if (display == null) {
            display = Display.getDisplay(this.midlet);
        }
        
        // Initialize game view
        if (view == null) {
            view = new GameCanvas();
            display.setCurrent(view);
            // The canvas runs its loop on a separate thread, started before any screen view is
            // set.
            new Thread(view).start();
        }
        
        // Initialize sound manager
        soundManager = new SoundManager();
        showScreen(0); // Show logo screen
        instance = this;
        
        // Initialize record store
        if (recordExists("KCDRBBX")) {
            recordStore = new RecordStoreWrapper("KCDRBBX");
        } else {
            // Recreate the store with default records
            try {
                RecordStore.deleteRecordStore("KCDRBBX");
            } catch (RecordStoreException e) {}
            
            // Four records are added to the fresh store, so they take ids 1 to 4, the ids the rest
            // of the class reads them by.
            recordStore = new RecordStoreWrapper("KCDRBBX");
            // "111" is the empty marker: readRecord returns null for it.
            byte[] data = "111".getBytes();
            recordStore.addRecord(data, 0, data.length);
            
            data = "111".getBytes();
            recordStore.addRecord(data, 0, data.length);
            
            // "-1" in record 3 marks free mode as not yet open.
            data = "-1".getBytes();
            recordStore.addRecord(data, 0, data.length);
            
            data = "111".getBytes();
            recordStore.addRecord(data, 0, data.length);
        }
        
        // Load game stats and progress
        initStats();
        loadStats();
        
        // Record 3 holds the free-mode state as text; any other value that fails to parse becomes
        // 0, which counts as open.
        byte[] recordData = recordStore.getRecord(3);
        String recordString = new String(recordData, 0, recordData.length);
        if (recordString.equals("-1")) {
            freeModeRecord = -1;
        } else {
            try {
                freeModeRecord = Integer.parseInt(recordString);
            } catch (Exception e) {
                freeModeRecord = 0;
            }
        }
        
        // Free mode opens once the challenge item has been used up
        if (freeModeRecord == -1 && stats[3] >= stats[itemCount + 3]) {
            freeModeRecord = 0;
        }
    }
    
    /**
     * Unlisted ids change nothing. Cases 7 and 8 reuse a held play screen, so their mode number
     * only matters when none exists; case 3 clears it, so the next play entry builds a fresh one.
     */
    public final void showScreen(int screenId) {
        switch (screenId) {
            case 0: // Logo screen
                logoScreen = new LogoScreen();
                view.setView(logoScreen);
                break;
            case 1: // Sound screen
                logoScreen = null;
                soundScreen = new SoundScreen();
                view.setView(soundScreen);
                break;
            case 2: // Start screen
                soundScreen = null;
                startScreen = new StartScreen();
                view.setView(startScreen);
                break;
            case 3: // Main menu
                startScreen = null;
                playScreen = null;
                if (mainMenu == null) {
                    mainMenu = new MainMenu();
                }
                view.setView(mainMenu);
                break;
            case 7: // Play screen, mode 1
                mainMenu = null;
                if (playScreen == null) {
                    playScreen = new PlayScreen(1);
                }
                view.setView(playScreen);
                break;
            case 8: // Play screen, mode 2
                mainMenu = null;
                if (playScreen == null) {
                    playScreen = new PlayScreen(2);
                }
                view.setView(playScreen);
                break;
        }
    }
    
    // Record store operations
    private static boolean recordExists(String recordName) {
        boolean exists = true;
        RecordStore store = null;
        try {
            // Opens without creating, so a missing store raises RecordStoreNotFoundException
            // instead of being made.
            store = RecordStore.openRecordStore(recordName, false);
        } catch (RecordStoreNotFoundException e) {
            exists = false;
        } catch (Exception e) {
            // Any other failure still counts as existing
        } finally {
            try {
                // When opening failed, store is still null and the exception from this call is
                // swallowed here.
                store.closeRecordStore();
            } catch (Exception e) {}
        }
        return exists;
    }
    
    public final String readRecord(int recordId) {
        byte[] record = recordStore.getRecord(recordId);
        String recordString = new String(record, 0, record.length);
        // Returns null for the "111" marker so callers treat a never-written record as empty.
        return recordString.equals("111") ? null : recordString;
    }
    
    public final void saveScore(int chapter, int stage, int money) {
        StringBuffer buffer = new StringBuffer();
        // Stored as playerId~chapter~stage~money, for example "1~2~3~5000", in record 1.
        buffer.append(playerId).append("~").append(chapter).append("~").append(stage).append("~").append(money);
        byte[] data = buffer.toString().getBytes();
        // Replaces record 1 in place, so only the latest save is kept.
        recordStore.setRecord(1, data, 0, data.length);
    }
    
    public final void drawMenu(Graphics g) {
        g.setColor(40, 125, 106);
        // Box height is eight rows of (GameConfig.lineHeight + 2), enough for four items plus the button
        // row.
        g.fillRect(60, 70, 120, (GameConfig.lineHeight + 2) << 3);
        g.setColor(211, 108, 6);
        g.drawRect(60, 70, 120, (GameConfig.lineHeight + 2) << 3);
        g.setColor(134, 53, 0);
        g.drawRect(61, 71, 118, ((GameConfig.lineHeight + 2) << 3) - 2);
        g.setColor(233, 226, 38);
        // Anchors 36 (BOTTOM|LEFT) and 40 (BOTTOM|RIGHT) put the two labels on the box's bottom
        // edge against its left and right insides.
        g.drawString("确定", 63, 70 + ((GameConfig.lineHeight + 2) << 3) - 3, 36);
        g.drawString("返回", 177, 70 + ((GameConfig.lineHeight + 2) << 3) - 3, 40);
        
        for (int i = 0; i < menuItems.length; i++) {
            g.setColor((menuIndex == i) ? 0xff0000 : 0xffffff);
            // Anchor 17 (TOP|HCENTER) centres each label on x 120, the box's middle; with a
            // lineHeight of 16 the rows start at y 78, 96, 114 and 132.
            g.drawString(menuItems[i], 120, 78 + (GameConfig.lineHeight + 2) * i, 17);
        }
    }
    
    public final void moveUp() {
        if (menuIndex > 0) {
            menuIndex--;
        } else {
            // Wraps from the first entry to the last, so index 0 goes to 3.
            menuIndex = menuItems.length - 1;
        }
    }
    
    public final void moveDown() {
        if (menuIndex < menuItems.length - 1) {
            menuIndex++;
        } else {
            // Wraps from the last entry to the first, so index 3 goes to 0.
            menuIndex = 0;
        }
    }
    
    public final boolean isAvailable() {
        // Item 3 is unavailable once free mode is already open.
        if (menuIndex == 3 && freeModeRecord >= 0) return false;
        // With the default limit of 2, an item with count 0 is available and one with count 2 is
        // not.
        return stats[menuIndex] < stats[menuIndex + itemCount];
    }
    
    /**
     * Items 1–3 that are used up show message 33 and stop; item 0 instead has its count reset to 0
     * so it can be taken again. Otherwise a ResultScreen is constructed, without being kept here.
     */
    public final void select() {
        if (menuIndex != 0) {
            if (!isAvailable()) {
                playScreen.showMessage(33);
                return;
            }
        } else if (!isAvailable()) {
            stats[menuIndex] = 0;
        }
        
        new ResultScreen();
    }
    
    public final void applyItem(int item) {
        // Each use adds 2, so against the default limit of 2 one use exhausts an item: count 0
        // becomes 2, isAvailable turns false and the effect below fires.
        stats[menuIndex] += 2;
        
        // The effect applies only while a play screen exists and the item has just reached its
        // limit.
        if (playScreen != null && !isAvailable()) {
            switch (menuIndex) {
                case 0:
                    playScreen.money += 1000;
                    break;
                case 1:
                    moneyMultiplier = 2;
                    break;
                case 2:
                    cookSpeed = 2;
                    break;
                case 3:
                    if (freeModeRecord < 0) freeModeRecord = 0;
                    break;
            }
            playScreen.refresh();
        }
        
        // Writes all 14 counts and limits as 4-byte ints, a 56-byte record 4 that replaces the
        // "111" marker so loadStats reads it on the next start.
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            DataOutputStream dataOut = new DataOutputStream(byteOut);
            
            for (int i = 0; i < stats.length; i++) {
                dataOut.writeInt(stats[i]);
            }
            
            byte[] statsData = byteOut.toByteArray();
            recordStore.setRecord(4, statsData, 0, statsData.length);
            
            dataOut.close();
            byteOut.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private void loadStats() {
        try {
            // While record 4 still holds "111", the defaults from initStats stay.
            if (readRecord(4) != null) {
                byte[] statsData = recordStore.getRecord(4);
                ByteArrayInputStream byteIn = new ByteArrayInputStream(statsData);
                DataInputStream dataIn = new DataInputStream(byteIn);
                
                for (int i = 0; i < stats.length; i++) {
                    stats[i] = dataIn.readInt();
                    // Rechecked after every read; the last pass, made once all 14 ints are in,
                    // sets the final state.
                    if (stats[1] >= stats[itemCount + 1]) {
                        moneyMultiplier = 2;
                    }
                    if (stats[2] >= stats[itemCount + 2]) {
                        cookSpeed = 2;
                    }
                }
                
                dataIn.close();
                byteIn.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Only the limits are set; the counts keep the 0 the new array started with.
     */
    private void initStats() {
        for (int i = 0; i < itemCount; i++) {
            stats[i + itemCount] = 2;
        }
        stats[itemCount - 1 + itemCount] = 2; // Limit for the last item
    }
}
