package unnamed;

import billing.Billing;

/**
 * The purchase step of the item shop: charges for the item the shop has selected and, only when
 * the charge is paid, grants it.
 */
public final class ResultScreen {
    
    public ResultScreen() {
        // The selection is read before charging, so the charged item is the one granted.
        int item = GameManager.instance.menuIndex;
        // When the charge fails, nothing is granted.
        if (Billing.charge(item)) {
            GameManager.instance.applyItem(item);
        }
    }
}
