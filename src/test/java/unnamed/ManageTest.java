/*
 * Plays a new game of chapter 2 and works the management menu's entries 0 to 5 in name order, on
 * one shared play screen that each test leaves open for the next. The left soft key opens the
 * menu. choose walks to an entry and confirms it, and text waits for the open panel's wrapped
 * lines. Cases are forced by writing money, hired, machineLevels or counterCount directly. Each
 * check then reads the message type the screen was last asked to show, not its text.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The management menu, in a new game of chapter 2. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ManageTest extends Harness {
    static PlayScreen play;

    /** Opens the management menu and chooses entry. */
    static void choose(int entry) throws Exception {
        key(LEFT_SOFT);
        // select moves with DOWN until cursor matches, so entry must exist or waitFor times out.
        select(play, entry);
        key(FIRE);
    }

    /** The first line of the open panel's text, once the panel has opened. */
    static String text() throws Exception {
        return firstLine(play, "textLines");
    }

    @Test
    public void a_openAndCloseStopTheClock() throws Exception {
        play = newGame(2);
        key(LEFT_SOFT);
        assertEquals(1, getInt(play, "panel"));
        // UP from entry 0 wraps to the last entry, 5.
        key(UP);
        assertEquals(5, play.cursor);
        // The clock must not move while the panel is open: timeLeft is the same after five ticks.
        int time = getInt(play, "timeLeft");
        ticks(5);
        assertEquals(time, getInt(play, "timeLeft"));
        key(RIGHT_SOFT);
        assertEquals(0, getInt(play, "panel"));
    }

    @Test
    public void b_buyEquipment() throws Exception {
        choose(0);
        select(play, 1);
        // Only the first six characters are compared, because the panel shows the description
        // wrapped over several lines.
        assertTrue(text().startsWith(play.machineDescriptions[1].substring(0, 6)));
        key(FIRE);
        // Buying equipment 1 takes 100 from the starting 7300.
        assertEquals(7300 - 100, play.money);
        play.money = 7000;
        // Key code 50 is the '2' key, which works machine 1 now that it is bought; its state
        // becomes 2.
        key(50);
        assertEquals(2, play.machineStates[1]);
        choose(0);
        // Confirming entry 0 again, which is already owned, is refused with message 5 and leaves
        // the panel open.
        key(FIRE);
        assertEquals(5, message(play));
        select(play, 6);
        key(FIRE);
        assertEquals(4, message(play));
        play.money = 0;
        // With money 0, entry 3 is refused with message 1 and machine 3 stays at state 0.
        select(play, 3);
        key(FIRE);
        assertEquals(1, message(play));
        assertEquals(0, play.machineStates[3]);
        play.money = 7100;
        // With 7100 the same FIRE on the still open panel buys machine 3.
        key(FIRE);
        assertEquals(1, play.machineStates[3]);
    }

    @Test
    public void c_hireStaff() throws Exception {
        choose(1);
        // The bio's first wrapped line is exactly its first three characters.
        assertEquals(play.characterBios[1].substring(0, 3), text());
        key(FIRE);
        assertEquals(15, message(play));
        // A hire costs 300: 7000 becomes 6700.
        assertEquals(7000 - 300, play.money);
        choose(1);
        key(FIRE);
        assertEquals(14, message(play));
        key(RIGHT_SOFT);
        // Once the panel closes, hired reaches 2 and the two staff sit one each in zones 0 and 1.
        waitFor(() -> getInt(play, "hired") == 2);
        assertArrayEquals(new int[] {1, 1, 0}, play.zoneStates);
        // The '4' key works machine 3, bought in the previous test.
        key(52);
        assertEquals(2, play.machineStates[3]);
        play.money = 0;
        choose(1);
        key(FIRE);
        assertEquals(1, message(play));
        set(play, "hired", 4);
        key(FIRE);
        // With hired set to 4 the refusal changes from message 1 to message 2.
        assertEquals(2, message(play));
        key(RIGHT_SOFT);
        // Money goes back to 7000 so the next test starts from a known sum.
        play.money = 7000;
    }

    @Test
    public void d_upgradeEquipment() throws Exception {
        choose(2);
        key(FIRE);
        // Upgrading machine 0 costs 200 and puts it in state 3 until the upgrade ends.
        assertEquals(3, play.machineStates[0]);
        assertEquals(7000 - 200, play.money);
        // The '1' key on machine 0 during the upgrade gets message 29.
        key(49);
        assertEquals(29, message(play));
        choose(2);
        key(FIRE);
        assertEquals(25, message(play));
        select(play, 2);
        key(FIRE);
        assertEquals(16, message(play));
        select(play, 1);
        // Forcing machine 1 to level 3 gets message 17 instead of an upgrade.
        play.machineLevels[1] = 3;
        key(FIRE);
        assertEquals(17, message(play));
        key(RIGHT_SOFT);
        // The upgrade finishes on its own after the panel closes: level 2 and message 18.
        waitFor(() -> play.machineLevels[0] == 2);
        assertEquals(18, message(play));
        key(49);
        waitFor(() -> play.machineCounts[0] == 2);
        // At level 2 one press cooks two dishes, each worth 100.
        assertEquals(100, play.dishValue[0]);
    }

    @Test
    public void e_moveStaff() throws Exception {
        key(48);
        key(50);
        choose(3);
        assertEquals(31, message(play));
        select(play, 2);
        key(FIRE);
        assertEquals(3, message(play));
        select(play, 0);
        key(FIRE);
        select(play, 1);
        key(FIRE);
        assertEquals(12, message(play));
        select(play, 2);
        key(FIRE);
        assertEquals(10, message(play));
        key(RIGHT_SOFT);
        // Waits until machine 1, started by the '2' key above, is back in state 1 before trying
        // the move again.
        waitFor(() -> play.machineStates[1] == 1);
        choose(3);
        key(FIRE);
        select(play, 1);
        key(FIRE);
        // The move leaves both staff in zone 1, where before zones 0 and 1 had one each.
        assertArrayEquals(new int[] {0, 2, 0}, play.zoneStates);
        // With zone 0 now empty, the '1' key on machine 0 gets message 6.
        key(49);
        assertEquals(6, message(play));
        key(52);
        assertEquals(2, play.machineStates[3]);
    }

    @Test
    public void f_cleanTheCounter() throws Exception {
        set(play, "counterCount", 2);
        choose(4);
        // With two items on the counter, cleaning empties it at once (message 23).
        assertEquals(23, message(play));
        assertEquals(0, getInt(play, "counterCount"));
        set(play, "counterCount", 1);
        choose(4);
        assertEquals(22, message(play));
        key(RIGHT_SOFT);
        // With one item, cleaning runs on a timer after the panel closes and reports message 20
        // when cleanTimer reaches 0.
        waitFor(() -> getInt(play, "cleanTimer") == 0);
        assertEquals(20, message(play));
        set(play, "counterCount", 0);
        choose(4);
        assertEquals(24, message(play));
    }

    @Test
    public void g_backToTheMainMenuAsks() throws Exception {
        choose(5);
        assertEquals(30, message(play));
        int time = getInt(play, "timeLeft");
        ticks(5);
        // The clock also stops while the leave question (message 30) is showing.
        assertEquals(time, getInt(play, "timeLeft"));
        // The right soft key declines, and the left soft key on a second ask leaves for the main
        // menu.
        key(RIGHT_SOFT);
        waitFor(() -> !play.messageShowing);
        choose(5);
        key(LEFT_SOFT);
        waitFor(() -> screen() instanceof MainMenu);
    }
}
