/*
 * Follows one start of the game from the logo through each main menu entry with sound on. The
 * tests run in name order, and the menu is kept in a static field for the later tests. Screens are
 * checked against the wall clock, and keys are checked by reading private fields. The last test
 * exits the MIDlet, so nothing can run after it in this class.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.media.Player;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/** One run from the logo through the main menu's entries, sound on. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest extends Harness {
    static MainMenu menu;

    @Test
    public void a_logoShowsForTwoSecondsThenTheSoundQuestion() throws Exception {
        // The logo's start is worked back from its own elapsed field, so the time before this test
        // began still counts.
        long start = System.currentTimeMillis() - (Long) get(screen(), "elapsed");
        waitFor(() -> screen() instanceof SoundScreen);
        long shown = System.currentTimeMillis() - start;
        // Accepts 1900 to 3999 ms around the logo's two seconds, leaving room for timer steps and
        // a slow emulator.
        assertTrue("logo shown " + shown + " ms", shown >= 1900 && shown < 4000);
    }

    @Test
    public void b_leftSoftKeyTurnsSoundOnAndShowsTheTitle() throws Exception {
        waitFor(() -> ((SoundScreen) screen()).panelDone);
        key(LEFT_SOFT);
        waitFor(() -> screen() instanceof StartScreen);
        // Answering yes sets the volume to 50.
        assertEquals(50, game.soundManager.volume);
        assertTrue(game.soundOn);
    }

    @Test
    public void c_key5OnTheTitleOpensTheMainMenuAndItsMusic() throws Exception {
        // Key code 53 is the '5' key.
        key(53);
        waitFor(() -> screen() instanceof MainMenu);
        menu = (MainMenu) screen();
        assertEquals(Player.STARTED, game.soundManager.player.getState());
    }

    @Test
    public void d_upAndDownWalkTheEightEntriesAndWrap() throws Exception {
        // UP from entry 0 wraps to entry 7, and the '8' key then steps down and wraps 7 to 0.
        key(UP);
        assertEquals(7, getInt(menu, "menuState"));
        key(56);
        assertEquals(0, getInt(menu, "menuState"));
        key(DOWN);
        // The '2' key steps up: DOWN takes 0 to 1, then two presses take 1 to 0 and 0 to 7.
        key(50);
        key(50);
        assertEquals(7, getInt(menu, "menuState"));
        // DOWN wraps back to entry 0, so the next test starts on the new game entry.
        key(DOWN);
    }

    @Test
    public void e_newGameChoiceCyclesOneToThree() throws Exception {
        assertEquals(1, game.playerId);
        // LEFT wraps the choice from 1 to 3, RIGHT wraps 3 back to 1, and the '6' key steps right
        // to 2.
        key(LEFT);
        assertEquals(3, game.playerId);
        key(RIGHT);
        assertEquals(1, game.playerId);
        key(54);
        assertEquals(2, game.playerId);
    }

    @Test
    public void f_honourHallBrowsesNineHonoursAndShowsTheirCondition() throws Exception {
        select(menu, 3);
        // LEFT from honour 0 wraps to 8, so there are nine honours, 0 to 8; two RIGHTs then go 8
        // to 0 to 1.
        key(LEFT);
        assertEquals(8, getInt(menu, "selectedRecord"));
        // Only two characters are compared, since the tip is wrapped into textLines.
        assertTrue(((Vector) get(menu, "textLines")).elementAt(0).toString().startsWith(menu.tipTexts[8].substring(0, 2)));
        key(RIGHT);
        key(RIGHT);
        assertEquals(1, getInt(menu, "selectedRecord"));
        key(FIRE);
        assertEquals(1, getInt(menu, "subMode"));
        assertTrue(((Vector) get(menu, "textLines")).elementAt(0).toString().startsWith(menu.unlockTexts[1].substring(0, 2)));
        // While the condition is shown (subMode 1), RIGHT does not change the selected honour.
        key(RIGHT);
        assertEquals(1, getInt(menu, "selectedRecord"));
        key(RIGHT_SOFT);
        assertEquals(0, getInt(menu, "subMode"));
    }

    @Test
    public void g_helpTurnsEightPagesAndScrollsTheText() throws Exception {
        select(menu, 5);
        assertEquals(0, getInt(menu, "helpPage"));
        // Help pages wrap as well: LEFT from page 0 gives 7, and two RIGHTs give 0, then 1.
        key(LEFT);
        assertEquals(7, getInt(menu, "helpPage"));
        key(RIGHT);
        key(RIGHT);
        assertEquals(1, getInt(menu, "helpPage"));
        int scroll = menu.helpScroll;
        ticks(5);
        // The help text scrolls by itself as ticks pass.
        assertTrue(menu.helpScroll > scroll);
    }

    @Test
    public void h_aboutScrollsTheCredits() throws Exception {
        select(menu, 6);
        assertTrue(menu.helpLines.size() > 1);
        int scroll = menu.helpScroll;
        ticks(5);
        assertTrue(menu.helpScroll > scroll);
    }

    @Test
    public void i_exitStopsTheSoundAndEndsTheMIDlet() throws Exception {
        select(menu, 7);
        key(FIRE);
        // Exiting drops the music player and the emulator no longer runs this MIDlet.
        assertNull(game.soundManager.player);
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof J2ME.MyMIDlet);
    }
}
