/*
 * Runs a small number-grid puzzle on a 3x3, 4x4 or 5x5 board, chosen by the static level.
 * loadImages must run first to load the digit images and set the grid geometry. onKey then moves a
 * cursor or, in editing mode, cycles the selected cell's digit. paint draws the board, runs a
 * progress bar before checking a full board against the stored solution, and drives the fade that
 * sets gameState.phase. Each puzzle is stored row-major in three parallel arrays indexed by level:
 * givens, current board and solution.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SudokuScreen {
    /**
     * Index 0 to 2 into the three puzzle arrays; loadImages maps it to grid sizes 3, 4 and 5.
     */
    public static int level = 0;

    // Grid geometry (board origin, cell size in pixels, cells per side)
    private int boardX = 144;
    private int boardY = 148;
    private int cellSize = 24;
    private int gridSize = 3;

    // Givens: for each sample puzzle, the i-th cell holds the fixed given digit,
    // or -1 when that cell must be solved by the player
    private int[][] givenMask = {
        {-1, -1, 2, -1, 2, -1, -1, -1, 3},
        {3, -1, -1, -1, -1, 1, 3, -1, -1, 3, -1, 4, 2, -1, -1, -1},
        {5, -1, -1, -1, -1, -1, 4, 2, -1, -1, -1, 2, -1, -1, 3, -1, -1, 1, 3, -1, 2, -1, -1, 1, -1}
    };

    // Current board: -1 = empty, otherwise 1..k
    private int[][] board = {
        {-1, -1, 2, -1, 2, -1, -1, -1, 3},
        {3, -1, -1, -1, -1, 1, 3, -1, -1, 3, -1, 4, 2, -1, -1, -1},
        {5, -1, -1, -1, -1, -1, 4, 2, -1, -1, -1, 2, -1, -1, 3, -1, -1, 1, 3, -1, 2, -1, -1, 1, -1}
    };

    // Solution grid for check
    private int[][] solution = {
        {1, 3, 2, 3, 2, 1, 2, 1, 3},
        {3, 2, 4, 1, 4, 1, 3, 2, 1, 3, 2, 4, 2, 4, 1, 3},
        {5, 1, 3, 2, 4, 3, 4, 2, 5, 1, 1, 2, 5, 4, 3, 4, 5, 1, 3, 2, 2, 3, 4, 1, 5}
    };

    // State
    private int cursor = 0;           // selected cell index
    /**
     * While true, up and down change the digit of the selected cell instead of moving the cursor.
     */
    private boolean selecting = false; // editing a number in selected cell
    /**
     * Set when editing ends with no empty cell left; it starts the progress bar and result check
     * in paint and blocks leaving with -7.
     */
    private boolean boardFull = false;
    private boolean solved = false;
    /**
     * Counts paint calls since the board filled: 0 to 59 draw the progress bar, and 60 to 80 show
     * the result.
     */
    private int resultTimer = 0;

    // Arrow pulse animation
    private int pulseDir;
    private int pulseOffset;

    // Digit images: one set for given cells, one for player-entered cells
    private Image[] digitImages;
    private Image[] bigDigitImages;

    /**
     * Must run before paint, which indexes both image arrays. The board is not reset here, so a
     * puzzle keeps its entries between loads.
     */
    public final void loadImages() {
        cursor = 0;

        try {
            // Digit images for given cells
            digitImages = new Image[5];
            for (int i = 0; i < digitImages.length; i++) {
                digitImages[i] = Image.createImage("/shudu/shudu" + i + ".png");
            }
            // Digit images for player-entered cells
            bigDigitImages = new Image[5];
            for (int i = 0; i < bigDigitImages.length; i++) {
                // The second set uses images 5 to 9, so digit v maps to index v - 1 in either set.
                bigDigitImages[i] = Image.createImage("/shudu/shudu" + (i + 5) + ".png");
            }
        } catch (Exception ignored) {
        }

        // The 3-cell grid spans 3 * 24 = 72 px from x 144. The 4-cell grid spans 96 px, so its
        // origin moves up and left to 129,136, and the 5-cell grid's by half a cell more to 117,124.
        switch (level) {
            case 0:
                gridSize = 3;
                return;
            case 1:
                gridSize = 4;
                boardX = 129;
                boardY = 136;
                return;
            case 2:
                gridSize = 5;
                boardX = 117;
                boardY = 124;
                return;
            default:
        }
    }

    public final void onKey(int key) {
        switch (key) {
            // Navigate right (wraps within row)
            case -4:
                if (!selecting) {
                    // Right wraps within the row: with gridSize 3, cursor 5 (row 1, column 2) goes
                    // to 5 - 2 = 3.
                    cursor = (cursor % gridSize < gridSize - 1) ? cursor + 1 : cursor - (gridSize - 1);
                }
                break;
            // Navigate left (wraps within row)
            case -3:
                if (!selecting) {
                    // Left from column 0 goes to the row's last cell, so cursor 3 becomes 3 + 2 =
                    // 5.
                    cursor = (cursor % gridSize > 0) ? cursor - 1 : cursor + (gridSize - 1);
                }
                break;
            // Navigate down (wraps within column)
            case -2:
                if (!selecting) {
                    // The test reduces to row < gridSize - 1, since cursor = row * gridSize +
                    // column. From the last row the cursor goes to the same column in row 0: with
                    // gridSize 3, cursor 7 becomes 7 - 6 = 1.
                    cursor = (cursor < (gridSize * gridSize) - gridSize + cursor % gridSize)
                        ? cursor + gridSize
                        : cursor - ((gridSize * gridSize) - gridSize);
                } else if (board[level][cursor] < gridSize) {
                    // In editing mode, down raises the digit and wraps from gridSize to 1, so on
                    // the 4x4 board 4 becomes 1.
                    board[level][cursor]++;
                } else {
                    board[level][cursor] = 1;
                }
                break;
            // Navigate up (wraps within column)
            case -1:
                if (!selecting) {
                    // From row 0 the cursor goes to the same column of the last row: with gridSize
                    // 3, cursor 1 becomes 9 - 1 - (2 - 1) = 7.
                    cursor = (cursor > gridSize - 1)
                        ? cursor - gridSize
                        : gridSize * gridSize - 1 - (gridSize - 1 - cursor);
                } else if (board[level][cursor] > 1) {
                    // Up lowers the digit and wraps from 1 back to gridSize.
                    board[level][cursor]--;
                } else {
                    board[level][cursor] = gridSize;
                }
                break;
            case -5: // Confirm: start/stop editing selected cell
                if (!selecting) {
                    if (givenMask[level][cursor] >= 0) break; // can't edit given cells
                    selecting = true;
                    // An empty cell starts at 1, so the digit then stays within 1 to gridSize.
                    if (board[level][cursor] < 0) board[level][cursor] = 1;
                } else {
                    selecting = false;
                    // The board counts as full when no cell holds -1; that check alone starts the
                    // result sequence, whatever the digits are.
                    boolean full = true;
                    for (int i = 0; i < board[level].length; i++) {
                        if (board[level][i] < 0) { full = false; break; }
                    }
                    if (full) boardFull = true;
                }
                break;
            // Leave the puzzle and reset the board
            case -7:
                // Leaving is refused during the result sequence. Otherwise fadeOut starts the fade
                // in paint, and all three boards return to their givens, discarding entries.
                if (!boardFull && !solved) {
                    GameCanvas.instance.state.fadeOut = true;
                    board = new int[][]{
                        {-1, -1, 2, -1, 2, -1, -1, -1, 3},
                        {3, -1, -1, -1, -1, 1, 3, -1, -1, 3, -1, 4, 2, -1, -1, -1},
                        {5, -1, -1, -1, -1, -1, 4, 2, -1, -1, -1, 2, -1, -1, 3, -1, -1, 1, 3, -1, 2, -1, -1, 1, -1}
                    };
                }
                break;
            case -6:
                return;
            default:
        }
    }

    public final void paint(Graphics g) {
        // The panel's y falls by 4 px per introTimer unit, so each fade step's +12 lifts it 48 px;
        // the board itself is drawn only while introTimer is 0.
        GameCanvas.instance.state.drawPanel(g, 115, 120 - (GameCanvas.instance.state.introTimer << 2), 130, 130, 0, 0);
        GameCanvas.instance.state.drawFrame(g, 2, 1);

        if (GameCanvas.instance.state.introTimer == 0) {
            // Draw grid lines
            g.setColor(0x404030);
            // There are gridSize + 1 lines per direction, each gridSize * cellSize + 1 px long so
            // the far corner closes: 4 lines of 73 px on the 3x3 board.
            for (int i = 0; i < gridSize + 1; i++) {
                g.fillRect(boardX, boardY + i * cellSize, (gridSize * cellSize) + 1, 1);
                g.fillRect(boardX + i * cellSize, boardY, 1, (gridSize * cellSize) + 1);
            }

            // Draw board digits
            for (int i = 0; i < board[level].length; i++) {
                if (givenMask[level][i] > -1) {
                    // given digit: draw with the given-digit images
                    int cx = boardX + (i % gridSize) * cellSize + (cellSize / 2 - 5);
                    int cy = boardY + (i / gridSize) * cellSize + (cellSize / 2 - 6);
                    String numStr = ((board[level][i] < 0 ? 0 : board[level][i]) + "");
                    int dx = cx;
                    for (int c = 0; c < numStr.length(); c++) {
                        // Each character of the value picks image v - 1, so values 1 to 5 map to
                        // images 0 to 4.
                        int v = Integer.parseInt(numStr.substring(c, c + 1));
                        g.drawImage(digitImages[v - 1], dx, cy, Graphics.TOP | Graphics.LEFT);
                        dx += 12;
                    }
                } else if (board[level][i] > -1) {
                    drawNumber(g,
                        boardX + (i % gridSize) * cellSize + (cellSize / 2 - 5),
                        boardY + (i / gridSize) * cellSize + (cellSize / 2 - 6),
                        board[level][i]);
                }
            }

            // Selection box
            g.setColor(0xffffff);
            // drawRect covers cellSize + 1 pixels, so the 24 px box lands on the grid lines around
            // the cursor cell.
            g.drawRect(
                boardX + (cursor % gridSize) * cellSize,
                boardY + (cursor / gridSize) * cellSize,
                cellSize, cellSize);

            // Editing shows up and down arrows centred half a cell across the selected cell;
            // otherwise four arrows around the board mark navigation. Both sets are hidden during
            // the result sequence.
            if (selecting && !solved && !boardFull) {
                // Up arrow near selected cell
                g.drawImage(GameCanvas.instance.state.arrowImages[2],
                    boardX + (cursor % gridSize) * cellSize + 12,
                    boardY + (cursor / gridSize) * cellSize - 2 - pulseOffset,
                    Graphics.BOTTOM | Graphics.HCENTER);
                // Down arrow near selected cell
                g.drawImage(GameCanvas.instance.state.arrowImages[3],
                    boardX + (cursor % gridSize) * cellSize + 12,
                    boardY + (cursor / gridSize) * cellSize + cellSize + 2 + pulseOffset,
                    Graphics.TOP | Graphics.HCENTER);
            } else if (!solved && !boardFull) {
                // Navigation guide arrows
                g.drawImage(GameCanvas.instance.state.arrowImages[2], 180, boardY - 2 - pulseOffset,
                    Graphics.BOTTOM | Graphics.HCENTER);
                g.drawImage(GameCanvas.instance.state.arrowImages[3], 180, boardY + gridSize * cellSize + 2 + pulseOffset,
                    Graphics.TOP | Graphics.HCENTER);
                g.drawImage(GameCanvas.instance.state.arrowImages[0], boardX - 2 - pulseOffset, 180,
                    Graphics.TOP | Graphics.RIGHT);
                g.drawImage(GameCanvas.instance.state.arrowImages[1], boardX + gridSize * cellSize + 2 + pulseOffset, 180,
                    Graphics.TOP | Graphics.LEFT);
            }

            // Arrow pulse oscillation
            if (pulseDir == 0) {
                // pulseOffset rises to 4, holds one frame, then falls to 0, a cycle of 10 paint
                // calls that pushes the arrows outward.
                if (pulseOffset < 4) pulseOffset++;
                else pulseDir = 1;
            } else if (pulseDir == 1) {
                if (pulseOffset > 0) pulseOffset--;
                else pulseDir = 0;
            }

            // Win/lose result panel
            if (boardFull) {
                // Background strip
                g.setColor(0x14110d);
                // The strip is lineSize tall and centred 20 px above the screen middle, with panel
                // edges drawn against its top and bottom.
                g.fillRect(121, 180 - GameConfig.lineSize / 2 - 20, 116, GameConfig.lineSize);

                // Top edge
                g.drawImage(GameCanvas.instance.state.panelImage, 180,
                    180 - GameConfig.lineSize / 2 - 20,
                    Graphics.BOTTOM | Graphics.HCENTER);
                // Bottom edge
                g.drawImage(GameCanvas.instance.state.panelImage, 180,
                    180 + GameConfig.lineSize / 2 - 20,
                    Graphics.TOP | Graphics.HCENTER);

                // resultTimer widens the fill by 1 px per paint, filling the 61 px frame in 60
                // paints, with ticks every 3 px across it.
                if (resultTimer < 60) {
                    // Border lines
                    g.setColor(0x282818);
                    g.fillRect(149, 157, 61, 1);
                    g.fillRect(149, 163, 61, 1);
                    // Progress bar fill
                    g.setColor(0xffffff);
                    g.fillRect(149, 158, resultTimer, 5);
                    // Tick marks
                    g.setColor(0x282818);
                    for (int i = 0; i < 21; i++) {
                        g.fillRect(149 + i * 3, 158, 1, 5);
                    }
                    resultTimer++;
                } else {
                    // Check the solution
                    if (isSolved()) {
                        solved = true;
                    } else {
                        solved = false;
                    }

                    if (solved) {
                        resultTimer++;
                        g.setColor(0xa08840);
                        g.drawString("Giải mật mã!", 180,
                            180 - GameConfig.lineSize / 2 - 20,
                            Graphics.TOP | Graphics.HCENTER);
                        // animState moves on by one only from 64 or 151; other values are left
                        // alone.
                        if (GameCanvas.instance.state.animState == 64) {
                            GameCanvas.instance.state.animState = 65;
                        }
                        if (GameCanvas.instance.state.animState == 151) {
                            GameCanvas.instance.state.animState = 152;
                        }
                        // resultTimer goes from 60 to 81 over 21 paints before this fires; then
                        // fadeOut starts the fade and the filled board stays as it is.
                        if (resultTimer > 80) {
                            GameCanvas.instance.state.fadeOut = true;
                            solved = false;
                            boardFull = false;
                            resultTimer = 0;
                        }
                    } else {
                        resultTimer++;
                        g.setColor(0xa08840);
                        g.drawString("Mật mã không hợp lệ!", 180,
                            180 - GameConfig.lineSize / 2 - 20,
                            Graphics.TOP | Graphics.HCENTER);
                        // After the same 21 paints, a wrong board keeps its givens, loses every
                        // entered digit and returns to play.
                        if (resultTimer > 80) {
                            // Clear non-given cells
                            for (int i = 0; i < board[level].length; i++) {
                                if (givenMask[level][i] < 0) board[level][i] = -1;
                            }
                            boardFull = false;
                            resultTimer = 0;
                        }
                    }
                }
            }
        }

        GameCanvas.instance.state.drawOverlay(g, -1, 1);

        // Screen transition
        if (!GameCanvas.instance.state.fadeOut && GameCanvas.instance.state.fadeLevel > 0) {
            // Without fadeOut, the shared fadeLevel falls by 10 per paint toward 0.
            GameCanvas.instance.state.fadeLevel -= 10;
        } else if (GameCanvas.instance.state.fadeOut && GameCanvas.instance.state.fadeLevel < 50) {
            // With fadeOut, fadeLevel rises by 10 per paint and the panel lifts; from 0 it reaches
            // 50 in five paints, then fadeOut clears and gameState.phase is set to 1.
            GameCanvas.instance.state.fadeLevel += 10;
            GameCanvas.instance.state.introTimer += 12;
            if (GameCanvas.instance.state.fadeLevel >= 50) {
                GameCanvas.instance.state.fadeOut = false;
                GameCanvas.instance.gameState.phase = 1;
            }
        }
    }

    // Draw a number as a sequence of player-digit images
    private void drawNumber(Graphics g, int x, int y, int value) {
        if (value < 0) value = 0;
        String numStr = value + "";
        for (int i = 0; i < numStr.length(); i++) {
            int v = Integer.parseInt(numStr.substring(i, i + 1));
            g.drawImage(bigDigitImages[v - 1], x, y, Graphics.TOP | Graphics.LEFT);
            x += 12;
        }
    }

    /**
     * True only when every cell of the current level equals the solution; an empty cell (-1) never
     * matches.
     */
    private boolean isSolved() {
        for (int i = 0; i < board[level].length; i++) {
            if (board[level][i] != solution[level][i]) return false;
        }
        return true;
    }
}
