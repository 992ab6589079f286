/*
 * Plays SudokuScreen and PuzzleBoard by key presses. It solves each of the three stages from the
 * puzzle's own solution and givenMask arrays, then the swap board. It also checks that a wrong
 * board is cleared, that a given cell is locked and that leaving resets the stage.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import J2ME.Phone;

public class GameTest {

    /**
     * The swap board cell last moved to, in a 4-wide grid; moveTo keeps it in step with the keys
     * it sends.
     */
    private int cursor;

    @Before
    public void start() throws Exception {
        Phone.start();
    }

    private static Object sudoku(String field) throws Exception {
        return Phone.get(Phone.get(Phone.screen(), "sudoku"), field);
    }

    private static int[] level(String field) throws Exception {
        return ((int[][]) sudoku(field))[SudokuScreen.level];
    }

    /** Enters values[cell] into each cell where it is above 0, row by row, by keys. */
    private static void enter(int[] values) throws Exception {
        int size = ((Integer) sudoku("gridSize")).intValue();
        for (int cell = 0; cell < values.length; cell++) {
            if (values[cell] > 0) {
                // -5 opens the picker at 1, each -2 adds one and -5 confirms, so entering 3 takes
                // -5, -2, -2, -5.
                Phone.key(-5);
                for (int v = 1; v < values[cell]; v++) {
                    Phone.key(-2);
                }
                Phone.key(-5);
            }
            Phone.key(-4);
            // After a row's last cell, the -4 and this -2 have to land on the next row's first
            // cell.
            if (cell % size == size - 1) {
                Phone.key(-2);
            }
        }
    }

    /** Enters the solution's digits into the cells that are not given. */
    static void solve() throws Exception {
        int[] values = level("solution").clone();
        int[] given = level("givenMask");
        for (int i = 0; i < values.length; i++) {
            // givenMask holds a given cell's digit, and -1 for a cell the player fills.
            if (given[i] >= 0) {
                values[i] = 0;
            }
        }
        enter(values);
    }

    private void moveTo(int cell) {
        // Right presses wrap, so the column step is taken mod 4: from cell 9 to cell 0 it is (0 -
        // 1 + 4) % 4 = 3 presses.
        for (int i = (cell % 4 - cursor % 4 + 4) % 4; i > 0; i--) {
            Phone.key(-4);
        }
        for (int i = (cell / 4 - cursor / 4 + 4) % 4; i > 0; i--) {
            Phone.key(56);
        }
        cursor = cell;
    }

    private void swap(int from, int to) {
        moveTo(from);
        Phone.key(-5);
        moveTo(to);
        Phone.key(53);
    }

    @Test
    public void solvedLevelsLeadToTheSwapBoardAndBackToTheMenu() throws Exception {
        MenuTest.openFromMenu(0);
        for (int stage = 0; stage < 3; stage++) {
            assertEquals(stage, SudokuScreen.level);
            assertEquals(stage + 3, sudoku("gridSize"));
            solve();
            // 95 frames let a solved stage finish and the next stage, whose grid is one wider,
            // start.
            Phone.frames(95);
        }
        assertNotNull(Phone.get(Phone.screen(), "board"));
        swap(9, 0);
        swap(1, 2);
        swap(5, 1);
        swap(3, 10);
        Phone.frames(50);
        Phone.key(-7);
        assertTrue(Phone.screen() instanceof MenuScreen);
    }

    @Test
    public void wrongBoardIsClearedAndPlayGoesOn() throws Exception {
        GameCanvas.instance.setScene(7);
        // Every free cell gets 1, so the board can't be right; 82 frames later the free cells are
        // back to -1 and the game is still in phase 0.
        int[] ones = new int[9];
        int[] given = level("givenMask");
        for (int i = 0; i < ones.length; i++) {
            ones[i] = given[i] < 0 ? 1 : 0;
        }
        enter(ones);
        Phone.frames(82);
        int[] board = level("board");
        for (int i = 0; i < board.length; i++) {
            assertEquals(given[i] < 0 ? -1 : given[i], board[i]);
        }
        assertEquals(0, ((PlayScreen) Phone.screen()).phase);
    }

    @Test
    public void givenCellIsNotEdited() throws Exception {
        GameCanvas.instance.setScene(7);
        Phone.key(-4);
        Phone.key(-4);
        // Cell 2 is given with 2, so -5 opens no picker and the -2 moves the cursor down to 5 in
        // the 3-wide grid.
        Phone.key(-5);
        assertEquals(Boolean.FALSE, sudoku("selecting"));
        Phone.key(-2);
        assertEquals(5, sudoku("cursor"));
        assertEquals(2, level("board")[2]);
    }

    @Test
    public void leavingResetsTheBoardsAndReturnsToTheMenu() throws Exception {
        GameCanvas.instance.setScene(7);
        enter(new int[] {3});
        // The back key clears the entered 3 at once; six frames later the menu shows, with stage 0
        // and no fade.
        Phone.key(-7);
        assertEquals(-1, level("board")[0]);
        Phone.frames(6);
        assertTrue(Phone.screen() instanceof MenuScreen);
        assertEquals(0, GameCanvas.instance.state.stage);
        assertFalse(GameCanvas.instance.state.fadeOut);
    }
}
