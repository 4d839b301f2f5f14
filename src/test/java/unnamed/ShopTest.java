/*
 * Plays a new game of chapter 2 and works the item shop that the right soft key opens as panel 7,
 * on one shared play screen in name order. Billing.charge answers unpaid until c calls
 * Billing.answerPaid(true), so b shows an unpaid buy changes nothing and c checks what each item
 * grants. d then builds a new GameManager to read the bought items back.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

import J2ME.MyMIDlet;
import billing.Billing;

/** The item shop in a new game of chapter 2. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ShopTest extends Harness {
    static PlayScreen play;

    /** Opens the shop and buys item. */
    static void buy(int item) throws Exception {
        key(RIGHT_SOFT);
        while (game.menuIndex != item) key(DOWN);
        key(FIRE);
    }

    @Test
    public void a_openWalkAndClose() throws Exception {
        play = newGame(2);
        key(RIGHT_SOFT);
        assertEquals(7, getInt(play, "panel"));
        // UP from item 0 wraps to 3, and after DOWN wraps back to 0 the '8' key steps down to 1.
        key(UP);
        assertEquals(3, game.menuIndex);
        key(DOWN);
        key(56);
        assertEquals(1, game.menuIndex);
        key(RIGHT_SOFT);
        assertEquals(0, getInt(play, "panel"));
    }

    @Test
    public void b_unpaidBuysGrantNothing() throws Exception {
        buy(0);
        assertEquals(7300, play.money);
        assertEquals(7, getInt(play, "panel"));
        key(RIGHT_SOFT);
        int time = getInt(play, "timeLeft");
        ticks(3);
        // The clock runs again after the shop closes.
        assertTrue(getInt(play, "timeLeft") < time);
    }

    @Test
    public void c_paidBuysGrantTheirItems() throws Exception {
        Billing.answerPaid(true);
        buy(0);
        // A paid item 0 adds 1000 money and closes the shop.
        assertEquals(8300, play.money);
        assertEquals(0, getInt(play, "panel"));
        buy(0);
        assertEquals(9300, play.money);
        buy(2);
        key(49);
        // After item 2, one press of '1' puts machine 0's progress at 30.
        assertEquals(30, play.machineProgress[0]);
        buy(1);
        waitFor(() -> play.machineCounts[0] == 1);
        key(49);
        waitFor(() -> play.totalEarned == 100);
        buy(3);
        // Item 3 sets the free mode record from -1 to 0, which opens free mode.
        assertEquals(0, game.freeModeRecord);
        buy(1);
        // Buying item 1 a second time gets message 33.
        assertEquals(33, message(play));
    }

    @Test
    public void d_boughtItemsAreReadBackAtTheNextStart() throws Exception {
        new GameManager((MyMIDlet) MIDletBridge.getCurrentMIDlet());
        assertEquals(2, GameManager.instance.moneyMultiplier);
        assertEquals(2, GameManager.instance.cookSpeed);
        assertEquals(0, GameManager.instance.freeModeRecord);
    }
}
