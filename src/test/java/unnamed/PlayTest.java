package unnamed;

import static org.junit.Assert.*;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** A new game of chapter 1: the first stage, its end, the save and continue. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PlayTest extends Harness {
    static PlayScreen play;

    @Test
    public void a_newGameOpensStageOneOneAndTheClockRuns() throws Exception {
        toMainMenu(RIGHT_SOFT);
        play = confirmIntoPlay();
        assertTrue(play.flashActive);
        assertEquals(0, getInt(play, "chapter"));
        assertEquals(0, play.stage);
        assertEquals(7300, play.money);
        assertEquals(100 * 20, getInt(play, "timeLeft"));
        key(RIGHT_SOFT);
        ticks(10);
        assertTrue(getInt(play, "timeLeft") < 100 * 20);
    }

    @Test
    public void b_theFirstStepsShowMessages26To28() throws Exception {
        assertEquals(26, message(play));
        key(49);
        waitFor(() -> play.machineCounts[0] == 1);
        assertEquals(27, message(play));
        key(49);
        assertEquals(28, message(play));
    }

    @Test
    public void c_cookedDishesSellToACustomerWhoWantsThem() throws Exception {
        key(49);
        assertEquals(2, play.machineStates[0]);
        waitFor(() -> play.machineCounts[0] == 1);
        key(48);
        assertEquals(0, play.machineCounts[0]);
        waitFor(() -> play.totalEarned == 100);
        assertEquals(7300 + 100, play.money + play.totalEarned);
    }

    @Test
    public void d_refusals() throws Exception {
        key(50);
        assertEquals(8, message(play));
        key(49);
        key(49);
        assertEquals(7, message(play));
        play.machineStates[3] = 1;
        key(52);
        assertEquals(6, message(play));
        waitFor(() -> play.machineCounts[0] == 1);
        set(play, "counterCount", 6);
        key(49);
        assertEquals(19, message(play));
        assertEquals(1, play.machineCounts[0]);
        set(play, "counterCount", 0);
        play.machineStates[3] = 0;
    }

    @Test
    public void e_aLostStageRetriesThenReturnsToTheMenu() throws Exception {
        play.totalEarned = 0;
        set(play, "timeLeft", 2);
        waitFor(() -> getInt(play, "panel") == 8);
        assertFalse((Boolean) get(play, "won"));
        key(LEFT_SOFT);
        assertEquals(0, getInt(play, "panel"));
        assertEquals(100 * 20, getInt(play, "timeLeft"));
        key(RIGHT_SOFT);
        set(play, "timeLeft", 2);
        waitFor(() -> getInt(play, "panel") == 8);
        key(RIGHT_SOFT);
        waitFor(() -> screen() instanceof MainMenu);
    }

    @Test
    public void f_aWonStageSavesAndGoesOn() throws Exception {
        play = confirmIntoPlay();
        key(RIGHT_SOFT);
        play.totalEarned = 2000;
        play.money = 300;
        set(play, "timeLeft", 2);
        waitFor(() -> getInt(play, "panel") == 8);
        assertEquals(2000, play.lastTotal);
        assertEquals(2300, play.money);
        key(LEFT_SOFT);
        assertEquals(21, message(play));
        assertEquals("1~0~1~2300", game.readRecord(1));
        key(RIGHT_SOFT);
        assertEquals(1, play.stage);
        assertNull(get(play, "dialog"));
        assertEquals(0, getInt(play, "panel"));
    }

    @Test
    public void g_continueResumesTheSave() throws Exception {
        key(LEFT_SOFT);
        select(play, 5);
        key(FIRE);
        key(LEFT_SOFT);
        waitFor(() -> screen() instanceof MainMenu);
        MainMenu menu = (MainMenu) screen();
        assertArrayEquals(new int[] {1, 0, 1, 2300}, (int[]) get(menu, "savedStats"));
        select(menu, 2);
        play = confirmIntoPlay();
        assertFalse(game.newGame);
        assertEquals(0, getInt(play, "chapter"));
        assertEquals(1, play.stage);
        assertEquals(2300, play.money);
        assertNull(get(play, "dialog"));
    }
}
