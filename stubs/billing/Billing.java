/*
 * Stand-in for the phone operator's billing service, which cannot be had here: it charges
 * nothing and answers every charge unpaid. Only a test's own call to answerPaid(true) makes it
 * answer paid; no key, setting or start of the game calls that.
 */
package billing;

public final class Billing {
    private static boolean paid;

    /** Asks to charge for item; true only when the charge was paid. */
    public static boolean charge(int item) {
        return paid;
    }

    /** For tests only: sets the answer of later charges. */
    public static void answerPaid(boolean answer) {
        paid = answer;
    }
}
