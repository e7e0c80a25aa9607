// Stand-in for the built-in thermal printer of the PDA (vendor SDK android.device.PrinterManager).
// Each printed page is kept in PrinterManager.pages for tests to read.
package android.device;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class PrinterManager {

	/** One page as it was sent: its size, then its bitmaps and texts in drawing order. */
	public static class Page {
		public int width, height;
		public final List<Bitmap> bitmaps = new ArrayList<Bitmap>();
		public final List<String> texts = new ArrayList<String>();
	}

	/** Every page printed, oldest first. */
	public static final List<Page> pages = new ArrayList<Page>();
	/** What printPage answers: 0 printed; a test sets -1 for a printer out of paper. */
	public static int printResult = 0;

	private Page page;

	public static Page lastPage() {
		return pages.isEmpty() ? null : pages.get(pages.size() - 1);
	}

	private Page page() {
		if (page == null)
			page = new Page();
		return page;
	}

	public void setupPage(int width, int height) {
		page = new Page();
		page.width = width;
		page.height = height;
	}

	public void setGrayLevel(int level) {
	}

	public void drawBitmap(Bitmap bitmap, int x, int y) {
		page().bitmaps.add(bitmap);
	}

	public void prn_drawBitmap(Bitmap bitmap, int x, int y) {
		page().bitmaps.add(bitmap);
	}

	public void drawTextEx(String text, int x, int y, int width, int height, String font,
			int size, int rotate, int style, int format) {
		page().texts.add(text);
	}

	public int printPage(int rotate) {
		if (printResult == 0) {
			pages.add(page());
			page = null;
		}
		return printResult;
	}
}
