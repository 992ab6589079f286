/*
 * Shows a help menu screen with a list of six help titles (images) and a tip text for the selected
 * one. onKey only changes state fields. update animates that state each tick: it opens and closes
 * a gap in the list for the tip, scrolls the tip text, and slides the panel out before switching
 * scene. render draws everything and also advances the slide-in, fade and title marquee. So both
 * update and render count as per-frame steps. The shared fields tie them together, with
 * selectedRow always equal to firstRow plus cursorRow.
 */
package unnamed;

import java.util.Vector;

import J2ME.GameScreen;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class HelpMenu implements GameScreen
{

    public HelpMenu()
    {
        selectedRow = 0;
        // The panel starts 200 pixels above its resting place; render adds 20 per frame until
        // slideY is 0, so the slide-in takes ten frames.
        slideY = -200;
        panelX = 115;
        panelY = 35;
        scrollOffset = 0;
        visibleRows = 6;
        firstRow = 0;
        cursorRow = 0;
        tips = new String[] {
            "Ch\u1ec9 v\u00e0o m\u00e0n h\u00ecnh,ch\u1ec9 b\u00ean tr\u00e1i & ph\u1ea3i \u0111\u1ec3 di chuy\u1ec3n sang tr\u00e1i & ph\u1ea3i. Ch\u1ec9 l\u00ean tr\u00ean \u0111\u1ec3 nh\u1ea3y l\u00ean. \u0110\u1ebfn g\u1ea7n x\u00e1c \u0111\u1ecbch, \u1ea5n ph\u00edm xu\u1ed1ng \u0111\u1ec3 nh\u1eb7t \u0111\u1ed3 v\u1eadt", 
            "\u1ea4n ph\u00edm trung t\u00e2m trong khi ch\u01a1i, \u0111\u1ec3 tung ra quy\u1ec1n tr\u00e1i t\u1ea5n c\u00f4ng,trong khi t\u1ea5n t\u00f4ng k\u1ebb \u0111\u1ecbch s\u1ebd xu\u1ea5t hi\u1ec7n t\u1ed5 h\u1ee3p quy\u1ec1n t\u1ea5n c\u00f4ng li\u00ean ho\u00e0n. \u1ea4n v\u00e0o ph\u00edm t\u01b0\u01a1ng \u1ee9ng \u0111\u1ec3 c\u00f3 th\u1ec3 chuy\u1ec3n sang c\u1ea3nh sau", 
            "Khi g\u00f3c tr\u00ean b\u00ean tr\u00e1i c\u1ee7a tr\u00f2 ch\u01a1i thanh n\u0103ng l\u01b0\u1ee3ng \u0111\u00e3 \u0111\u01b0\u1ee3c n\u1ea1p \u0111\u1ea7y, h\u00e3y \u1ea5n ph\u00edm 0, c\u00f3 th\u1ec3 s\u1eed d\u1ee5ng ngu\u1ed3n n\u0103ng l\u01b0\u1ee3ng \u0111\u00f3. Trong m\u1ed9t th\u1eddi gian ng\u1eafn, ngu\u1ed3n n\u0103ng l\u01b0\u1ee3ng \u0111\u00f3 mang l\u1ea1i cho nh\u00e2n v\u1eadt m\u1ed9t s\u1ee9c m\u1ea1nh th\u1ea7n k\u1ef3", 
            "Trong khi ch\u01a1i, ch\u1ec9 xu\u1ed1ng ph\u00eda d\u01b0\u1edbi b\u00ean ph\u1ea3i. Ch\u1ecdn bal\u00f4 xong,m\u1edf bal\u00f4 v\u00e0 di chuy\u1ec3n \u0111\u1ebfn \u0111\u1ed3 c\u1ea7n ch\u1ecdn, m\u1edf c\u00e1c m\u1ee5c menu v\u00e0 c\u00f3 th\u1ec3 s\u1eed d\u1ee5ng.", 
            "Sau khi ti\u00eau di\u1ec7t xong \u0111\u1ecbch, nh\u00e2n v\u1eadt s\u1ebd nh\u1eadn \u0111\u01b0\u1ee3c m\u1ed9t m\u00f3n \u0111\u1ed3 c\u00f3 gi\u00e1 tr\u1ecb. Ng\u01b0\u1eddi ch\u01a1i  c\u00f3 th\u1ec3 g\u1eb7p th\u01b0\u01a1ng nh\u00e2n b\u00ed \u1ea9n v\u00e0 ti\u1ebfn h\u00e0nh n\u00e2ng c\u1ea5p m\u00f3n \u0111\u1ed3 \u0111\u00f3.", 
            "Trong khi ch\u01a1i, ch\u1ec9 c\u00f3 th\u1ec3 v\u00e0o ph\u00f2ng c\u1ee7a th\u01b0\u01a1ng nh\u00e2n b\u00ed \u1ea9n \u0111\u1ec3 c\u00f3 th\u1ec3 ti\u1ebfn h\u00e0nh mua \u0111\u1ed3."
        };
        // render lowers this by 10 per frame to 0 in five frames; the exit path in update raises
        // it back while advancing introTimer.
        fadeCounter = 50;
        lineCount = 0;
        // The text starts three line heights down, so it enters the three-line text window from
        // below.
        textScrollY = GameConfig.lineSize * 3;
        scrollSpeed = 1;
        // There is one marquee offset per help row, matching the six images that loadImages
        // creates.
        textOffsets = new int[6];
        // The images must load here, because render indexes helpImages from its first call.
        loadImages();
        GameCanvas.instance.state.showHud = true;
    }

    public final void onKey(int key)
    {
        switch(key)
        {
        case -1:
        case Canvas.KEY_NUM2:
            // While the tip is open, the navigation keys steer text scrolling instead of
            // selection: direction 2 scrolls back down and direction 1 speeds up the upward
            // scroll.
            if(detailsOpen)
            {
                scrollDirection = 2;
                return;
            }
            if(selectedRow > 0)
            {
                selectedRow--;
                // Zeroing every offset makes the newly selected title start at its left edge
                // again.
                for(int j = 0; j < textOffsets.length; j++)
                    textOffsets[j] = 0;
                // cursorRow is the selection's place inside the visible window; firstRow moves
                // only when the cursor is already at the window's edge.
                if(cursorRow > 0)
                {
                    cursorRow--;
                    return;
                } else
                {
                    firstRow--;
                    return;
                }
            }
            break;

        case -2:
        case Canvas.KEY_NUM8:
            if(detailsOpen)
            {
                scrollDirection = 1;
                return;
            }
            if(selectedRow < helpImages.length - 1)
            {
                selectedRow++;
                for(int k = 0; k < textOffsets.length; k++)
                    textOffsets[k] = 0;
                // With six images and six visible rows, cursorRow reaches 5 exactly when
                // selectedRow reaches the last index, so firstRow stays 0.
                if(cursorRow < visibleRows - 1)
                {
                    cursorRow++;
                    return;
                } else
                {
                    firstRow++;
                    return;
                }
            }
            break;

        case -7:
            if(detailsOpen)
            {
                // A null wrappedLines forces a rewrap on the next open, and a false scrollDone
                // hides the text until update has fully reopened the gap.
                detailsOpen = false;
                scrollDone = false;
                wrappedLines = null;
                scrollDirection = 0;
                scrollSpeed = 1;
                textScrollY = GameConfig.lineSize * 3;
                return;
            } else
            {
                // update acts on this flag: it slides the panel out first and switches scene
                // afterwards.
                exitRequested = true;
                return;
            }

        // This returns text scrolling to the slow upward default.
        case 1000: 
            scrollDirection = 0;
            scrollSpeed = 1;
            break;

        case -5:
        case Canvas.KEY_NUM5:
            detailsOpen = !detailsOpen;
            // Opening leaves wrappedLines null, so render wraps the tip for the newly selected row.
            // Closing resets the same text state as the -7 key.
            if(!detailsOpen)
            {
                wrappedLines = null;
                scrollDone = false;
                scrollDirection = 0;
                scrollSpeed = 1;
                textScrollY = GameConfig.lineSize * 3;
                return;
            }
            break;
        }
    }

    public final void update()
    {
        if(detailsOpen)
        {
            // When the cursor is in rows 0 to 2, a positive scrollOffset pushes later rows down;
            // lower rows get a negative offset that lifts earlier rows up. For example, with
            // lineSize 16 the target is 48: the offset goes 10, 20, 30, 40, then 50, which is
            // clamped to 48 on the fifth tick.
            if(cursorRow < 3)
            {
                if(scrollOffset < GameConfig.lineSize * 3)
                {
                    scrollOffset += 10;
                    if(scrollOffset >= GameConfig.lineSize * 3)
                    {
                        scrollOffset = GameConfig.lineSize * 3;
                        // render only draws the tip once the gap is fully open.
                        scrollDone = true;
                    }
                }
            } else
            if(scrollOffset > -GameConfig.lineSize * 3)
            {
                scrollOffset -= 10;
                if(scrollOffset <= -GameConfig.lineSize * 3)
                {
                    scrollOffset = -GameConfig.lineSize * 3;
                    scrollDone = true;
                }
            }
            // Directions 0 and 1 scroll upward, and only direction 1 accelerates, by one per tick
            // up to 6. Once the last line passes the window top, that is when
            // lineSize*lineCount+textScrollY is 0 or less, the text restarts three lines below.
            if(scrollDirection < 2)
            {
                if(scrollDirection == 1 && scrollSpeed < 6)
                    scrollSpeed++;
                if(GameConfig.lineSize * lineCount + textScrollY > 0)
                    textScrollY -= scrollSpeed;
                else
                    textScrollY = GameConfig.lineSize * 3;
            } else
            if(scrollDirection == 2)
            {
                if(scrollSpeed < 6)
                    scrollSpeed++;
                if(textScrollY < GameConfig.lineSize * 3)
                    textScrollY += scrollSpeed;
                else
                    textScrollY = -GameConfig.lineSize * lineCount;
            }
        } else
        if(cursorRow < 3)
        {
            if(scrollOffset > 0)
            {
                scrollOffset -= 10;
                if(scrollOffset < 0)
                    scrollOffset = 0;
            }
        } else
        if(scrollOffset < 0)
        {
            scrollOffset += 10;
            if(scrollOffset > 0)
                scrollOffset = 0;
        }
        if(exitRequested)
        {
            // Starting from 0, the slide-out takes ten ticks; the early return holds the scene
            // switch until the panel is gone.
            if(slideY > -200)
            {
                slideY -= 20;
                if(fadeCounter < 50)
                {
                    GameCanvas.instance.state.introTimer += 12;
                    fadeCounter += 10;
                }
                return;
            }
            // The next scene depends on sceneFlag: 1 with a gameState leads to scene 7, and 0
            // leads to scene 3. Otherwise nothing switches, and the check repeats on every tick.
            if(GameCanvas.instance.sceneFlag == 1 && GameCanvas.instance.gameState != null)
                GameCanvas.instance.setScene(7);
            else
            if(GameCanvas.instance.sceneFlag == 0)
                GameCanvas.instance.setScene(3);
        }
    }

    public final void render(Graphics g)
    {
        g.setColor(0x14110d);
        g.fillRect(0, 0, 360, 360);
        GameCanvas.instance.state.drawBackground(g, 1);
        GameCanvas.instance.state.drawFrame(g, 0, 1);
        int i = 0;
        g.setClip(0, 20, 360, 360);
        GameCanvas.instance.state.drawPanel(g, panelX, panelY, 130, 180, 0, slideY);
        g.drawImage(titleImage, 180, 48 + slideY, Graphics.TOP | Graphics.HCENTER);
        // The page count draws the selected index plus one, digit image 10 between, then the total
        // number of help images.
        GameCanvas.instance.state.drawNumber(g, 176, 50 + slideY, selectedRow + 1);
        g.drawImage(GameCanvas.instance.state.digitImages[10], 180, 50 + slideY, Graphics.TOP | Graphics.HCENTER);
        GameCanvas.instance.state.drawNumber(g, 183, 50 + slideY, helpImages.length);
        // While the gap is moving or open, rows are limited to a band starting at y 65.
        if(scrollOffset != 0)
            g.setClip(0, 65, 360, (18 + GameConfig.lineSize) * 3 + 4);
        // The loop covers visibleRows+1 positions, but the last one gets only its row background.
        // The i<firstRow+visibleRows guard keeps helpImages from being read past the window.
        for(i = firstRow; i < firstRow + visibleRows + 1; i++)
            if(cursorRow < 3)
            {
                if(i <= selectedRow)
                {
                    g.drawImage(GameCanvas.instance.state.rowImage, 180, 67 + (i - firstRow) * 18 + slideY, Graphics.TOP | Graphics.HCENTER);
                    g.setColor(0x443026);
                    if(selectedRow == i)
                        g.fillRect(panelX + 8, 69 + cursorRow * 18 + slideY, 114, 16);
                    if(i < firstRow + visibleRows)
                    {
                        // Each title is clipped to a 116-pixel column at x 122, then the clip
                        // returns to the full screen.
                        g.setClip(122, 0, 116, 360);
                        g.drawImage(helpImages[i], 122 + textOffsets[i], 71 + (i - firstRow) * 18 + slideY, Graphics.TOP | Graphics.LEFT);
                        g.setClip(0, 0, 360, 360);
                    }
                } else
                {
                    g.drawImage(GameCanvas.instance.state.rowImage, 180, 67 + (i - firstRow) * 18 + slideY + scrollOffset, Graphics.TOP | Graphics.HCENTER);
                    if(i < firstRow + visibleRows)
                    {
                        g.setClip(122, 0, 116, 360);
                        g.drawImage(helpImages[i], 122 + textOffsets[i], 71 + (i - firstRow) * 18 + slideY + scrollOffset, Graphics.TOP | Graphics.LEFT);
                        g.setClip(0, 0, 360, 360);
                    }
                }
            } else
            if(i <= selectedRow)
            {
                g.drawImage(GameCanvas.instance.state.rowImage, 180, 67 + (i - firstRow) * 18 + slideY + scrollOffset, Graphics.TOP | Graphics.HCENTER);
                g.setColor(0x443026);
                if(selectedRow == i)
                    g.fillRect(panelX + 8, 69 + cursorRow * 18 + slideY + scrollOffset, 114, 16);
                if(i < firstRow + visibleRows)
                {
                    g.setClip(122, 0, 116, 360);
                    g.drawImage(helpImages[i], 122 + textOffsets[i], 71 + (i - firstRow) * 18 + slideY + scrollOffset, Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, 0, 360, 360);
                }
            } else
            {
                g.drawImage(GameCanvas.instance.state.rowImage, 180, 67 + (i - firstRow) * 18 + slideY, Graphics.TOP | Graphics.HCENTER);
                if(i < firstRow + visibleRows)
                {
                    g.setClip(122, 0, 116, 360);
                    g.drawImage(helpImages[i], 122 + textOffsets[i], 71 + (i - firstRow) * 18 + slideY, Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, 0, 360, 360);
                }
            }

        // Marquee-scroll the selected title when it is wider than the row
        if(helpImages[selectedRow].getWidth() > 116)
        {
            textOffsets[selectedRow] -= 2;
            if(textOffsets[selectedRow] < -helpImages[selectedRow].getWidth())
                textOffsets[selectedRow] = 116;
        }
        // The text appears only once update has fully opened the gap.
        if(detailsOpen && scrollDone)
        {
            g.setColor(0xffffff);
            // Wrapping happens once per opening, and lineCount feeds the scroll bounds in update.
            if(wrappedLines == null)
            {
                wrappedLines = TextUtil.wrap(tips[selectedRow], GameConfig.font, 114, "");
                lineCount = wrappedLines.size();
            }
            if(cursorRow < 3)
            {
                for(i = 0; i < lineCount; i++)
                {
                    // The window is three line heights tall and starts just below the selected
                    // row. The text moves inside it by textScrollY.
                    g.setClip(0, 87 + cursorRow * 18, 360, GameConfig.lineSize * 3);
                    g.drawString((String)wrappedLines.elementAt(i), panelX + 8, 87 + cursorRow * 18 + GameConfig.lineSize * i + textScrollY, Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, 0, 360, 360);
                }

            } else
            {
                for(i = 0; i < lineCount; i++)
                {
                    // Here the window also shifts by the negative scrollOffset, since the selected
                    // row moved up with it.
                    g.setClip(0, 87 + cursorRow * 18 + scrollOffset, 360, GameConfig.lineSize * 3);
                    g.drawString((String)wrappedLines.elementAt(i), panelX + 8, 87 + cursorRow * 18 + GameConfig.lineSize * i + scrollOffset + textScrollY, Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, 0, 360, 360);
                }

            }
        }
        // The slide-in runs only when not exiting, so it does not fight the slide-out in update.
        if(!exitRequested && slideY < 0)
            slideY += 20;
        g.setClip(0, 0, 360, 360);
        GameCanvas.instance.state.drawOverlay(g, -1, 1);
        if(!exitRequested && fadeCounter > 0)
            fadeCounter -= 10;
    }

    /**
     * Six title images are loaded by index into the path. Any exception ends loading silently,
     * leaving the remaining entries null.
     */
    private void loadImages()
    {
        try
        {
            titleImage = Image.createImage("/menu/shezhi1.png");
            helpImages = new Image[6];
            for(int i = 0; i < helpImages.length; i++)
                helpImages[i] = Image.createImage("/menu/helpStr" + i + ".png");

        }
        catch(Exception exception) { }
    }

    private String tips[];
    private int slideY;
    private int panelX;
    private int panelY;
    private int fadeCounter;
    private int scrollOffset;
    private int visibleRows;
    private int firstRow;
    private int cursorRow;
    private int lineCount;
    private boolean detailsOpen;
    private boolean exitRequested;
    private Vector wrappedLines;
    private int textScrollY;
    private boolean scrollDone;
    private int scrollDirection;
    private int scrollSpeed;
    private int textOffsets[];
    private Image titleImage;
    private Image helpImages[];
    private int selectedRow;
}
