/*
 * Runs one restaurant stage at a time on top of the state kept in RestaurantScreen. update
 * advances the cook, upgrade, hire and clean timers, brings customers, sells plates from the
 * counter and ends the stage when its clock runs out. keyPressed routes each key by what is open:
 * first the back question, then the stage dialog, then the result panel, then any other panel, and
 * otherwise the machines. An open panel stops the clock, and choose applies the panel's selection.
 * endStage opens the result panel, whose keys replay, save, start the next stage through
 * startStage or return through GameManager; paint draws all of it from the same fields.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

import J2ME.GameView;

/**
 * The restaurant. Mode 1 plays the stages of the three chapters, mode 2 is free mode. Keys 1-9
 * cook on the nine machines or send their dishes to the counter, 0 sends every plate; customers
 * buy the dishes they want from the counter. The left soft key opens the management menu, the
 * right soft key the item shop.
 */
public final class PlayScreen extends RestaurantScreen implements GameView {
    // Constants that no table gives, in 50 ms ticks where they are times
    private static final int COOK_TICKS = 60;
    /**
     * An upgrade runs 100 ticks, five seconds at 50 ms a tick.
     */
    private static final int UPGRADE_TICKS = 100;
    /**
     * After the half wait of 30 ticks that startStage sets, a customer slot is offered every 60
     * ticks, three seconds.
     */
    private static final int CUSTOMER_TICKS = 60;
    /**
     * The counter holds at most six plates; send stops there and sell shifts the remaining plates
     * left.
     */
    private static final int COUNTER_SIZE = 6;
    private static final int DISH_PRICE = 50; // price of a dish per machine level
    private static final int HIRE_COST = 300;
    private static final int UPGRADE_COST = 200;
    /**
     * The last stage has overall index CHAPTERS * STAGES - 1 = 17 counted from 0, which gameOver
     * tests.
     */
    private static final int CHAPTERS = 3;
    private static final int STAGES = 6;
    /** Stages counted over all chapters whose wins count toward honours 0-2: 1-1, 1-5 and 3-5. */
    private static final int[] HONOUR_STAGES = {0, 4, 16};
    /** The count of honourCounts[i] that wins honour i. */
    private static final int[] HONOUR_GOALS = {1, 1, 1, 50, 5, 10000, 30, 100, 18};
    
    // Panels
    private static final int NONE = 0;
    /**
     * Values of panel. With NONE the machine keys act and the clock runs; endStage opens RESULT,
     * and choose or the keys open the rest.
     */
    private static final int MANAGE = 1;
    private static final int BUY = 2;
    private static final int HIRE = 3;
    private static final int UPGRADE = 4;
    private static final int MOVE_FROM = 5;
    private static final int MOVE_TO = 6;
    private static final int SHOP = 7;
    private static final int RESULT = 8;
    
    /**
     * Rows of the MANAGE panel; choose acts on cursor 0 to 5 in this order, so the rows and its
     * cases must stay in step.
     */
    private String[] manageItems = {
        "\u8d2d\u4e70\u8bbe\u5907", "\u62db\u8058\u4eba\u624b", "\u5347\u7ea7\u8bbe\u5907",
        "\u4eba\u5458\u8c03\u6574", "\u6e05\u7406\u5783\u573e", "\u8fd4\u56de\u4e3b\u83dc\u5355"
    };
    
    /**
     * 1 plays the story stages, 2 is free mode; it picks the constructor path, the BUY zone limit,
     * honour counting and the result keys.
     */
    private int mode;
    private int chapter;
    /**
     * Which panel takes the keys, one of the constants above.
     */
    private int panel;
    /**
     * Zone picked in MOVE_FROM, read again by MOVE_TO.
     */
    private int moveFrom;
    /**
     * Non-null while the stage dialog shows; it stops update and takes every key.
     */
    private DialogBox dialog;
    /**
     * Ticks left in the stage, counted down once per running update.
     */
    private int timeLeft;
    /**
     * machineLevels as they stood when the screen was made; startStage restores them, so upgrades
     * bought during a stage end with it.
     */
    private int[] firstLevels = new int[9];
    /**
     * Machine index of each plate in the order sent; only the first counterCount entries count.
     */
    private int[] counter = new int[COUNTER_SIZE];
    private int counterCount;
    /** The machine whose dish each of the three customers wants, -1 for nobody. */
    private int[] customers = new int[3];
    private int customerTimer;
    /**
     * Staff count, 1 at the start of each stage, raised when a hire finishes and capped by
     * maxStaff when hiring.
     */
    private int hired;
    /**
     * Ticks left of a pending hire; 0 means none runs, and HIRE refuses another meanwhile.
     */
    private int hireTimer;
    /**
     * Ticks left of the clean-up; 0 means none runs, and another clean is refused meanwhile.
     */
    private int cleanTimer;
    /** Stage 1-1 of a new game: 0 shows message 26 next, then 27 and 28; -1 shows none. */
    private int tutorialStep = -1;
    /**
     * Set by endStage when the takings reached the stage's goal; it picks the result keys and
     * labels.
     */
    private boolean won;
    private Random random = new Random();
    
    public PlayScreen(int mode) {
        this.mode = mode;
        loadHonours();
        System.arraycopy(machineLevels, 0, firstLevels, 0, 9);
        GameManager game = GameManager.instance;
        stage = 0;
        if (mode == 2) {
            chapter = 0;
        } else if (game.newGame) {
            // Record 1 holds playerId~chapter~stage~money, as saveScore writes it.
            String[] saved = StringUtil.split(game.readRecord(1), "~");
            // Reached only when GameManager's newGame flag is set: progress is restored from the
            // saved fields and the flag cleared, so a later PlayScreen does not reload unless the
            // flag is set again.
            game.playerId = Integer.parseInt(saved[0]);
            chapter = Integer.parseInt(saved[1]);
            stage = Integer.parseInt(saved[2]);
            money = Integer.parseInt(saved[3]);
            game.newGame = false;
        } else {
            // Otherwise the chapter comes from playerId, which counts from 1; chapter 0 also
            // starts the tutorial messages.
            chapter = game.playerId - 1;
            if (chapter == 0) {
                tutorialStep = 0;
            }
        }
        startStage();
    }
    
    /** A new stage owns machine 0 with one staff member in zone 0; funds carry over. */
    private void startStage() {
        // Every machine goes back to unowned, with no timer and no plates, and its level and dish
        // price come back from firstLevels; a level 2 machine sells for 100.
        for (int i = 0; i < 9; i++) {
            machineStates[i] = 0;
            machineTimers[i] = 0;
            machineCounts[i] = 0;
            machineLevels[i] = firstLevels[i];
            dishValue[i] = DISH_PRICE * machineLevels[i];
        }
        // Machine 0 and zone 0 are owned from the start, so addCustomer always finds a machine
        // with a nonzero state to pick.
        machineStates[0] = 1;
        zoneStates[0] = 1;
        zoneStates[1] = 0;
        zoneStates[2] = 0;
        hired = 1;
        hireTimer = 0;
        cleanTimer = 0;
        counterCount = 0;
        customers[0] = customers[1] = customers[2] = -1;
        // The first customer comes after 30 ticks rather than a full wait.
        customerTimer = CUSTOMER_TICKS / 2;
        totalEarned = 0;
        totalSpent = 0;
        // timeLimit / 10 whole seconds at 20 ticks each; a timeLimit of 600 gives 1200 ticks, and
        // integer division drops any remainder below 10 first.
        timeLeft = timeLimit / 10 * 20;
        panel = NONE;
        startFlash(0);
        // The chapter's dialog opens only on its first stage in story mode.
        if (mode == 1 && stage == 0) {
            dialog = new DialogBox();
            dialog.loadDialog(chapter);
        }
    }
    
    /** Called by GameManager after an item is bought: closes the shop. */
    public final void refresh() {
        panel = NONE;
    }
    
    public final void update() {
        // Time stands still while a panel, the dialog or the back question is open.
        if (dialog != null || panel != NONE || (messageShowing && isSaveMessage)) {
            return;
        }
        // Tutorial chain: the first running tick shows message 26, a finished cook then shows 27
        // and a send shows 28, each step firing once.
        if (tutorialStep == 0) {
            showMessage(26);
            tutorialStep = 1;
        }
        for (int i = 0; i < 9; i++) {
            // Each running timer counts down by one; reaching 0 ends either cooking (state 2) or
            // an upgrade (state 3), and the machine goes back to idle state 1.
            if (machineTimers[i] > 0 && --machineTimers[i] == 0) {
                if (machineStates[i] == 2) {
                    // A finished cook adds as many plates as the level, capped at machineSlots:
                    // level 2 holding 3 plates with 4 slots ends at 4.
                    machineCounts[i] = Math.min(machineCounts[i] + machineLevels[i], machineSlots[i]);
                    if (tutorialStep == 1) {
                        showMessage(27);
                        tutorialStep = 2;
                    }
                } else {
                    // A finished upgrade raises level and price, so a level 1 machine becomes
                    // level 2 and sells for 100.
                    machineLevels[i]++;
                    dishValue[i] = DISH_PRICE * machineLevels[i];
                    showMessage(18);
                }
                machineStates[i] = 1;
            }
        }
        if (hireTimer > 0 && --hireTimer == 0) {
            // The new member joins the zone with fewest staff among those holding a machine.
            int zone = 0;
            // The search starts from zone 0 whether or not it holds a machine; with staff {2,1,0}
            // and no machine in zone 2, zone 1 gets the new member.
            for (int z = 1; z < 3; z++) {
                if (zoneHasMachine(z) && zoneStates[z] < zoneStates[zone]) {
                    zone = z;
                }
            }
            zoneStates[zone]++;
            hired++;
            // Honour 6 counts every finished hire.
            honourCounts[6]++;
        }
        // The clean-up only locks out another clean until its timer ends, and then message 20
        // shows.
        if (cleanTimer > 0 && --cleanTimer == 0) {
            showMessage(20);
        }
        if (--customerTimer <= 0) {
            customerTimer = CUSTOMER_TICKS;
            addCustomer();
        }
        // Sales run every tick, so a plate sells as soon as a customer wanting it is present.
        sell();
        // The clock runs only while nothing is open; endStage opens RESULT, which itself stops
        // further updates.
        if (--timeLeft <= 0) {
            endStage();
        }
    }
    
    private void addCustomer() {
        // Fills the first empty slot only, one customer per call, and does nothing while all three
        // wait. The dish is drawn at random, retrying until the machine has a nonzero state, which
        // machine 0 has after startStage.
        for (int c = 0; c < customers.length; c++) {
            if (customers[c] < 0) {
                int want;
                do {
                    want = random.nextInt(9);
                } while (machineStates[want] == 0);
                customers[c] = want;
                return;
            }
        }
    }
    
    /** Each customer whose dish is on the counter buys it. */
    private void sell() {
        // A customer buys at most one plate, the first match from the front: clearing their slot
        // to -1 ends the inner loop.
        for (int c = 0; c < customers.length; c++) {
            for (int k = 0; customers[c] >= 0 && k < counterCount; k++) {
                if (counter[k] == customers[c]) {
                    // The price is the dish value at the time of sale; honour 3 counts sales of
                    // machine 0 dishes and honour 7 counts every sale.
                    updateMoney(true, dishValue[customers[c]]);
                    if (customers[c] == 0) {
                        honourCounts[3]++;
                    }
                    honourCounts[7]++;
                    // Removing index k shifts the later plates left: with [0,3,0] and k = 1 the
                    // count drops to 2 and one entry moves, leaving [0,0].
                    counterCount--;
                    System.arraycopy(counter, k + 1, counter, k, counterCount - k);
                    customers[c] = -1;
                }
            }
        }
    }
    
    /**
     * The takings join the funds; in free mode takings above the record become the record. Every
     * honour whose count has reached its goal is won, and record 2 keeps them.
     */
    private void endStage() {
        // The takings move into money and totalEarned is zeroed, so the funds sum money +
        // totalEarned stays the same across the move.
        lastTotal = totalEarned;
        money += totalEarned;
        totalEarned = 0;
        // n numbers the stage over all chapters, chapter 1 stage 2 giving 8; past the end of
        // priceSteps its last step is used, and a win needs three times that step.
        int n = chapter * STAGES + stage;
        won = lastTotal >= 3 * priceSteps[Math.min(n, priceSteps.length - 1)];
        // Stage wins count only in story mode, while honour 5 sums the takings in both modes.
        if (mode == 1 && won) {
            for (int i = 0; i < HONOUR_STAGES.length; i++) {
                if (n == HONOUR_STAGES[i]) {
                    honourCounts[i]++;
                }
            }
            honourCounts[4]++;
            honourCounts[8]++;
        }
        honourCounts[5] += lastTotal;
        // Honours stay won once won, since honourWon is only ever set to 1 here.
        for (int i = 0; i < HONOUR_GOALS.length; i++) {
            if (honourCounts[i] >= HONOUR_GOALS[i]) {
                honourWon[i] = 1;
            }
        }
        saveHonours();
        // A new free-mode record is kept in memory and written to record 3 as decimal text.
        if (mode == 2 && lastTotal > GameManager.instance.freeModeRecord) {
            GameManager.instance.freeModeRecord = lastTotal;
            byte[] data = String.valueOf(lastTotal).getBytes();
            GameManager.instance.recordStore.setRecord(3, data, 0, data.length);
        }
        openPanel(RESULT);
    }
    
    /**
     * Zone z holds machines 3z to 3z + 2, one row of the keypad grid.
     */
    private boolean zoneHasMachine(int zone) {
        return machineStates[zone * 3] != 0 || machineStates[zone * 3 + 1] != 0 || machineStates[zone * 3 + 2] != 0;
    }
    
    public final void keyPressed(int key) {
        // The order of these branches decides who gets a key; a key release, sent as 1000, matches
        // no branch and does nothing.
        if (messageShowing && isSaveMessage) {
            // The back question: the left soft key returns to the main menu, the right one stays.
            if (key == -6) {
                GameManager.instance.showScreen(3);
            } else if (key == -7) {
                messageTimer = 0;
            }
        } else if (dialog != null) {
            // The right soft key skips the dialog; fire or '5' advances it, closing it once
            // advanceText reports true.
            if (key == -7 || ((key == -5 || key == 53) && dialog.advanceText())) {
                dialog = null;
            }
        } else if (panel == RESULT) {
            resultKey(key);
        } else if (panel != NONE) {
            panelKey(key);
        } else if (key >= 49 && key <= 57) {
            machineKey(key - 49);
        } else if (key == 48) {
            for (int i = 0; i < 9; i++) {
                if (machineCounts[i] > 0) {
                    send(i);
                }
            }
        } else if (key == -6) {
            openPanel(MANAGE);
        } else if (key == -7) {
            openPanel(SHOP);
        }
    }
    
    /**
     * Waiting plates come first, so a machine with plates sends them even while cooking; otherwise
     * cooking starts only on an owned idle machine whose zone has staff.
     */
    private void machineKey(int i) {
        if (machineCounts[i] > 0) {
            send(i);
        } else if (machineStates[i] == 0) {
            showMessage(8);
        } else if (machineStates[i] == 2) {
            showMessage(7);
        } else if (machineStates[i] == 3) {
            showMessage(29);
        } else if (zoneStates[i / 3] == 0) {
            showMessage(6);
        } else {
            machineStates[i] = 2;
            // machineProgress keeps the full length so the bar can show how much of the timer has
            // run.
            machineTimers[i] = machineProgress[i] = GameManager.instance.cookSpeed == 2 ? COOK_TICKS / 2 : COOK_TICKS;
        }
    }
    
    /** Sends the plates of machine i to the counter, as many as it has room for. */
    private void send(int i) {
        // A full counter refuses with message 19; otherwise as many plates move as fit, so 3
        // plates with 4 already on the counter moves 2 and leaves 1.
        if (counterCount == COUNTER_SIZE) {
            showMessage(19);
            return;
        }
        while (machineCounts[i] > 0 && counterCount < COUNTER_SIZE) {
            counter[counterCount++] = i;
            machineCounts[i]--;
        }
        if (tutorialStep == 2) {
            showMessage(28);
            tutorialStep = 3;
        }
    }
    
    /**
     * Every panel opens on its first row with panelDone cleared, so drawOpenPanel draws only the
     * frame until panelDone is set again.
     */
    private void openPanel(int p) {
        panel = p;
        cursor = 0;
        panelHeight = 0;
        panelDone = false;
        resetText();
    }
    
    private void panelKey(int key) {
        // Row count for the cursor wrap: 6 for MANAGE, 9 machines for BUY and UPGRADE, 1 for HIRE
        // and 3 zones otherwise; the item shop keeps its own cursor in GameManager.
        int size = panel == MANAGE ? manageItems.length : (panel == BUY || panel == UPGRADE) ? 9 : panel == HIRE ? 1 : 3;
        switch (key) {
            case -1:
            case 50:
                if (panel == SHOP) {
                    GameManager.instance.moveUp();
                } else {
                    // Up from row 0 wraps to the last row, and down from the last row wraps to 0.
                    cursor = cursor > 0 ? cursor - 1 : size - 1;
                    resetText();
                }
                break;
            case -2:
            case 56:
                if (panel == SHOP) {
                    GameManager.instance.moveDown();
                } else {
                    cursor = cursor < size - 1 ? cursor + 1 : 0;
                    resetText();
                }
                break;
            case -5:
            case 53:
            // Fire, '5' and the left soft key all choose; the right soft key closes the panel
            // without choosing.
            case -6:
                choose();
                break;
            case -7:
                panel = NONE;
                break;
        }
    }
    
    private void choose() {
        // Purchases are checked against money plus this stage's takings, the same sum paint shows
        // at the top.
        int funds = money + totalEarned;
        switch (panel) {
            case SHOP:
                GameManager.instance.select();
                break;
            case MANAGE:
                // Rows 5 and 4 act at once, row 3 opens zone moving and rows 0-2 open BUY, HIRE or
                // UPGRADE.
                if (cursor == 5) {
                    panel = NONE;
                    showMessage(30);
                } else if (cursor == 4) {
                    // Cleaning empties the counter and starts cleanTimer; it is refused on an
                    // empty counter or while a clean-up still runs.
                    if (counterCount == 0) {
                        showMessage(24);
                    } else if (cleanTimer > 0) {
                        showMessage(22);
                    } else {
                        counterCount = 0;
                        cleanTimer = barSizes[1];
                        showMessage(23);
                        panel = NONE;
                    }
                } else if (cursor == 3) {
                    showMessage(31);
                    openPanel(MOVE_FROM);
                } else {
                    openPanel(cursor == 0 ? BUY : cursor == 1 ? HIRE : UPGRADE);
                }
                break;
            case BUY:
                // BUY refuses an owned machine, in story mode a machine in a zone above the
                // chapter (chapter 0 allows only machines 0-2), or short funds.
                if (machineStates[cursor] != 0) {
                    showMessage(5);
                } else if (mode == 1 && cursor / 3 > chapter) {
                    showMessage(4);
                } else if (funds < machineCosts[cursor]) {
                    showMessage(1);
                } else {
                    updateMoney(false, machineCosts[cursor]);
                    machineStates[cursor] = 1;
                    panel = NONE;
                }
                break;
            case HIRE:
                // Hiring is refused at maxStaff, while a hire is pending or with short funds; the
                // member joins only when hireTimer ends in update.
                if (hired >= maxStaff) {
                    showMessage(2);
                } else if (hireTimer > 0) {
                    showMessage(14);
                } else if (funds < HIRE_COST) {
                    showMessage(1);
                } else {
                    updateMoney(false, HIRE_COST);
                    hireTimer = barSizes[0];
                    showMessage(15);
                    panel = NONE;
                }
                break;
            case UPGRADE:
                // Levels stop at 3, matching the three dish names each machine has; an upgrade
                // already running or short funds also refuse.
                if (machineStates[cursor] == 0) {
                    showMessage(16);
                } else if (machineLevels[cursor] >= 3) {
                    showMessage(17);
                } else if (machineStates[cursor] == 3) {
                    showMessage(25);
                } else if (funds < UPGRADE_COST) {
                    showMessage(1);
                } else {
                    updateMoney(false, UPGRADE_COST);
                    // State 3 blocks cooking on this machine until update finishes the upgrade.
                    machineStates[cursor] = 3;
                    machineTimers[cursor] = machineProgress[cursor] = UPGRADE_TICKS;
                    panel = NONE;
                }
                break;
            case MOVE_FROM:
                // A zone with no staff has nobody to move.
                if (zoneStates[cursor] == 0) {
                    showMessage(3);
                } else {
                    moveFrom = cursor;
                    openPanel(MOVE_TO);
                }
                break;
            case MOVE_TO:
                // The target must hold a machine and no machine in the source zone may be cooking;
                // choosing the source zone itself leaves the panel open with nothing changed.
                if (!zoneHasMachine(cursor)) {
                    showMessage(10);
                } else if (machineStates[moveFrom * 3] == 2 || machineStates[moveFrom * 3 + 1] == 2 || machineStates[moveFrom * 3 + 2] == 2) {
                    showMessage(12);
                } else if (cursor != moveFrom) {
                    zoneStates[moveFrom]--;
                    zoneStates[cursor]++;
                    panel = NONE;
                }
                break;
        }
    }
    
    /** A won 3-6, the last stage: nothing is saved and both soft keys return to the main menu. */
    private boolean gameOver() {
        // True only for a story-mode win of overall stage 17, that is chapter 2 stage 5 counted
        // from 0.
        return mode == 1 && won && chapter * STAGES + stage + 1 >= CHAPTERS * STAGES;
    }
    
    /**
     * A win: the left soft key saves the next stage, the right one plays it. A loss: the left soft
     * key plays the stage again, the right one returns to the main menu, as it does in free mode.
     */
    private void resultKey(int key) {
        // Stage 5 wraps to stage 0 of the next chapter: chapter 0 stage 5 gives chapter 1 stage 0.
        int nextStage = (stage + 1) % STAGES;
        int nextChapter = chapter + (stage + 1) / STAGES;
        // After a win the left soft key saves, leaving the result panel open under message 21;
        // after a loss it replays the same stage.
        if (key == -6 && mode == 1 && !gameOver()) {
            if (won) {
                GameManager.instance.saveScore(nextChapter, nextStage, money);
                showMessage(21);
            } else {
                startStage();
            }
        } else if (key == -7 || key == -6 && gameOver()) {
            if (mode == 1 && won && !gameOver()) {
                chapter = nextChapter;
                stage = nextStage;
                startStage();
            } else {
                GameManager.instance.showScreen(3);
            }
        }
    }
    
    public final void paint(Graphics g) {
        // Drawing assumes a 240 by 320 screen, and the clip is reset to it here and after each
        // clipped draw.
        g.setClip(0, 0, 240, 320);
        g.setColor(66, 51, 49);
        g.fillRect(0, 0, 240, 320);
        g.setFont(GameConfig.font);
        drawNumber(g, 4, 4, money + totalEarned, 0);
        if (mode == 1) {
            drawNumberRight(g, 117, 4, chapter + 1, 0);
            drawNumber(g, 118, 4, -11, 0);
            drawNumber(g, 124, 4, stage + 1, 0);
        }
        // Rounds up to whole seconds: 21 ticks show 2 and 20 show 1.
        drawTime(g, 196, 2, (timeLeft + 19) / 20);
        for (int i = 0; i < 9; i++) {
            drawMachine(g, i);
        }
        // The counter, then the waiting customers with the dish each wants
        g.setColor(150, 90, 40);
        g.fillRect(4, 208, 232, 20);
        // Plate k sits 38 pixels further along, labelled with its machine's key number 1-9.
        for (int k = 0; k < counterCount; k++) {
            g.setColor(255, 184, 47);
            g.fillRect(8 + k * 38, 210, 34, 16);
            drawNumber(g, 22 + k * 38, 214, counter[k] + 1, 0);
        }
        g.setColor(255, 255, 255);
        for (int c = 0; c < customers.length; c++) {
            if (customers[c] >= 0) {
                // Each customer's wanted dish is written in a 78-pixel column by slot.
                g.drawString(dishName(customers[c]), 4 + c * 78, 234, 20);
            }
        }
        // Progress bars for a pending hire and a running clean-up, filled by the ticks already
        // passed.
        if (hireTimer > 0) {
            drawBar(g, 4, 254, barSizes[0] - hireTimer, barSizes[0]);
        }
        if (cleanTimer > 0) {
            drawBar(g, 4, 262, barSizes[1] - cleanTimer, barSizes[1]);
        }
        if (panel == SHOP) {
            GameManager.instance.drawMenu(g);
        } else if (panel != NONE) {
            drawOpenPanel(g);
        }
        // Soft-key labels are set unless the back question shows; the dialog, the result panel and
        // the other panels each use their own pair.
        if (!isSaveMessage) {
            if (dialog != null) {
                setMenuIndices(false, -1, 9);
            } else if (panel == RESULT) {
                setMenuIndices(false, mode == 2 ? -1 : gameOver() ? 1 : won ? 6 : 8, won && mode == 1 && !gameOver() ? 7 : 1);
            } else if (panel != NONE) {
                setMenuIndices(false, panel == HIRE ? 3 : panel == UPGRADE ? 5 : 0, 2);
            } else {
                setMenuIndices(false, 4, 1);
            }
        }
        drawBottomBar(g);
        // The clip is reset after the dialog so the message and flash are drawn over the full
        // screen whatever clip it left.
        if (dialog != null) {
            dialog.paint(g);
            g.setClip(0, 0, 240, 320);
        }
        if (messageShowing) {
            drawMessage(g);
        }
        drawFlash(g);
    }
    
    private String dishName(int machine) {
        // Three names per machine, one per level 1-3: machine 2 at level 3 reads index 8.
        return dishNames[3 * machine + machineLevels[machine] - 1];
    }
    
    private void drawBar(Graphics g, int x, int y, int done, int total) {
        g.setColor(0x84ff00);
        // Fills up to 70 pixels in proportion: 30 done of 60 gives 35.
        g.fillRect(x, y, 70 * done / total, 5);
    }
    
    /** Machine i in keypad order: its key, dish, plates, bar and, in its zone's first cell, the staff. */
    private void drawMachine(Graphics g, int i) {
        // Keypad layout with column i % 3 and row i / 3, so machine 5 (key 6) sits at 160, 80.
        int x = 4 + i % 3 * 78;
        int y = 18 + i / 3 * 62;
        g.setColor(machineStates[i] == 0 ? 0x555555 : 0xb06a2c);
        g.fillRect(x, y, 74, 58);
        // The BUY and UPGRADE panels outline the machine under their cursor on the grid.
        if ((panel == BUY || panel == UPGRADE) && cursor == i) {
            g.setColor(0xffff00);
            g.drawRect(x, y, 73, 57);
        }
        drawNumber(g, x + 3, y + 3, i + 1, 0);
        g.setColor(255, 255, 255);
        // The dish name is clipped to the cell so a long name stays inside it.
        g.setClip(x, y, 74, 58);
        g.drawString(dishName(i), x + 3, y + 14, 20);
        g.setClip(0, 0, 240, 320);
        drawMoney(g, machineCounts[i], machineSlots[i], x + 34, y + 34);
        if (machineTimers[i] > 0) {
            drawBar(g, x + 2, y + 48, machineProgress[i] - machineTimers[i], machineProgress[i]);
        }
        // Staff show as 6-pixel dots in the first cell of each zone, stepping 8 pixels leftward
        // per member.
        if (i % 3 == 0) {
            g.setColor(0x84ff00);
            for (int s = 0; s < zoneStates[i / 3]; s++) {
                g.fillArc(x + 64 - s * 8, y + 3, 6, 6, 0, 360);
            }
        }
    }
    
    private void drawOpenPanel(Graphics g) {
        // Until panelDone is set only the frame is drawn.
        drawPanel(g, 200, 170, panel == RESULT ? 4 : 2, 0, 0);
        if (!panelDone) {
            return;
        }
        g.setColor(255, 255, 255);
        int y = 66;
        switch (panel) {
            case MANAGE:
                for (int i = 0; i < manageItems.length; i++) {
                    g.setColor(cursor == i ? 0xff0000 : 0xffffff);
                    g.drawString(manageItems[i], 120, y + i * (GameConfig.lineHeight + 4), 17);
                }
                break;
            case BUY:
            case UPGRADE:
                drawNumber(g, 30, y, cursor + 1, 0);
                g.drawString(dishName(cursor), 44, y - 2, 20);
                // BUY shows the machine's price and description, UPGRADE the flat upgrade cost and
                // the current level.
                drawNumber(g, 170, y, panel == BUY ? machineCosts[cursor] : UPGRADE_COST, 0);
                if (panel == BUY) {
                    drawText(g, machineDescriptions[cursor], 30, y + 20, 180, 120, 1);
                } else {
                    drawNumber(g, 44, y + 24, machineLevels[cursor], 1);
                }
                break;
            case HIRE:
                drawNumber(g, 170, y, HIRE_COST, 0);
                // The bio shown belongs to the next hire, held at the last bio once hired reaches
                // the end of the list.
                drawText(g, characterBios[Math.min(hired, characterBios.length - 1)], 30, y + 20, 180, 120, 1);
                break;
            case MOVE_FROM:
            case MOVE_TO:
                for (int z = 0; z < 3; z++) {
                    g.setColor(cursor == z ? 0xff0000 : 0xffffff);
                    g.drawString("\u533a\u57df", 80, y + z * 30, 20);
                    drawNumber(g, 110, y + z * 30 + 2, z + 1, 0);
                    drawNumber(g, 150, y + z * 30 + 2, zoneStates[z], 0);
                }
                break;
            case RESULT:
                String[] labels = {"\u8425\u4e1a\u989d", "\u652f\u51fa", "\u8d44\u91d1"};
                // Each label is drawn beside the value at the same index: lastTotal, totalSpent,
                // money.
                int[] values = {lastTotal, totalSpent, money};
                for (int i = 0; i < 3; i++) {
                    g.drawString(labels[i], 50, y + 20 + i * 30, 20);
                    drawNumber(g, 130, y + 22 + i * 30, values[i], 0);
                }
                break;
        }
    }
}
