package unnamed;

import J2ME.GameScreen;

import javax.microedition.lcdui.Graphics;

/**
 * The running game: the code-lock sudoku of each stage from state.stage to 2, then the
 * piece-swap board. SudokuScreen sets phase 1 when its puzzle is over: a solved code (animState
 * advanced from 64 to 65) moves on, a sudoku left with its back key returns to the menu with
 * state.stage kept.
 */
public final class PlayScreen implements GameScreen {

    public int phase;
    private SudokuScreen sudoku;
    private PuzzleBoard board;

    public PlayScreen() {
        GameCanvas.instance.gameState = this;
        startSudoku();
    }

    private void startSudoku() {
        phase = 0;
        SudokuScreen.level = GameCanvas.instance.state.stage;
        sudoku = new SudokuScreen();
        sudoku.loadImages();
        GameCanvas.instance.state.showHud = true;
        GameCanvas.instance.state.animState = 64;
    }

    public void update() {
        if (phase == 1 && board == null) {
            if (GameCanvas.instance.state.animState != 65) {
                GameCanvas.instance.setScene(3);
            } else if (GameCanvas.instance.state.stage < 2) {
                GameCanvas.instance.state.stage++;
                startSudoku();
            } else {
                board = new PuzzleBoard();
            }
        }
    }

    public void render(Graphics g) {
        if (board != null) {
            board.paint(g);
            return;
        }
        g.setColor(0x14110d);
        g.fillRect(0, 0, 360, 360);
        GameCanvas.instance.state.drawBackground(g, 0);
        sudoku.paint(g);
    }

    public void onKey(int key) {
        if (board != null) {
            board.handleKey(key);
        } else {
            sudoku.onKey(key);
        }
    }
}
