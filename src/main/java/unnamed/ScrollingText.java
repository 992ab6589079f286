/*
 * Word-wraps a string into drawable fragments and replays them as a small op list, with colours
 * taken from "[Color:r,g,b]" tags. layoutText must run before paint or update. It fills the shared
 * static fields: fragments in lines, RGB triples in colorTable, and codes in opcodes, where 0 sets
 * the next colour, 1 draws the next fragment and 2 starts a new line. paint walks these codes each
 * frame and also drives a slide-in and then a slide-over effect through scrollPhase. update either
 * skips that effect or scrolls the text up by two lines.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class ScrollingText {
    private static int colorTagPos = -1;
    /**
     * Stays -1 in this class, so each tag search starts at index 0 of the remaining text.
     */
    private static int colorSearchFrom = -1;
    private static int lineY = 0;
    private static int cursorX = 0;
    private static int scrollY = 0;
    private static int wrapCount = 0;
    private static int textIndex, colorIndex, maxLineWidth, baseY, visibleLines;
    private static int[] opcodes;
    private static String[] lines;
    private static int[][] colorTable;
    private static Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    /**
     * Two pixels of spacing are added below each font line.
     */
    private static int lineHeight = font.getHeight() + 2;
    public static boolean autoScroll = false, scrollDone = false;
    private static int slideX = 0;
    /**
     * 0 means the text is being revealed by a widening clip, 1 means a shrinking box is being
     * drawn, and 2 means static text.
     */
    public static int scrollPhase = 0;
    private static int tagLength;

    public static void layoutText(int x, int y, int width, int height, String text) {
        int charIndex = 0;
        int lineWidth = 0;
        String strBuf = "";
        String lineStr = "";
        String colorStr = "";
        String lineAccum = "";
        maxLineWidth = 320;
        baseY = y;
        visibleLines = 2;
        wrapCount = 0;
        scrollY = 0;
        int textPos = 0;

        while (textPos < text.length()) {
            colorTagPos = 0;
            // Text is consumed from the front, so a tag found at index 0 is the next thing to
            // process.
            if (text != null && text != "") colorTagPos = text.indexOf("[Color:", colorSearchFrom + 1);
            if (colorTagPos >= 0) {
                if (colorTagPos == 0) {
                    if (colorStr == null) {
                        colorStr += "0,0,0;";
                    } else {
                        colorStr += extractColor(text) + ";";
                    }
                    strBuf += "0,";
                    // Drops the whole tag using the length recorded by extractColor; textPos = -1
                    // becomes 0 after the increment at the end of the loop.
                    text = text.substring(tagLength, text.length());
                    textPos = -1;
                } else {
                    String segment = text.substring(0, colorTagPos);
                    for (int i = 0; i < segment.length(); i++) {
                        // Adds characters until the fragment plus the width already used on this
                        // line reaches 320 px. The fragment therefore includes the character that
                        // crosses the limit.
                        while (font.stringWidth(lineAccum) + lineWidth < maxLineWidth && charIndex < segment.length()) {
                            lineAccum += segment.substring(charIndex, charIndex + 1);
                            charIndex++;
                        }
                        // A full line emits "draw, newline", counts one wrap and restarts the
                        // width at 0. Setting i = -1 re-runs the loop on the shortened segment.
                        if (font.stringWidth(lineAccum) + lineWidth >= maxLineWidth) {
                            segment = segment.substring(charIndex, segment.length());
                            lineStr += lineAccum + "~";
                            strBuf += "1,2,";
                            wrapCount++;
                            i = -1;
                            lineAccum = ""; lineWidth = 0;
                        } else if (charIndex <= segment.length()) {
                            segment = (charIndex <= segment.length()) ? segment.substring(charIndex, segment.length()) : "";
                            lineStr += lineAccum + "~";
                            // A fragment that ends at a colour tag does not break the line; its
                            // width is added so the next coloured fragment continues to the right.
                            lineWidth += font.stringWidth(lineAccum);
                            lineAccum = ""; strBuf += "1,"; i = -1;
                        } else segment = "";
                        charIndex = 0;
                    }
                    // Rewinds so the tag is now at index 0 and is handled on the next pass.
                    text = text.substring(colorTagPos, text.length());
                    textPos = 0;
                }
            } else {
                for (int i = 0; i < text.length(); i++) {
                    while (font.stringWidth(lineAccum) + lineWidth < maxLineWidth && charIndex < text.length()) {
                        lineAccum += text.substring(charIndex, charIndex + 1);
                        charIndex++;
                    }
                    if (font.stringWidth(lineAccum) + lineWidth >= maxLineWidth) {
                        text = text.substring(charIndex, text.length());
                        lineStr += lineAccum + "~";
                        strBuf += "1,2,";
                        wrapCount++;
                        i = -1;
                        lineAccum = ""; lineWidth = 0;
                    } else if (charIndex <= text.length()) {
                        text = (charIndex <= text.length()) ? text.substring(charIndex, text.length()) : "";
                        lineStr += lineAccum + "~";
                        lineWidth = font.stringWidth(lineAccum);
                        lineAccum = ""; strBuf += "1,";
                    } else {
                        lineStr += lineAccum + "~";
                        text = "";
                    }
                    charIndex = 0;
                }
                break;
            }
            textPos++;
        }

        // The trailing separator is stripped before splitting; for example, "1,2,1," becomes the
        // codes 1, 2 and 1.
        String[] opParts = split(strBuf.substring(0, strBuf.length() - 1), ",");
        opcodes = new int[opParts.length];
        for (int i = 0; i < opParts.length; i++) opcodes[i] = Integer.parseInt(opParts[i]);
        lines = split(lineStr.substring(0, lineStr.length() - 1), "~");
        if (colorStr.length() > 0) {
            String[] colStrs = split(colorStr.substring(0, colorStr.length() - 1), ";");
            colorTable = new int[colStrs.length][3];
            for (int i = 0; i < colStrs.length; i++) {
                String[] rgb = split(colStrs[i], ",");
                for (int j = 0; j < rgb.length; j++) {
                    // Only the first three comma parts of each colour are used, as red, green and
                    // blue.
                    if (j < 3) colorTable[i][j] = Integer.parseInt(rgb[j]);
                }
            }
        }
    }

    /**
     * Returns the text between "[Color:" and the next "]", and records the full tag length. For
     * "[Color:255,0,0]", the result is "255,0,0" and tagLength is 14 - 0 + 1 = 15.
     */
    private static String extractColor(String text) {
        String result = null;
        if (text == "" || text == null) return result;
        int startIdx = text.indexOf("[Color:");
        if (startIdx >= 0) {
            int endIdx = text.indexOf("]", startIdx + 7);
            if (endIdx > 0) {
                result = text.substring(startIdx + 7, endIdx);
                tagLength = endIdx - startIdx + 1;
            }
        }
        return result;
    }

    public static void update(int keyCode) {
        scrollDone = false;
        // A key press during either animation phase jumps straight to static text without
        // scrolling.
        if (scrollPhase < 2) { scrollPhase = 2; return; }
        scrollPhase = 0; slideX = 0;
        // The limit is -(wrapCount - 1) line heights. With 5 wraps, scrollY goes 0 → -2h → -4h,
        // and the third press sets scrollDone.
        if (scrollY > -(wrapCount - visibleLines + 1) * lineHeight) {
            scrollY -= lineHeight << 1;
        } else {
            scrollDone = true;
        }
    }

    public static void paint(Graphics g) {
        // Left margin: (360 - 320) / 2 - 5 = 15 px.
        cursorX = (360 - maxLineWidth) / 2 - 5;
        lineY = 0;
        textIndex = 0;
        colorIndex = 0;
        g.setFont(font);
        g.setColor(255, 255, 255);

        if (scrollPhase == 0) {
            // The clip grows 5 px per frame, revealing the text left to right over 72 frames.
            g.setClip(0, 360 - (GameConfig.boxHeight << 1) - 15, slideX, GameConfig.boxHeight);
            slideX += 5;
            if (slideX >= 360) {
                scrollPhase = 1;
                slideX = 0;
            }
        }

        for (int i = 0; i < opcodes.length; i++) {
            if (i < opcodes.length) {
                switch (opcodes[i]) {
                    case 0:
                        // Colours are used in the order their tags appeared, because colorIndex
                        // restarts at 0 each frame.
                        g.setColor(colorTable[colorIndex][0], colorTable[colorIndex][1], colorTable[colorIndex][2]);
                        colorIndex++;
                        break;
                    case 1:
                        g.drawString(lines[textIndex], cursorX, baseY + lineY + scrollY, Graphics.TOP | Graphics.LEFT);
                        // Advancing by the fragment width lets differently coloured fragments on
                        // one line sit side by side.
                        cursorX += font.stringWidth(lines[textIndex]);
                        textIndex++;
                        break;
                    case 2:
                        cursorX = (360 - maxLineWidth) / 2 - 5;
                        lineY += lineHeight;
                        break;
                }
            }
        }

        if (scrollPhase == 1) {
            g.setColor(0x14110D);
            // The dark box starts 336 px wide and loses 5 px from its left edge each frame until
            // slideX reaches 330.
            g.fillRect(15 + slideX, 360 - GameConfig.boxHeight - 15, 336 - slideX, GameConfig.boxHeight);
            slideX += 5;
            if (slideX >= 330) {
                scrollPhase = 2;
                slideX = 0;
            }
        }
    }

    private static String[] split(String input, String indicator) {
        int pos = 0;
        Vector v = new Vector();
        String[] result = null;
        int i = input.indexOf(indicator);
        while (i < input.length() && i != -1) {
            v.addElement(input.substring(pos, i));
            pos = i + indicator.length();
            i = input.indexOf(indicator, pos);
        }
        // For one-character separators, pos + 1 - indicator.length() equals pos, so the text after
        // the last separator becomes the final element. Input with no separator gives a single
        // element.
        v.addElement(input.substring(pos + 1 - indicator.length()));
        result = new String[v.size()];
        for (int j = 0; j < v.size(); j++) result[j] = (String) v.elementAt(j);
        return result;
    }
}
