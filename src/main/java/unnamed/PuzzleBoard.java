/*
 * Runs a 4x4 swap puzzle: key presses move a cursor, pick one cell and swap its piece with a
 * second cell, and paint draws the board, the pieces and the cursor. The puzzle counts as solved
 * when the current layout array equals the target layout array. After that, paint counts 50 frames
 * before showing a closing screen, and the -7 key moves on to scene 3.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class PuzzleBoard {
    private Graphics graphics;
    /**
     * Board origin and cell size in pixels; the grid lines are drawn every 46 px from (27, 67).
     */
    private int boardX = 27, boardY = 67, cellSize = 46;
    private boolean solved;
    private int animTimer;
    private boolean selecting;
    private int cursor, selectedIndex;
    /**
     * firstPick holds the piece number of the first selected cell, or -1 when nothing is picked;
     * swapTemp briefly holds the piece being displaced.
     */
    private int firstPick = -1, swapTemp = -1;
    private int blinkTimer;
    private Image[] pieceImages = GameState.load("/puzzle/piece", 7);

    /**
     * Row [0][0] is the current layout and row [0][1] the target; -1 marks an empty cell. Cursor
     * cell c (0..15) maps to entry c + 4.
     */
    private int[][][] tiles = {
        {
            {2, -1, -1, -1, -1, 4, -1, 5,-1, 6, 5, -1,  -1, 1, -1, -1, -1, -1, 5, -1, -1, -1, 0, -1},
            {2, -1, -1, -1, 1, 6, 4, -1, -1, -1, 5, -1, -1, -1, 5, -1, -1, -1, 5, -1, -1, -1, 0, -1}
        }
    };

    public final void handleKey(int key) {
        // Once solved, all input except -7 is ignored.
        if (solved) {
            if (key == -7) GameCanvas.instance.setScene(3);
            return;
        }

        switch (key) {
            case -5:
            case Canvas.KEY_NUM5:
                if (!selecting) {
                    // A selection can only start on a cell that holds a piece.
                    if (tiles[0][0][cursor + 4] > -1) {
                        selecting = true;
                        firstPick = tiles[0][0][cursor + 4];
                        selectedIndex = cursor;
                    }
                } else if (firstPick > -1) {
                    // Empty cells can be targets: picking piece 4 at cursor 1, then pressing at
                    // cursor 2 where the entry is -1, leaves entry 6 = 4 and entry 5 = -1.
                    swapTemp = tiles[0][0][cursor + 4];
                    tiles[0][0][cursor + 4] = firstPick;
                    tiles[0][0][selectedIndex + 4] = swapTemp;
                    selecting = false;
                    selectedIndex = -1;
                    firstPick = -1;
                    swapTemp = -1;

                    // Each swap compares all 24 entries, including those outside the 16 cursor
                    // cells.
                    boolean match = true;
                    for (int k = 0; k < tiles[0][0].length; k++) {
                        if (tiles[0][0][k] != tiles[0][1][k]) { match = false; break; }
                    }
                    if (match) solved = true;
                } else if (tiles[0][0][cursor] > -1) {
                    selecting = true;
                    firstPick = tiles[0][0][cursor + 4];
                    selectedIndex = cursor;
                }
                break;
            case -4:
            case Canvas.KEY_NUM6:
                // The cursor wraps within its row, so moving right from 3 goes to 0 and moving
                // left from 4 goes to 7.
                cursor = (cursor % 4 < 3) ? cursor + 1 : cursor - 3;
                break;
            case -3:
            case Canvas.KEY_NUM4:
                cursor = (cursor % 4 > 0) ? cursor - 1 : cursor + 3;
                break;
            case -2:
            case Canvas.KEY_NUM8:
                cursor = (cursor < 12 + cursor % 4) ? cursor + 4 : cursor - 12;
                break;
            case -1:
            case Canvas.KEY_NUM2:
                cursor = (cursor > 3) ? cursor - 4 : 15 - (3 - cursor);
                break;
        }
    }

    public final void paint(Graphics g) {
        graphics = g;
        graphics.setColor(0x42, 0x33, 0x31);
        graphics.fillRect(0, 0, 360, 360);

        // The closing screen replaces the board once 50 frames have been painted after solving.
        if (solved && animTimer >= 50) {
            graphics.setColor(0xFFFFFF);
            graphics.drawString("\ufffd\ufffd\ufffd", 180, 180, Graphics.HCENTER | Graphics.BOTTOM);
            graphics.drawString("\ufffd\ufffd\ufffd\ufffd", 360, 360, Graphics.RIGHT | Graphics.BOTTOM);
            return;
        }

        graphics.setColor(0xFFFFFF);
        graphics.fillRect(boardX, boardY, 360 - (boardX << 1), 360 - (boardY << 1));
        // animTimer only advances when solved, so the border alternates red and yellow every 5
        // frames only after the puzzle is done.
        if (animTimer % 10 < 5) graphics.setColor(0xFF0000);
        else graphics.setColor(0xFFFF00);
        graphics.drawRect(boardX, boardY, 360 - (boardX << 1), 360 - (boardY << 1));
        graphics.setColor(0xFF0000);

        graphics.fillRect(boardX, boardY + cellSize, 360 - (boardX << 1), 1);
        graphics.fillRect(boardX, boardY + (cellSize << 1), 360 - (boardX << 1), 1);
        graphics.fillRect(boardX, boardY + cellSize * 3, 360 - (boardX << 1), 1);
        graphics.fillRect(boardX + cellSize, boardY, 1, 360 - (boardY << 1));
        graphics.fillRect(boardX + (cellSize << 1), boardY, 1, 360 - (boardY << 1));
        graphics.fillRect(boardX + cellSize * 3, boardY, 1, 360 - (boardY << 1));

        for (int i = 0; i < tiles[0][0].length; i++) {
            if (tiles[0][0][i] > -1) {
                // Images are bottom-anchored, so entries 0..3 sit above the board and entry i ≥ 4
                // fills grid row i/4 - 1, matching cursor row (i-4)/4.
                if (i < 4) {
                    graphics.drawImage(pieceImages[tiles[0][0][i]], boardX + i * cellSize, boardY, Graphics.BOTTOM | Graphics.LEFT);
                } else {
                    graphics.drawImage(pieceImages[tiles[0][0][i]], boardX + i % 4 * cellSize, boardY + i / 4 * cellSize, Graphics.BOTTOM | Graphics.LEFT);
                }
            }
        }

        if (!solved) {
            graphics.setColor(0xFFFF00);
            // The cursor frame shows for 7 of every 14 frames.
            if (blinkTimer % 14 < 7) {
                graphics.drawRect(boardX + cursor % 4 * cellSize, boardY + cursor / 4 * cellSize, cellSize, cellSize);
            }
            // Reset at ten million so the counter never overflows.
            blinkTimer = (blinkTimer < 10000000) ? blinkTimer + 1 : 0;
            if (selecting) {
                graphics.drawRect(boardX + selectedIndex % 4 * cellSize, boardY + selectedIndex / 4 * cellSize, cellSize, cellSize);
            }
        }
        if (solved) animTimer++;
    }
}
