/*
 * Follows a game through the save store: a stage reached in play is still offered after
 * Phone.restart, and continuing from its slot resumes that stage. toMenu creates the store through
 * the sound choice and opens the menu. openSlots picks the menu's action 1, which opens the slot
 * dialog as an overlay tracked by state.menuActive. The last test checks that preferences written
 * by Progress.save are restored when a new GameCanvas reuses the same Progress.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import J2ME.Phone;

public class SaveSlotsTest {

    @Before
    public void start() throws Exception {
        Phone.start();
    }

    /** The sound choice creates the store, then the menu opens and its intro runs. */
    private static void toMenu() throws Exception {
        // Scene 1 waits for the sound choice; -6 makes it, then scene 3 is entered directly and
        // its four intro frames run.
        GameCanvas.instance.setScene(1);
        Phone.key(-6);
        GameCanvas.instance.setScene(3);
        Phone.frames(4);
    }

    /** Opens the save-slot dialog from the menu and lets it slide in. */
    private static void openSlots() throws Exception {
        MenuTest.choose(1);
        // menuActive is set as soon as the action is chosen, and eight more frames let the dialog
        // slide in.
        assertTrue(GameCanvas.instance.state.menuActive);
        Phone.frames(8);
    }

    @Test
    public void savedGameIsContinuedFromItsSlot() throws Exception {
        toMenu();
        MenuTest.choose(0);
        // Solving the first code moves on to stage 1; leaving the second returns to the menu.
        GameTest.solve();
        Phone.frames(95);
        // Back from the running game reaches the menu within ten frames.
        Phone.key(-7);
        Phone.frames(10);
        assertTrue(Phone.screen() instanceof MenuScreen);
        // One left turn from action 0 wraps to action 5; selecting it sets the canvas's ready
        // field to false.
        MenuTest.turn(-3, 1);
        Phone.key(-5);
        Phone.frames(6);
        assertEquals(Boolean.FALSE, Phone.get(Phone.canvas, "ready"));

        // After restart only the stored records remain: option 0 is enabled and labelled "Màn 2"
        // for the saved stage 1, while option 1 stays disabled.
        Phone.restart();
        toMenu();
        assertTrue(GameState.option0Enabled);
        assertFalse(GameState.option1Enabled);
        assertEquals("Màn 2", GameCanvas.instance.state.option0Label);
        openSlots();
        // Selecting the first slot continues the game within twelve frames at stage 1, with
        // SudokuScreen.level also set to 1.
        Phone.key(-5);
        Phone.frames(12);
        assertTrue(Phone.screen() instanceof PlayScreen);
        assertEquals(1, GameCanvas.instance.state.stage);
        assertEquals(1, SudokuScreen.level);
    }

    @Test
    public void emptySlotDoesNothingAndBackClosesTheDialog() throws Exception {
        toMenu();
        openSlots();
        // Row 1 holds no save, so selecting it leaves the dialog open and the selection on row 1.
        Phone.key(-2);
        Phone.key(-5);
        Phone.frames(12);
        assertTrue(GameCanvas.instance.state.menuActive);
        assertEquals(1, GameCanvas.instance.state.selection);
        Phone.key(-7);
        Phone.frames(12);
        assertFalse(GameCanvas.instance.state.menuActive);
        assertTrue(Phone.screen() instanceof MenuScreen);
    }

    @Test
    public void preferencesComeBackFromRecord3() throws Exception {
        toMenu();
        // Volume 70, music on and vibration on are set before saving so that reading them back
        // shows they were stored; sfxOn is left as it was and reads false.
        ScreenManager.volume = 70;
        GameCanvas.instance.state.musicOn = true;
        GameCanvas.instance.state.vibeOn = true;
        GameCanvas.instance.progress.save();
        Progress progress = GameCanvas.instance.progress;

        // A new GameCanvas becomes GameCanvas.instance; giving it the old Progress before scene 3
        // lets the menu load the saved preferences, with the volume landing in settings[0].
        new GameCanvas(Phone.midlet).progress = progress;
        GameCanvas.instance.setScene(3);
        GameState state = GameCanvas.instance.state;
        assertEquals(70, state.settings[0]);
        assertTrue(state.musicOn);
        assertFalse(state.sfxOn);
        assertTrue(state.vibeOn);
        // No game was played, so the slot stays empty.
        assertNull(progress.readSlot(1));
    }
}
