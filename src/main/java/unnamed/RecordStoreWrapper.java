/*
 * Wraps one MIDP record store opened by name, turning every RecordStoreException into a printed
 * stack trace and a neutral return value.
 */
package unnamed;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * A record store opened (and created when missing) by name, whose calls report failures instead
 * of throwing them.
 */
public final class RecordStoreWrapper {
    /**
     * Stays null when opening fails.
     */
    private RecordStore store;
    
    public RecordStoreWrapper(String name) {
        try {
            // true creates the store when it does not exist yet.
            store = RecordStore.openRecordStore(name, true);
        } catch (RecordStoreException e) {
            e.printStackTrace();
        }
    }
    
    public final int addRecord(byte[] data, int offset, int length) {
        try {
            return store.addRecord(data, offset, length);
        } catch (RecordStoreException e) {
            e.printStackTrace();
            // -1 marks failure, since record IDs start at 1.
            return -1;
        }
    }
    
    public final byte[] getRecord(int recordId) {
        try {
            return store.getRecord(recordId);
        } catch (RecordStoreException e) {
            e.printStackTrace();
            // null on failure, so callers have to check before decoding.
            return null;
        }
    }
    
    public final void setRecord(int recordId, byte[] data, int offset, int length) {
        try {
            store.setRecord(recordId, data, offset, length);
        } catch (RecordStoreException e) {
            // The failure is only printed; the caller cannot tell the write failed.
            e.printStackTrace();
        }
    }
}
