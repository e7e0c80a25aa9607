/*
 * Builds byte streams for an ESC/POS receipt printer and hands them to one shared
 * BluetoothSocketManager, which init must set up before any print call. Text is encoded as GB2312
 * and sent between a reset and a carriage return. A bitmap is first scaled to the print width.
 * PictureUtils then reduces it to one value per dot, with toBinary_Floyd8x8 for pictures and
 * toBinary_Grayscale for the zebra path. dot2Cmd packs those values eight dots per byte behind an
 * eight-byte header. The preview methods do the same scaling and reduction but return a Bitmap
 * instead of sending anything.
 */
package com.ixvelia.bluetoothlib;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;

import com.ixvelia.bluetoothlib.exception.BluetoothException;
import com.ixvelia.bluetoothlib.exception.BtNotInitException;

import java.io.UnsupportedEncodingException;

/**
 * 蓝牙打印机
 */
public class BluetoothPrinter_ESCPOS {

    /**
     * 58mm和80mm打印机的默认打印宽度（点）
     */
    public static final int PRINTER_WIDTH_DEFAULT_58 = 376;
    /**
     * Both default widths are multiples of 8, as img2Data requires: 376 dots make 47 bytes per row
     * and 576 dots make 72.
     */
    public static final int PRINTER_WIDTH_DEFAULT_80 = 576;

    /**
     * 普通的位图打印
     */
    public static final int IMAGE_TYPE_PICTURE = 1;

    /**
     * 斑马打印（灰度二值化）
     */
    public static final int IMAGE_TYPE_ZEBRA = 2;

    /**
     * Shared by all static methods and null until init runs. The print methods throw
     * BtNotInitException while it is null, but connect uses it without a check.
     */
    private static BluetoothSocketManager mSocketManager;

    public static final byte[] CMD_RESET = new byte[]{0x1b, 0x40};//打印机复位
    public static final byte[] CMD_STANDARD_ASCII = new byte[]{0x1b, 0x4D, 0x00};//标准ascii
    public static final byte[] CMD_LF = new byte[]{0x0a};//换行
    public static final byte[] CMD_CR = new byte[]{0x0d};//回车

    public BluetoothPrinter_ESCPOS() {
    }

    final byte[][] byteCommands = {
            {0x1b, 0x40},// 复位
            // 字体
            {0x1b, 0x4D, 0x00}, // 0-默认；FontA
            {0x1b, 0x4D, 0x01}, // 1- FontB
            // 字体大小
            {0x1D, 0x21, 0x00}, // 0- 默认
            {0x1D, 0x21, 0x11}, // 1- 双倍高宽
            // 加粗
            {0x1B, 0x45, 0x00}, // 0-取消加粗模式
            {0x1B, 0x45, 0x01}, // 1-选择加粗模式
            // 倒置打印
            {0x1B, 0x7B, 0x00}, // 0 - 取消
            {0x1B, 0x7B, 0x01}, // 1 - 选择
            // 反白打印
            {0x1D, 0x42, 0x00}, // 0-取消
            {0x1D, 0x42, 0x01}, // 1-选择
            // 旋转90度
            {0x1B, 0x56, 0x00}, // 0-取消
            {0x1B, 0x56, 0x01}, // 1-选择
            // 字符打印模式
            {0x1b, 0x21, 0x13},
    };

    /**
     * Only the first call creates and initializes the manager. Later calls do nothing, even after
     * finish, because finish leaves this field set.
     */
    public static void init(Context context) {
        if (mSocketManager == null) {
            mSocketManager = BluetoothSocketManager.getInstance();
            mSocketManager.init(context);
        }
    }

    public static boolean isConnected() {
        return mSocketManager != null && mSocketManager.isConnected();
    }

    /**
     * Requires a prior init. The address and handler go straight to the socket manager.
     */
    public static void connect(String addr, Handler handler) {
        Log.d("dddddddd", addr);
        mSocketManager.connect(addr, handler);
    }

    public static void finish() {
        if (mSocketManager != null) {
            mSocketManager.finish();
        }
    }

    /**
     * Returns a new array holding dst followed by add. A null dst counts as empty, but add must
     * not be null. Every call copies all earlier bytes again.
     */
    private static byte[] addData(byte[] dst, byte[] add) {
        if (dst == null) {
            dst = new byte[0];
        }

        byte[] temp = new byte[dst.length + add.length];
        System.arraycopy(dst, 0, temp, 0, dst.length);
        System.arraycopy(add, 0, temp, dst.length, add.length);
        return temp;
    }

    public static void printText(String text) throws BluetoothException {
        if (mSocketManager == null) {
            throw new BtNotInitException("BluetoothSocketManager is not initialize");
        }

        // The reset goes first so that modes set by an earlier job do not carry into this text.
        byte[] data = addData(null, CMD_RESET);
        data = addData(data, text2Data(text, "GB2312"));
        data = addData(data, CMD_CR);
        mSocketManager.send(data);
    }

    public static void printPic_58(Bitmap bitmap) throws BluetoothException {
        printPic(bitmap, PRINTER_WIDTH_DEFAULT_58, 0);
    }

    public static void printPic_80(Bitmap bitmap) throws BluetoothException {
        printPic(bitmap, PRINTER_WIDTH_DEFAULT_80, 0);
    }

    /**
     * Only the low bit of mode reaches the printer header. A width that is not a multiple of 8
     * makes img2Data throw IllegalArgumentException.
     */
    public static void printPic(Bitmap bitmap, int width, int mode) throws BluetoothException {
        if (mSocketManager == null) {
            throw new BtNotInitException("BluetoothSocketManager is not initialize");
        }
        if (bitmap == null) {
            throw new NullPointerException("the given bitmap is null");
        }

        byte[] data = addData(null, CMD_RESET);
        byte[] picData = img2Data(IMAGE_TYPE_PICTURE, bitmap, width, mode);
        data = addData(data, picData);
        mSocketManager.send(data);
    }

    public static void printZebra_58(Bitmap bitmap) throws BluetoothException {
        printZebra(bitmap, PRINTER_WIDTH_DEFAULT_58, 0);
    }

    public static void printZebra_80(Bitmap bitmap) throws BluetoothException {
        printZebra(bitmap, PRINTER_WIDTH_DEFAULT_80, 0);
    }

    private static void printZebra(Bitmap bitmap, int width, int mode) throws BluetoothException {
        if (mSocketManager == null) {
            throw new BtNotInitException("BluetoothSocketManager is not initialize");
        }
        if (bitmap == null) {
            throw new NullPointerException("the given bitmap is null");
        }

        byte[] data = addData(null, CMD_RESET);
        byte[] picData = img2Data(IMAGE_TYPE_ZEBRA, bitmap, width, mode);
        data = addData(data, picData);
        mSocketManager.send(data);
    }

    //bool(8)+bool(7)+...+bool(1)
    private static int[] bitMask7 = new int[]{0x00, 0x80};
    private static int[] bitMask6 = new int[]{0x00, 0x40};
    private static int[] bitMask5 = new int[]{0x00, 0x20};
    private static int[] bitMask4 = new int[]{0x00, 0x10};
    private static int[] bitMask3 = new int[]{0x00, 0x08};
    private static int[] bitMask2 = new int[]{0x00, 0x04};
    private static int[] bitMask1 = new int[]{0x00, 0x02};

    /**
     * 创建用于打印文本的数据
     */
    public static byte[] text2Data(String text, String encode) {
        // Stays null when the charset name is not supported; the exception is only printed.
        byte[] result = null;
        try {
            result = text.getBytes(encode);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 根据模式将位图转换成2进制
     *
     * @param mode   see {@link #IMAGE_TYPE_PICTURE , #IMAGE_TYPE_ZEBRA}
     */
    private static byte[] img2Data(int mode, Bitmap bitmap, int width, int m) {
        // Each output byte holds eight horizontal dots, so a row must fill whole bytes.
        if (width % 8 != 0) {
            throw new IllegalArgumentException("the given width must be multiple of 8");
        }

        // After scaling, each row has exactly width dots, and dot2Cmd relies on this to derive the
        // height.
        bitmap = PictureUtils.scaleWidth(bitmap, width);//把位图缩放到打印宽度

        byte[] dataTemp = null;

        // Any mode other than the two image types leaves dataTemp null.
        switch (mode) {
            case IMAGE_TYPE_PICTURE:
                dataTemp = PictureUtils.toBinary_Floyd8x8(bitmap);
                break;
            case IMAGE_TYPE_ZEBRA:
                dataTemp = PictureUtils.toBinary_Grayscale(bitmap);
                break;
        }

        //每8个对应的布尔值转换成2进制
        byte[] data = dot2Cmd(dataTemp, width, m);
        return data;
    }

    /**
     * 用于预览要打印的图片效果
     */
    public static Bitmap previewPic(Bitmap bitmap, int width) {
        return preview(IMAGE_TYPE_PICTURE, bitmap, width);
    }

    public static Bitmap previewZebra(Bitmap bitmap, int width) {
        return preview(IMAGE_TYPE_ZEBRA, bitmap, width);
    }

    /**
     * Unlike img2Data, this method does not check that width is a multiple of 8. An unknown mode
     * returns null.
     */
    private static Bitmap preview(int mode, Bitmap bitmap, int width) {
        bitmap = PictureUtils.scaleWidth(bitmap, width);

        Bitmap result = null;
        switch (mode) {
            case IMAGE_TYPE_PICTURE:
                result = PictureUtils.preview_Floyd8x8(bitmap);
                break;
            case IMAGE_TYPE_ZEBRA:
                result = PictureUtils.preview_Grayscale(bitmap);
                break;
        }
        return result;
    }

    private static byte[] dot2Cmd(byte[] dataTemp, int width, int m) {

        // One value per dot, so for example 112800 values at width 376 give a height of 300 rows.
        int height = dataTemp.length / width;
        // One bit per dot plus eight header bytes; for 376 by 300 this is 112800 / 8 + 8 = 14108
        // bytes.
        byte[] data = new byte[dataTemp.length / 8 + 8];
        data[0] = 0x1D;
        data[1] = 0x76;
        data[2] = 0x30;
        // Only the low bit of m is kept.
        data[3] = (byte) (m & 0x01);
        // Width in bytes, low byte then high byte; 376 dots give 47 and 0.
        data[4] = (byte) (width / 8 % 256);
        data[5] = (byte) (width / 8 / 256);
        // Height in rows, low byte then high byte; 300 rows give 44 and 1.
        data[6] = (byte) (height % 256);
        data[7] = (byte) (height / 256);

        for (int i = 8, k = 0; i < data.length; i++) {
            // Each dot value must be 0 or 1, because it indexes a two-entry mask array. The first
            // dot lands in the top bit, and the eighth is added as is into the lowest bit. Dots
            // 1,0,1,0,0,0,0,1 give 0x80 + 0x20 + 0x01 = 0xA1.
            data[i] = (byte) (bitMask7[dataTemp[k]] + bitMask6[dataTemp[k + 1]] + bitMask5[dataTemp[k + 2]]
                    + bitMask4[dataTemp[k + 3]] + bitMask3[dataTemp[k + 4]] + bitMask2[dataTemp[k + 5]]
                    + bitMask1[dataTemp[k + 6]] + dataTemp[k + 7]);
            // Moves to the next eight dots; row boundaries need no handling because every row is a
            // whole number of bytes.
            k += 8;
        }
        return data;
    }

}
