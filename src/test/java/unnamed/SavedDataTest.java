/*
 * Checks the four records the first start wrote, then changes record 3 and applies shop item 0. A
 * new GameManager built on the running MIDlet must read those values back.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletBridge;

import J2ME.MyMIDlet;

public class SavedDataTest extends Harness {

    @Test
    public void firstStartWritesTheRecordsAndALaterStartReadsThemBack() throws Exception {
        RecordStore store = RecordStore.openRecordStore("KCDRBBX", false);
        assertEquals(4, store.getNumRecords());
        assertEquals("111", new String(store.getRecord(1)));
        assertEquals("-1", new String(store.getRecord(3)));
        assertEquals(-1, game.freeModeRecord);
        store.setRecord(3, "7".getBytes(), 0, 1);
        game.menuIndex = 1;
        // Applies item 0 with menuIndex 1, which the new start reads back as money multiplier 2.
        game.applyItem(0);
        new GameManager((MyMIDlet) MIDletBridge.getCurrentMIDlet());
        assertEquals(7, GameManager.instance.freeModeRecord);
        assertEquals(2, GameManager.instance.moneyMultiplier);
        assertEquals(1, GameManager.instance.cookSpeed);
    }
}
