/*
 * Drives the opening dialog of a chapter on the running game and reads its private fields through
 * the Harness reflection helpers. The tests run in name order and share the static play screen. b
 * retries the stage that loseStage ends, and c builds on what b leaves. loseStage sets timeLeft to
 * 1 and waits for the result panel (panel 8).
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The story dialog at the start of a chapter. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DialogTest extends Harness {
    static PlayScreen play;

    static DialogBox dialog() throws Exception {
        return (DialogBox) get(play, "dialog");
    }

    /** Loses the stage; the result panel is then open. */
    static void loseStage() throws Exception {
        set(play, "timeLeft", 1);
        waitFor(() -> getInt(play, "panel") == 8);
    }

    @Test
    public void a_theChapterDialogTypesOutAndFireTurnsItsPages() throws Exception {
        toMainMenu(RIGHT_SOFT);
        play = confirmIntoPlay();
        DialogBox dialog = dialog();
        // The first entry, 1^0^..., shows its expression symbol before its text.
        waitFor(() -> get(dialog, "faceImages") != null);
        waitFor(() -> (Boolean) get(dialog, "textReady"));
        int typed = ((int[]) get(dialog, "charCounts"))[0];
        ticks(3);
        assertTrue(((int[]) get(dialog, "charCounts"))[0] > typed);
        key(FIRE);
        assertTrue((Boolean) get(dialog, "lineDone"));
        String first = (String) get(dialog, "currentText");
        key(FIRE);
        assertNotEquals(first, get(dialog, "currentText"));
        // The clock stays at its full 100 * 20 = 2000 while the dialog is open.
        assertEquals(100 * 20, getInt(play, "timeLeft"));
        // Each FIRE turns a page until the dialog is gone, within waitFor's time limit.
        waitFor(() -> { key(FIRE); return dialog() == null; });
        ticks(5);
        assertTrue(getInt(play, "timeLeft") < 100 * 20);
    }

    @Test
    public void b_theRightSoftKeySkipsIt() throws Exception {
        loseStage();
        // On the lost result panel the left soft key retries the stage, and that opens the dialog
        // again.
        key(LEFT_SOFT);
        assertNotNull(dialog());
        key(RIGHT_SOFT);
        assertNull(dialog());
    }

    @Test
    public void c_aMissingDialogShowsTheFallbackThatAKeyCloses() throws Exception {
        // Saves a game at chapter index 3 with 500 money, so Continue (main menu entry 2) opens
        // that chapter without a dialog entry.
        game.saveScore(3, 0, 500);
        loseStage();
        key(RIGHT_SOFT);
        // The right soft key on the lost result panel leaves for the main menu.
        waitFor(() -> screen() instanceof MainMenu);
        select((MainMenu) screen(), 2);
        play = confirmIntoPlay();
        assertEquals("\u65E0\u5BF9\u8BDD\uFF01", get(dialog(), "currentText"));
        waitFor(() -> { key(FIRE); return dialog() == null; });
    }
}
