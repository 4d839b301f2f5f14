/*
 * Starts with sound off and works the main menu's settings, continue and free mode entries on the
 * one MainMenu kept in a static field, in name order. Held keys are made by separate keyPressed
 * and keyReleased calls, and the volume is read from the sound manager. Free mode is opened by
 * setting freeModeRecord directly, and the last test ends its stage by setting timeLeft.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** One run with sound off: the settings, free mode and continue entries. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SoundOffTest extends Harness {
    static MainMenu menu;

    @Test
    public void a_rightSoftKeyTurnsSoundOff() throws Exception {
        menu = toMainMenu(RIGHT_SOFT);
        assertEquals(0, game.soundManager.volume);
        assertFalse(game.soundOn);
        assertNull(game.soundManager.player);
    }

    @Test
    public void b_settingsRampTheVolumeWhileTheKeyIsHeld() throws Exception {
        select(menu, 4);
        // keyPressed with no release holds the key, so the volume keeps rising, and a nonzero
        // volume starts the player.
        display().keyPressed(RIGHT);
        waitFor(() -> game.soundManager.volume >= 10);
        assertEquals(Player.STARTED, game.soundManager.player.getState());
        display().keyReleased(RIGHT);
        ticks(2);
        int volume = game.soundManager.volume;
        ticks(5);
        // After the release the volume holds steady.
        assertEquals(volume, game.soundManager.volume);
        display().keyPressed(LEFT);
        waitFor(() -> game.soundManager.volume == 0);
        display().keyReleased(LEFT);
        // Ramping down to 0 drops the player again.
        assertNull(game.soundManager.player);
        // The second row of the option panel toggles soundOn.
        menu.handleMenuKey(DOWN);
        // These calls go straight to handleMenuKey, so their effect is seen at once without ticks.
        menu.handleMenuKey(LEFT);
        assertTrue(game.soundOn);
        menu.handleMenuKey(RIGHT);
        assertFalse(game.soundOn);
    }

    @Test
    public void c_continueWithoutASaveDoesNothing() throws Exception {
        select(menu, 2);
        key(FIRE);
        // With no save, Continue stays on the menu and shows image 41.
        assertSame(menu, screen());
        assertNotNull(((Image[]) get(menu, "menuImages"))[41]);
    }

    @Test
    public void d_freeModeOpensOnceTheLevelIsSet() throws Exception {
        select(menu, 1);
        key(FIRE);
        assertSame(menu, screen());
        // While freeModeRecord is -1, free mode stays on the menu with image 34; at 0 it shows
        // image 37 and FIRE opens a play screen in mode 2.
        assertNotNull(((Image[]) get(menu, "menuImages"))[34]);
        game.freeModeRecord = 0;
        ticks(3);
        assertNotNull(((Image[]) get(menu, "menuImages"))[37]);
        assertEquals(2, getInt(confirmIntoPlay(), "mode"));
    }

    @Test
    public void e_freeModeTakingsAboveTheRecordBecomeTheRecord() throws Exception {
        PlayScreen play = (PlayScreen) screen();
        // Free mode opens with no dialog.
        assertNull(get(play, "dialog"));
        play.totalEarned = 300;
        set(play, "timeLeft", 2);
        waitFor(() -> getInt(play, "panel") == 8);
        assertEquals(300, game.freeModeRecord);
        // 300 earned beats the record of 0, so it becomes the record and is written to record 3 as
        // text.
        assertEquals("300", game.readRecord(3));
        key(RIGHT_SOFT);
        waitFor(() -> screen() instanceof MainMenu);
    }
}
