/*
 * Turns a bitmap into one byte per pixel, row by row, where 1 marks a dark pixel. Each gray level
 * is compared either with 128 or with a position-dependent threshold taken from the 8x8 table. The
 * preview methods draw those bytes back as black and white so the result can be checked on screen.
 * The scale helpers resize first.
 */
package com.ixvelia.bluetoothlib;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * 位图处理：缩放、二值化（1 为黑点）与预览
 */
public class PictureUtils {

    /** 8x8 抖动阈值矩阵 */
    private static final int[][] DITHER_8X8 = {
            {0, 32, 8, 40, 2, 34, 10, 42},
            {48, 16, 56, 24, 50, 18, 58, 26},
            {12, 44, 4, 36, 14, 46, 6, 38},
            {60, 28, 52, 20, 62, 30, 54, 22},
            {3, 35, 11, 43, 1, 33, 9, 41},
            {51, 19, 59, 27, 49, 17, 57, 25},
            {15, 47, 7, 39, 13, 45, 5, 37},
            {63, 31, 55, 23, 61, 29, 53, 21}
    };

    /** 缩放到指定宽高 */
    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** 按比例缩放到指定宽度 */
    public static Bitmap scaleWidth(Bitmap bitmap, int width) {
        // Integer math keeps the aspect ratio: a 400 by 300 bitmap scaled to width 200 gets height
        // 300 * 200 / 400 = 150. A result of 0 is raised to 1.
        int height = bitmap.getHeight() * width / bitmap.getWidth();
        return scale(bitmap, width, height < 1 ? 1 : height);
    }

    /** 灰度，透明按白色算 */
    private static int gray(int pixel) {
        int a = Color.alpha(pixel);
        int g = (Color.red(pixel) * 30 + Color.green(pixel) * 59 + Color.blue(pixel) * 11) / 100;
        // Blends with white by alpha: a = 0 gives 255 and a = 255 keeps g, so transparent areas
        // count as white.
        return (g * a + 255 * (255 - a)) / 255;
    }

    /** 8x8 抖动二值化，逐行每点一个字节 */
    public static byte[] toBinary_Floyd8x8(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] data = new byte[pixels.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int g = gray(pixels[y * width + x]);
                // The threshold is the table entry at row y % 8, column x % 8, times 4, plus 2. An
                // entry of 32 gives 130, so gray 100 becomes 1 there and gray 140 becomes 0.
                data[y * width + x] = (byte) (g < DITHER_8X8[y % 8][x % 8] * 4 + 2 ? 1 : 0);
            }
        }
        return data;
    }

    /** 灰度二值化（阈值 128），逐行每点一个字节 */
    public static byte[] toBinary_Grayscale(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] data = new byte[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            data[i] = (byte) (gray(pixels[i]) < 128 ? 1 : 0);
        }
        return data;
    }

    public static Bitmap preview_Floyd8x8(Bitmap bitmap) {
        return toBitmap(toBinary_Floyd8x8(bitmap), bitmap.getWidth(), bitmap.getHeight());
    }

    public static Bitmap preview_Grayscale(Bitmap bitmap) {
        return toBitmap(toBinary_Grayscale(bitmap), bitmap.getWidth(), bitmap.getHeight());
    }

    private static Bitmap toBitmap(byte[] data, int width, int height) {
        int[] pixels = new int[data.length];
        for (int i = 0; i < data.length; i++) {
            pixels[i] = data[i] == 1 ? Color.BLACK : Color.WHITE;
        }
        // data must hold exactly width * height entries, as the two binary methods produce for the
        // same bitmap.
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
