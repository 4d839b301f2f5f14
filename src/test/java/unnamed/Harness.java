package unnamed;

import java.lang.reflect.Field;
import java.util.Vector;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import J2ME.GameView;

/** Starts J2ME.MyMIDlet once per test class in the headless emulator and drives it by keys. */
public abstract class Harness {
    /**
     * Digit keys are passed as their MIDP codes, 48 for 0 up to 57 for 9.
     */
    static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, FIRE = -5, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4;
    static GameManager game;

    @BeforeClass
    public static void startGame() throws Exception {
        // The system class loader lets the test cast the MIDlet's screens and read their fields as
        // its own classes.
        Headless.main(new String[] {"--usesystemclassloader", "--device", "org/microemu/device/large/device.xml", "J2ME.MyMIDlet"});
        // The MIDlet starts on its own thread, so the manager appears some time after main
        // returns.
        waitFor(() -> GameManager.instance != null);
        game = GameManager.instance;
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        // A 15 second limit makes a wrong expectation fail instead of hanging the run.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
        }
    }

    /** Waits for n ticks of the 50 ms game loop. */
    static void ticks(int n) throws InterruptedException {
        // Wall-clock sleep, so the count of ticks is only roughly n.
        Thread.sleep(50L * n);
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    /** Presses and releases a key as a user does, then lets the screen catch up. */
    static void key(int code) throws InterruptedException {
        display().keyPressed(code);
        display().keyReleased(code);
        // Three ticks, 150 ms, for the game loop to handle the key and redraw.
        ticks(3);
    }

    static GameView screen() throws Exception {
        return (GameView) get(game.view, "view");
    }

    static Field field(Object o, String name) throws Exception {
        // getDeclaredField sees only one class, so each superclass is tried in turn.
        for (Class c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                // Many of the fields read are private.
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    static Object get(Object o, String name) throws Exception {
        return field(o, name).get(o);
    }

    static int getInt(Object o, String name) throws Exception {
        return ((Integer) get(o, name)).intValue();
    }

    /** From the start: answers the sound question with soundKey, then opens the main menu. */
    static MainMenu toMainMenu(int soundKey) throws Exception {
        waitFor(() -> screen() instanceof SoundScreen && ((SoundScreen) screen()).panelDone);
        key(soundKey);
        waitFor(() -> screen() instanceof StartScreen);
        key(FIRE);
        waitFor(() -> screen() instanceof MainMenu);
        return (MainMenu) screen();
    }

    /** Walks a menu (the main menu, or the play screen's open panel) down to entry; fails, not hangs, when it can't. */
    static void select(RestaurantScreen screen, int entry) throws Exception {
        // The main menu keeps its selection in menuState, the play screen in cursor.
        String field = screen instanceof MainMenu ? "menuState" : "cursor";
        waitFor(() -> {
            // Checked before each press, so an entry already selected costs no key; DOWN wraps,
            // and an entry it never reaches runs into the timeout.
            if (getInt(screen, field) == entry) return true;
            key(DOWN);
            return false;
        });
        ticks(3);
    }

    static void set(Object o, String name, Object value) throws Exception {
        field(o, name).set(o, value);
    }

    /** The first of the wrapped lines that the screen keeps in the field lines, once wrapped. */
    static String firstLine(Object screen, String lines) throws Exception {
        waitFor(() -> get(screen, lines) != null);
        return ((Vector) get(screen, lines)).elementAt(0).toString();
    }

    /** The message the screen was last asked to show. */
    static int message(Object screen) throws Exception {
        return getInt(screen, "messageType");
    }

    /** From the start, sound off: a new game with choice playerId, its dialog skipped. */
    static PlayScreen newGame(int playerId) throws Exception {
        toMainMenu(RIGHT_SOFT);
        // The choice starts at 1 and RIGHT adds one.
        for (int i = 1; i < playerId; i++) key(RIGHT);
        PlayScreen play = confirmIntoPlay();
        // The right soft key skips the chapter's opening dialog.
        key(RIGHT_SOFT);
        return play;
    }

    /** Confirms the main menu's entry and waits for the play screen it opens. */
    static PlayScreen confirmIntoPlay() throws Exception {
        key(FIRE);
        waitFor(() -> screen() instanceof PlayScreen);
        return (PlayScreen) screen();
    }
}
