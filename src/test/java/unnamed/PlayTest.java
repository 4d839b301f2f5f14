/*
 * Plays a new game at chapter index 0 on one shared play screen, with the tests in name order. It
 * goes through selling, refusals, a lost and a won stage, the save, the honour hall, Continue and
 * the last stage. Outcomes are forced by setting money, totalEarned, timeLeft or counterCount, and
 * then the result panel (panel 8) is waited for. Records from readRecord hold '~'-separated
 * fields: record 1 is the save and record 2 the honours. backToMainMenu leaves by the management
 * menu's last entry and confirms the question with the left soft key.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** A new game of chapter 1: the first stage, its end, the save and continue, the honours. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PlayTest extends Harness {
    static PlayScreen play;

    /** The management menu's last entry, confirmed: back to a new main menu. */
    static MainMenu backToMainMenu() throws Exception {
        key(LEFT_SOFT);
        select(play, 5);
        key(FIRE);
        key(LEFT_SOFT);
        waitFor(() -> screen() instanceof MainMenu);
        return (MainMenu) screen();
    }

    @Test
    public void a_newGameOpensStageOneOneAndTheClockRuns() throws Exception {
        toMainMenu(RIGHT_SOFT);
        play = confirmIntoPlay();
        // A new game starts with the flash and the dialog open, at stage 0 with 7300 money and 100
        // * 20 = 2000 time.
        assertTrue(play.flashActive);
        assertEquals(0, getInt(play, "chapter"));
        assertEquals(0, play.stage);
        assertEquals(7300, play.money);
        assertEquals(100 * 20, getInt(play, "timeLeft"));
        // Skipping the dialog starts the clock.
        key(RIGHT_SOFT);
        ticks(10);
        assertTrue(getInt(play, "timeLeft") < 100 * 20);
    }

    @Test
    public void ab_aMessageAskedForWhileOneIsOpenReplacesIt() throws Exception {
        assertEquals(26, message(play));
        // Waits until message 26 is wrapped, so the next message really replaces an open one.
        firstLine(play, "messageLines");
        // The '2' key with no machine 1 asks for message 8, and the open text switches to
        // messages[8].
        key(50);
        String text = ((String[]) get(play, "messages"))[8];
        waitFor(() -> firstLine(play, "messageLines").startsWith(text.substring(0, 4)));
    }

    @Test
    public void b_theFirstStepsShowMessages27And28() throws Exception {
        key(49);
        // The '1' key cooks on machine 0, and message 27 follows once a dish is ready; a second
        // press gives message 28.
        waitFor(() -> play.machineCounts[0] == 1);
        assertEquals(27, message(play));
        key(49);
        assertEquals(28, message(play));
    }

    @Test
    public void c_cookedDishesSellToACustomerWhoWantsThem() throws Exception {
        // At 99 served, the next customer is the hundredth.
        play.honourCounts[7] = 99;
        key(49);
        assertEquals(2, play.machineStates[0]);
        waitFor(() -> play.machineCounts[0] == 1);
        // The '0' key takes the ready dish off machine 0, and a customer buys it.
        key(48);
        assertEquals(0, play.machineCounts[0]);
        waitFor(() -> play.totalEarned == 100);
        // With totalEarned at 100, money is still 7300: the sale is held in totalEarned.
        assertEquals(7300 + 100, play.money + play.totalEarned);
    }

    @Test
    public void d_refusals() throws Exception {
        key(50);
        assertEquals(8, message(play));
        key(49);
        key(49);
        assertEquals(7, message(play));
        // Machine 3 is forced into state 1 so the '4' key gets message 6.
        play.machineStates[3] = 1;
        key(52);
        assertEquals(6, message(play));
        waitFor(() -> play.machineCounts[0] == 1);
        set(play, "counterCount", 6);
        key(49);
        assertEquals(19, message(play));
        // With counterCount forced to 6, cooking is refused with message 19 and the ready dish
        // stays on machine 0.
        assertEquals(1, play.machineCounts[0]);
        set(play, "counterCount", 0);
        play.machineStates[3] = 0;
    }

    @Test
    public void e_aLostStageRetriesThenReturnsToTheMenu() throws Exception {
        // With nothing earned the stage is lost when the two remaining time units run out.
        play.totalEarned = 0;
        set(play, "timeLeft", 2);
        waitFor(() -> getInt(play, "panel") == 8);
        assertFalse((Boolean) get(play, "won"));
        // The hundredth customer served wins honour 7 at the stage's end; a lost stage wins none.
        assertEquals(1, play.honourWon[7]);
        assertEquals(0, play.honourWon[0]);
        // Field 7 of the honours record is the stored honour 7.
        assertEquals("1", StringUtil.split(game.readRecord(2), "~")[7]);
        // The left soft key retries: the panel closes and the clock is full again.
        key(LEFT_SOFT);
        assertEquals(0, getInt(play, "panel"));
        assertEquals(100 * 20, getInt(play, "timeLeft"));
        key(RIGHT_SOFT);
        set(play, "timeLeft", 2);
        waitFor(() -> getInt(play, "panel") == 8);
        // On a second loss the right soft key goes to the main menu instead.
        key(RIGHT_SOFT);
        waitFor(() -> screen() instanceof MainMenu);
    }

    @Test
    public void f_aWonStageSavesAndGoesOn() throws Exception {
        // The main menu still points at the new game entry, so FIRE starts a fresh game.
        play = confirmIntoPlay();
        key(RIGHT_SOFT);
        play.totalEarned = 600;
        play.money = 300;
        set(play, "timeLeft", 2);
        waitFor(() -> getInt(play, "panel") == 8);
        assertEquals(600, play.lastTotal);
        // Winning adds the 600 earned to the 300 money: 900.
        assertEquals(900, play.money);
        assertEquals(1, play.honourWon[0]);
        assertTrue(game.readRecord(2).startsWith("1~"));
        key(LEFT_SOFT);
        assertEquals(21, message(play));
        // The save holds chapter 0, stage 1 and 900 money after its first field.
        assertEquals("1~0~1~900", game.readRecord(1));
        key(RIGHT_SOFT);
        // The right soft key goes on to stage 1 with no dialog.
        assertEquals(1, play.stage);
        assertNull(get(play, "dialog"));
        assertEquals(0, getInt(play, "panel"));
    }

    @Test
    public void g_theHonourHallShowsTheWonHonourAndContinueResumesTheSave() throws Exception {
        MainMenu menu = backToMainMenu();
        select(menu, 3);
        assertTrue(firstLine(menu, "textLines").startsWith(menu.feedbackTexts[0].substring(0, 4)));
        // savedStats holds the four save fields as numbers: 1, 0, 1, 900.
        assertArrayEquals(new int[] {1, 0, 1, 900}, (int[]) get(menu, "savedStats"));
        select(menu, 2);
        play = confirmIntoPlay();
        assertFalse(game.newGame);
        assertEquals(0, getInt(play, "chapter"));
        assertEquals(1, play.stage);
        assertEquals(900, play.money);
        assertNull(get(play, "dialog"));
    }

    @Test
    public void h_winningTheLastStageSavesNothingAndReturnsToTheMenu() throws Exception {
        // Saves chapter index 2, stage 5 with 1000 money, which Continue then opens.
        game.saveScore(2, 5, 1000);
        select(backToMainMenu(), 2);
        play = confirmIntoPlay();
        play.totalEarned = 3900;
        set(play, "timeLeft", 2);
        waitFor(() -> getInt(play, "panel") == 8);
        assertTrue((Boolean) get(play, "won"));
        key(LEFT_SOFT);
        waitFor(() -> screen() instanceof MainMenu);
        // The save record is unchanged after the win.
        assertEquals("1~2~5~1000", game.readRecord(1));
    }
}
