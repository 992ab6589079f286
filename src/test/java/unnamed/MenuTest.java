/*
 * Checks the main menu's ring of actions, which turns one step per request and wraps past either
 * end, and that selecting an action opens its screen. Besides its own tests it supplies turn,
 * choose and openFromMenu, which the help, settings and save-slot tests call to reach their
 * screens as a player would. Each @Before builds a fresh Progress and enters scene 3, whose intro
 * runs for four frames before the ring turns.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import J2ME.Phone;

public class MenuTest {

    @Before
    public void start() throws Exception {
        Phone.start();
        GameCanvas.instance.progress = Progress.create();
        GameCanvas.instance.setScene(3);
    }

    /** Turns the ring by one request at a time: each request takes two frames. */
    static void turn(int key, int times) throws Exception {
        // Two frames per press let each turn finish before the next key arrives.
        for (int i = 0; i < times; i++) {
            Phone.key(key);
            Phone.frames(2);
        }
    }

    /** From a menu whose intro has run: turns the ring to the action and selects it. */
    static void choose(int action) throws Exception {
        // Right turns count up from action 0, so n turns land on action n; -5 then selects it and
        // six frames let the chosen screen open.
        turn(-4, action);
        Phone.key(-5);
        Phone.frames(6);
    }

    /** Opens the menu as the title does, lets its intro run and chooses the action. */
    static void openFromMenu(int action) throws Exception {
        // A fresh Progress and scene 3 put the ring back on action 0, so choose can count from
        // there.
        GameCanvas.instance.progress = Progress.create();
        GameCanvas.instance.setScene(3);
        Phone.frames(4);
        choose(action);
    }

    @Test
    public void selectedEntryOpensItsScreenAndBackReturns() throws Exception {
        // A right turn pressed before the intro's four frames have run is ignored, so the action
        // is still 0 afterwards.
        Phone.key(-4);
        Phone.frames(4);
        assertEquals(0, GameCanvas.instance.state.menuAction);
        turn(-4, 3);
        // Three right turns and one left from 0 give 0 + 3 - 1 = 2.
        turn(-3, 1);
        assertEquals(2, GameCanvas.instance.state.menuAction);
        Phone.key(-5);
        Phone.frames(6);
        assertTrue(Phone.screen() instanceof SettingsScreen);
        Phone.key(-7);
        Phone.frames(9);
        assertTrue(Phone.screen() instanceof MenuScreen);
        // sceneFlag is 0 after leaving settings here and 1 after a new game starts; settings' back
        // returns to the game only when it is 1.
        assertEquals(0, GameCanvas.instance.sceneFlag);
    }

    @Test
    public void newGameResetsTheGameAndOpensIt() throws Exception {
        GameCanvas.instance.state.stage = 2;
        GameCanvas.instance.state.score = 7;
        openFromMenu(0);
        assertTrue(Phone.screen() instanceof PlayScreen);
        assertEquals(0, GameCanvas.instance.state.stage);
        assertEquals(0, GameCanvas.instance.state.score);
        assertEquals(1, GameCanvas.instance.sceneFlag);
    }

    @Test
    public void ringWrapsBothWays() throws Exception {
        Phone.frames(4);
        turn(-3, 1);
        // One left turn from action 0 wraps to 5, and 54 then steps right from 5 back round to 0.
        assertEquals(5, GameCanvas.instance.state.menuAction);
        turn(54, 1);
        assertEquals(0, GameCanvas.instance.state.menuAction);
    }

    @Test
    public void ringTakesOneRequestAtATime() throws Exception {
        // The intro's four frames must pass first, as in the other ring tests.
        Phone.frames(4);
        Phone.key(-4);
        Phone.key(-4);
        Phone.key(52);
        Phone.frames(2);
        assertEquals(1, GameCanvas.instance.state.menuAction);
    }
}
