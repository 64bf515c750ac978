/*
 * Wraps a block of text to the panel width and shows it a page at a time on a white panel. The
 * constructor wraps the text once into lines, where each row holds a start offset, a length and a
 * pixel width. It then walks those rows with the same 12-pixel top margin and lineHeight step that
 * drawText uses, to learn how many lines fit one page. handleKey moves pageNo or restores
 * returnState.
 */
package app.screens;

import Plane.GameCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class TextPanel {
	private GameCanvas screen = null;
	public  Font font;
	public  String               text;
	public  int padding = 12*2;
	public  int lineHeight;
	protected short[][]              lines = new short[5][4];
	protected int                    lineCount = 0;
	int width, height;
	private int pageNo = 0;
	private int totalPages = 0;
	private int pageDivide = 0;

	public TextPanel(String text, Font font, int width, int height, GameCanvas mainScreen) {
		this.screen 				= mainScreen;
		this.text         = text;
		this.font         = (font == null) ? Font.getDefaultFont() : font;
		this.lineHeight   = this.font.getHeight();
		this.width        = width;
		this.height       = height;
		wrapText();
		for (int index = 0, dy = 12; index < this.lineCount; index++, dy += this.lineHeight) {
			if (dy > (this.height - this.lineHeight)) {
				dy = 12;
				if (this.totalPages == 0) {
					this.pageDivide = index;
				}// End if 
				this.totalPages++;
			}// End if
		}// End for
	}// End TextPanel
	
	protected void wrapText() {
		this.lineCount = 0;
		int  startIndex = 0;
		// Each segment between newlines is wrapped on its own. Two newlines in a row give an empty
		// range, which wrapLine's loop skips, so a blank line adds no row.
		int  endIndex   = text.indexOf('\n');
		char[]   textArray  = this.text.toCharArray();
		int      length     = textArray.length;
		
		while (endIndex != -1) {
			wrapLine(textArray, startIndex, endIndex);
			startIndex = endIndex + 1;
			endIndex   = this.text.indexOf('\n', startIndex);
		}//  End while
		
		if (startIndex < length) {
			wrapLine(textArray, startIndex, length);
		}// End if
	}// End wrapText
	
	private void wrapLine(char[] textArray, int startIndex, int lineEnd) {
		// Ten pixels are held back to match the x = 10 left margin in drawText.
		int lineWidth  = this.width - 10;
		int charWidth;
		int lowerIndex;
		int upperIndex;
		int index;
		int exitIndex;
		
		// The first guess is at most lineWidth/2 characters. The range then narrows until a run
		// fits or an exact width match breaks out.
		for (int lineStart = startIndex; lineStart < lineEnd; lineStart = index) {
			// Binary search for the longest run of characters that fits the line width
			for (charWidth = 0, lowerIndex = lineStart, 
					upperIndex = lineEnd > lineStart + (lineWidth >> 1) ? lineStart + (lineWidth >> 1) : lineEnd, 
					index = upperIndex; 
					lowerIndex < index && index <= upperIndex;) {
				charWidth = this.font.charsWidth(textArray, lineStart, index - lineStart);
				if (charWidth < lineWidth) {
					lowerIndex = index;
					index = (lowerIndex + upperIndex) >> 1;
				} else if (charWidth > lineWidth) {
					upperIndex = index;
					index = (lowerIndex + upperIndex) >> 1;
				} else {
					break;
				}// End if
			}// End for
			
			// Prefer to break at a space within the last third of the line
			exitIndex = 0;
			if (index < lineEnd) {
				if (textArray[index] == ' ')	{
					index++;
					exitIndex = -1; 
				} else {
					// Only the last third of the run is scanned. With lineStart 0 and index 30, it
					// checks 29 down to 21. A space at 25 ends the line at 26 with stored length
					// 25, which leaves the space out.
					lowerIndex = index - ((index - lineStart) / 3);
					for (int spaceIndex = index - 1; spaceIndex > lowerIndex; spaceIndex--) {
						if (textArray[spaceIndex] == ' ') {
							index = spaceIndex + 1;
							exitIndex = -1;
							break;
						}// End if
					}// End for
				}// End if
			}// End if
			
			// The table starts with 5 rows and doubles when it is full.
			if ((this.lineCount) == this.lines.length) {
				short[][] newLines = new short[(this.lineCount << 1)][4];
				System.arraycopy(this.lines, 0, newLines, 0, this.lineCount);
				this.lines = newLines;
			}// End if
			
			this.lines[this.lineCount][0] = (short) lineStart;
			this.lines[this.lineCount][1] = (short) (index - lineStart + exitIndex);
			this.lines[this.lineCount][2] = (short) this.font.charsWidth(textArray, lineStart, this.lines[lineCount][1]);
			this.lineCount++;
		}// End for
	}// End wrapLine
	
	public void drawText(Graphics g) {  
		g.setColor(this.screen.colorWhite);
		g.fillRect(0, 0, width, height);
		g.setColor(0x000000);
		g.setFont(this.font);
		
		char[] textArray = this.text.toCharArray();
		for (int dy = 12, index = this.pageNo * this.pageDivide; index < this.lineCount; index++,  dy += this.lineHeight) {
			short line[] = this.lines[index];
			if (dy > (this.height - this.lineHeight)) {
				break;
			}// End if 

			// Column 3 is never written in this class, so it stays 0 and text starts at x = 10.
			g.drawChars(textArray, line[0], line[1], 10 + line[3], dy, Graphics.TOP | Graphics.LEFT);
		}// End for
		g.setClip(0,0, width, height);
	}// End drawText
	
	public void handleKey(int keyCode) {
		if (keyCode == -1 && this.pageNo > 0) {
			--this.pageNo; 
		}// End if
		
		if (keyCode == -2 && this.pageNo < this.totalPages) {
			++this.pageNo;
		}// End if
		
		if (keyCode == -6 || keyCode == -7 || keyCode == -5) {
			this.screen.state = this.screen.returnState;
			release();
			return;
		}// End if
	}// End handleKey
	
	private void release() {
		this.screen.textPage = null;
		this.screen = null;
	}// End release
}// End TextPanel
