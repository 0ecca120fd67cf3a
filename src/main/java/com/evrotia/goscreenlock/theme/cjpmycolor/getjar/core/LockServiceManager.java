package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.core;

import android.graphics.Bitmap;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The theme's one background executor, and the blur of the lock background.
 */
public final class LockServiceManager {

	private static final int BLUR_RADIUS = 4;
	private static ExecutorService executor;

	/** A shut-down executor is replaced by a fresh one. */
	public static synchronized ExecutorService getInstance() {
		if (executor == null || executor.isShutdown()) {
			executor = Executors.newSingleThreadExecutor();
		}
		return executor;
	}

	/** A box blur, one horizontal and one vertical pass, into a new bitmap. */
	public static Bitmap blurBitmap(Bitmap source) {
		int w = source.getWidth(), h = source.getHeight();
		int[] pixels = new int[w * h];
		source.getPixels(pixels, 0, w, 0, 0, w, h);
		int[] pass = new int[w * h];
		boxBlur(pixels, pass, w, h, 1, w);
		boxBlur(pass, pixels, h, w, w, 1);
		return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
	}

	/** Blurs each of the lines lines of length len; step moves along a line, lineStep between lines. */
	private static void boxBlur(int[] in, int[] out, int len, int lines, int step, int lineStep) {
		for (int line = 0; line < lines; line++) {
			int base = line * lineStep;
			for (int i = 0; i < len; i++) {
				int a = 0, r = 0, g = 0, b = 0, n = 0;
				for (int k = Math.max(0, i - BLUR_RADIUS); k <= Math.min(len - 1, i + BLUR_RADIUS); k++) {
					int c = in[base + k * step];
					a += c >>> 24;
					r += (c >> 16) & 0xFF;
					g += (c >> 8) & 0xFF;
					b += c & 0xFF;
					n++;
				}
				out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
			}
		}
	}
}
