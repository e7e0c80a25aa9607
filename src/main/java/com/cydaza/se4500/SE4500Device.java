/*
 * Drives a camera-based barcode reader through BarCodeReader behind an open, startDecode, read
 * interface. open() checks a sysfs file for the expected scanner type, opens the reader and
 * registers this object as its decode callback. startDecode() marks a decode in progress, and
 * onDecodeComplete() later turns the result bytes into text using the chosen coding format,
 * storing the text and a symbology name that readBarcode() and getBarcodeType() each hand out
 * once. The state field and the mIsDecoding and mIsDecodeFailed flags are shared by the caller's
 * methods and the callback and decide whether a new decode may start; close() resets them and
 * releases the reader.
 */
package com.cydaza.se4500;

import android.hardware.Camera;
import android.util.Log;

import com.motorolasolutions.adc.decoder.BarCodeReader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * Implements DecodeCallback so the reader delivers decode results to onDecodeComplete and events
 * to onEvent on this instance.
 */
public class SE4500Device implements BarCodeReader.DecodeCallback {
	private static final boolean DEBUG = true;
	private static final String TAG = "SE4500Device";
	/**
	 * Filled once in the constructor; the no-argument open() passes it to BarCodeReader.open as
	 * the scan id.
	 */
	private int mNumberOfCameras = 0;
	/**
	 * Result slots written by the callback and cleared by the read methods, so null means nothing
	 * new since the last read.
	 */
	private String mCodeData = null;
	private String mCodeType = null;
	/**
	 * True only between a successful open and close; startDecode and stopDecode do nothing while
	 * it is false.
	 */
	private boolean mScanEnable = false;
	private static final int SCAN_ID = 1;
	
	static {
		// A load failure is only logged, so class initialization still completes.
		try {
			System.loadLibrary("IAL");
			System.loadLibrary("SDL");
			System.loadLibrary( "barcodereader");
		} catch (UnsatisfiedLinkError e) {
			Log.e(TAG, "WARNING: Could not loadLibrary");
		}
	}
	public static final String SE4500_EXIST = "/sys/devices/virtual/misc/moto_sdl/2d_exist_type";
	private BarCodeReader mBarCodeReader = null;
	private boolean beepMode = true;
	private boolean snapPreview = false;
	/**
	 * isHandsFree and isAutoAim test this for 7 and 9; with either value a successful decode
	 * leaves the reader running.
	 */
	private int trigMode = 0;
	private boolean atMain = false;
	private static final boolean saveSnapshot = false;
	/**
	 * Set to STATE_DECODE by startDecode and put back to STATE_IDLE by the callback, setIdle or
	 * close.
	 */
	private int state = STATE_IDLE;
	private int decodes = 0;
	private int motionEvents = 0;
	private int modechgEvents = 0;
    private int snapNum = 0;
	/**
	 * Static, so shared by every instance: startDecode zeroes it and a callback with length -3
	 * overwrites it.
	 */
	private static int decCount = 0;
    /**
     * While either flag is true, startDecode refuses to begin another decode.
     */
    private boolean mIsDecodeFailed = false;
    private boolean mIsDecoding = false;
    private static boolean sigcapImage = true;
    public static final int CODING_FORMAT_UNICODE = 0;
    public static final int CODING_FORMAT_GBK = 1;
    /**
     * Chooses the charset decodeByteToString applies to result bytes; changed only through
     * setCodingFormat.
     */
    private int mCodingFormat = CODING_FORMAT_UNICODE;

	public SE4500Device() {
		mNumberOfCameras = Camera.getNumberOfCameras();

	}

	public boolean isOpened() {
		return mScanEnable;
	}

	public boolean open() {
		return open(mNumberOfCameras);
	}

	/**
	 * Returns false if the sysfs check fails, the reader cannot be opened, or opening throws; a
	 * second call while open returns true without reopening.
	 */
	public boolean open(int scanId) {
		try {
			File motofile = new File(
					"/sys/devices/virtual/misc/moto_sdl/2d_exist_type");
			if (!motofile.exists()) {
				Log.e(TAG, "The file does not exist");
				mScanEnable = false;
				return mScanEnable;
			}

			BufferedReader input = new BufferedReader(new FileReader(motofile));
			String se4500exist = input.readLine();
			input.close();

			// If the file is empty, readLine returns null and the NullPointerException lands in
			// the catch below, giving false.
			if (!se4500exist.equals("se4500")) {
				Log.e(TAG, "se4500 does not exist");
				mScanEnable = false;
				return mScanEnable;
			}
		} catch (Exception e) {
			Log.e(TAG, "se4500 does not exist");
			e.printStackTrace();
			mScanEnable = false;
			return mScanEnable;
		}
		if (mScanEnable) {
			Log.e(TAG, "already opened. mScanEnable = " + mScanEnable);
		} else {
			// Set before the native open so that, if it throws, the close() in the catch puts it
			// back to false.
			mScanEnable = true;
			try {
				if (DEBUG)
					Log.e(TAG, "scan open scanId = " + scanId);
				mBarCodeReader = BarCodeReader.open(scanId);
				if (mBarCodeReader == null) {
					Log.e(TAG, "2D scan open failed");
					mScanEnable = false;
					return mScanEnable;
				}
				// Without this registration, results would never reach mCodeData and mCodeType.
				mBarCodeReader.setDecodeCallback(this);
			} catch (Exception e) {
				Log.e(TAG, "open excp:" + e);
				close();
			}
		}
		return mScanEnable;
	}

	/**
	 * Resets all gating flags and state so a later open and startDecode start clean; always
	 * returns true.
	 */
	public boolean close() {
		mScanEnable = false;
        mIsDecodeFailed = false;
        mIsDecoding = false;
        state = STATE_IDLE;
		if (mBarCodeReader != null) {
			mBarCodeReader.release();
			mBarCodeReader = null;
		}
		return true;
	}

    /**
     * 此函数发送开始解码命令
     */
    public void startDecode() {
        // Each guard only logs and returns, so a rejected call leaves every field as it was.
        if (!mScanEnable) {
            Log.d(TAG, "scan not open: mScanEnable = " + mScanEnable);
            return;
        }
        else if (state != STATE_IDLE) {
            Log.d(TAG, "state not STATE_IDLE");
            return;
        }
        else if(mIsDecodeFailed) {
            Log.d(TAG, "decoding failed, please wait");
            return;
        }
        else if (mIsDecoding) {
            Log.d(TAG, "decoding, please wait");
            return;
        }

        // After an exception here, state and the decode flags return to idle, so a later call
        // can try again.
        try {
            Log.d(TAG, "startDecode");
            // State and mIsDecoding are set before the native call, so a callback arriving during
            // it sees a decode in progress.
            state = STATE_DECODE;
            mIsDecoding = true;
            decCount = 0;
            mBarCodeReader.startDecode();
            }
        catch (Exception ex) {
            Log.e(TAG, "startDecode failed");
            Log.e(TAG, "excp:" + ex);
            state = STATE_IDLE;
            mIsDecoding = false;
        }
    }

    /**
     * 此函数发送取消解码命令
     */
    public void stopDecode() {
        // Acts only when open, not failed and decoding; otherwise it just logs.
        if(!mScanEnable) {
            Log.d(TAG, "scan not open: mScanEnable = " + mScanEnable);
        }
        else if(mIsDecodeFailed) {
            Log.d(TAG, "decoding failed, please wait");
        }
        else if(!mIsDecoding) {
            Log.d(TAG, "not Decoding");
        }
        else {
            Log.d(TAG, "stopDecode");
            // setIdle stops the reader but leaves mIsDecoding true; it is cleared when the
            // callback reports the cancel (length -1).
            setIdle();
        }
    }

	/**
	 * Read-once: a second call without a new decode returns null.
	 */
	public String readBarcode() {
		String codeData = mCodeData;
		mCodeData = null;
		return codeData;
	}

	/**
	 * Same read-once rule as readBarcode, kept separately, so reading one does not clear the
	 * other.
	 */
	public String getBarcodeType() {
		String codeType = mCodeType;
		mCodeType = null;
		return codeType;				
	}

	private static final int STATE_IDLE = 0;
	private static final int STATE_DECODE = 1;
	private static final int STATE_HANDSFREE = 2;
	private static final int STATE_PREVIEW = 3;
	private static final int STATE_SNAPSHOT = 4;
	private static final int STATE_VIDEO = 5;

	@Override
	public void onDecodeComplete(int symbology, int length, byte[] data,
			BarCodeReader reader) {

		// Any callback, even a count or error report, ends STATE_DECODE, so startDecode's state
		// check passes afterward.
		if (state == STATE_DECODE)
			state = STATE_IDLE;
		
		// decode count response: symbology carries the count
		if (length == -3) {
			decCount = symbology;
		}

		// A positive length means decoded data; zero and negative lengths are status reports
		// handled in the else branch.
		if (length > 0) {
			
			// In the other trigger modes the reader is told to stop once data arrives.
			if (!isHandsFree() && !isAutoAim())
	            mBarCodeReader.stopDecode();
			
			++decodes;
			byte[] decodeBuff; 
			byte[] segArray;
			switch (symbology) {
				case 105: // signature capture
					if (sigcapImage) {
					}
					// Signature capture data is converted directly from the whole data array,
					// without trimming it to length.
					mCodeData = decodeByteToString(data);
					mCodeType = parseDecodeType(symbology);	
					mIsDecoding = false;

					break;
				case 153: // multi-segment data: real symbology in data[0], segment count in data[1]
					if (data == null || data.length < 2) {
						mIsDecoding = false;
						break;
					}
					// data[0] is read unsigned, so symbologies above 127 keep their real code.
					symbology = data[0] & 0xFF;
					// The real symbology replaces 153 so parseDecodeType names the actual code
					// type.
					int count = (int) data[1];
					int offset = 2;
					int size = 0;

					segArray = new byte[data.length];  

					// Each segment is two skipped bytes, one length byte, then the payload; e.g.
					// data [s,2,x,x,3,a,b,c,x,x,1,d] gives offset 4, length 3, copies abc, then
					// offset 10, length 1, copies d, for size 4.
					for(int a=0; a<count; a++)
					{	
			            offset += 1;
			            ++offset;
			            if (offset >= data.length)
			            	break;
			            // Lengths are read unsigned, so segments up to 255 bytes are kept; a
			            // negative count in data[1] skips the loop.
			            int segLen = data[offset++] & 0xFF;
			            if (segLen < 0 || segLen > data.length - offset)
			            	break;
			            System.arraycopy(data, offset,  
			            		segArray,        size,
			                     segLen);  
			            offset += segLen;
			            size += segLen;
					}
					if (size < segArray.length)
						segArray[size] = 0;

					// Only the joined segments are converted, so the zero bytes after them stay
					// out of the string.
					mCodeData = decodeByteToString(Arrays.copyOf(segArray, size));
					mCodeType = parseDecodeType(symbology);	
					mIsDecoding = false;
					
					if (decCount > 1) {
					}
					break;
				default:
					// Only the first length bytes are converted, so any bytes past length in data
					// are ignored.
					decodeBuff = new byte[length];
		            System.arraycopy(data, 0, decodeBuff, 0, length);
					mCodeData = decodeByteToString(decodeBuff);			
					mCodeType = parseDecodeType(symbology);	
					mIsDecoding = false;
					break;
			}
		} else {
			// Lengths other than 0 and -1 (such as the -3 count report) change nothing here beyond
			// the state reset above.
			switch (length) {
			case 0:
				Log.e(TAG, "decode timed out");
                // A timeout clears both flags, so the next startDecode is allowed.
                mIsDecodeFailed = false;
                mIsDecoding = false;
				break;
			case -1:
				Log.e(TAG, "decode cancelled");
                mIsDecoding = false;
				break;
			}
		}
	}

	private boolean isHandsFree() {
		return (trigMode == 7);
	}

	private boolean isAutoAim() {
		return (trigMode == 9);
	}
	
	/**
	 * Returns the state it left, except SNAPSHOT and unknown states, which report STATE_IDLE;
	 * stopDecode ignores the return value.
	 */
	private int setIdle() {
		int ret = state;
		int prevState = state;
		state = STATE_IDLE;
		switch (prevState) {
			case STATE_DECODE:
			case STATE_HANDSFREE:
				mBarCodeReader.stopDecode();
				break;
			case STATE_PREVIEW:
				mBarCodeReader.stopPreview();
				// Leaving preview stops it and then requests a picture with no callback.
				mBarCodeReader.takePicture(null);
				break;
			case STATE_SNAPSHOT:
				ret = STATE_IDLE;
				break;
			case STATE_VIDEO:
				mBarCodeReader.stopPreview();
				break;
			default:
				ret = STATE_IDLE;
				break;
		}
		return ret;
	}
	
	/**
	 * Only counts event codes 6 and 5 in motionEvents and modechgEvents; other events are ignored.
	 */
	@Override
	public void onEvent(int event, int info, byte[] data, BarCodeReader reader) {
		switch(event)
		{
			case 6:
				++motionEvents;
				break;
			case 5:
				++modechgEvents;
				break;
		}
	}
	

	
	/**
	 * Returns -1 if the reader throws NumberFormatException; needs a successful open first, since
	 * mBarCodeReader is used without a null check.
	 */
	public int doGetParam( int param )
	{
		int paramVal = -1;
		try
		{
			paramVal = mBarCodeReader.getNumParameter( param );
		}
		catch (NumberFormatException e )
		{
		}	
		return paramVal;
	}
	
	/**
	 * Returns the reader's result, or -1 on NumberFormatException; like doGetParam it needs an
	 * open reader.
	 */
	public int doSetParam( int param, int value )
	{
		int paramVal = -1;
		try
		{
			paramVal = mBarCodeReader.setParameter( param, value );
		}
		catch (NumberFormatException e )
		{
		}
		return paramVal;
	}
	
	/**
	 * Returns 0 on success; any value other than the two constants returns -1 and keeps the
	 * current format.
	 */
	public int setCodingFormat(int codingFormat)
	{
		int res = 0;
		if(codingFormat == CODING_FORMAT_UNICODE)
		{
			mCodingFormat = CODING_FORMAT_UNICODE;
		}
		else if(codingFormat == CODING_FORMAT_GBK)
		{
			mCodingFormat = CODING_FORMAT_GBK;
		}
		else 
		{
			res = -1;
		}
		return res;
	}	
	
	/**
	 * GBK falls back to the platform default charset if the runtime lacks GBK, so the result is
	 * never null.
	 */
	private String decodeByteToString(byte[] data)
    {
        String str = null;
        if(mCodingFormat == CODING_FORMAT_UNICODE)
        {
        	// new String(byte[]) uses the platform default charset, not a fixed Unicode encoding.
        	str = new String(data);
        }
        else if(mCodingFormat == CODING_FORMAT_GBK)
        {
            try
            {
            	str = new String(data, "GBK");
            }
            catch(UnsupportedEncodingException e)
            {
            	str = new String(data);
            }
        }
        else
        {
        	str = new String(data);
        }
        
        return str;
    }

    private static final String SERIAL_NUMBER_PATH = "/sys/devices/virtual/misc/moto_sdl/serial_number";
	public String getScannerSerialNum() {
		return readFile(SERIAL_NUMBER_PATH);
	}
    
    private static final String MODEL_NUMBER_PATH = "/sys/devices/virtual/misc/moto_sdl/model_number";
	public String getScannerModelNum() {
		return readFile(MODEL_NUMBER_PATH);
	}

    /**
     * Returns the whole file contents, or an empty string if the file is missing or a read fails,
     * so callers never get null.
     */
    private static String readFile(String filePath)
    {
    	String res = "";
    	File file = new File(filePath);
    	if ( file.exists() )
    	{
    		FileReader fileReader = null;
    		try
    		{
    			char[] buf = new char[1024];
    			fileReader = new FileReader(file);
    			int countRead;
    			// read returns -1 at end of file, which ends the loop; text is appended in chunks
    			// of up to 1024 chars.
    			while( ( countRead = fileReader.read( buf ) ) > 0 )
    			{
    				res += new String( buf, 0, countRead );
    			}
    		}
    		catch( IOException e )
    		{
    			res = "";
    		}
    		finally
    		{
    			if (fileReader != null)
    			{
    				try
    				{
    					fileReader.close();
    				}
    				catch( IOException e )
    				{
    				}
    			}
    		}
    	}
    	return res;
    }	
	/**
	 * Maps a numeric symbology to a display name; the order of the case labels does not affect the
	 * result.
	 */
	private String parseDecodeType(int decodeType)
	{
		String codeType;
		switch ( decodeType )
		{

			// Taken only when no case matches, e.g. 999 gives "Unknow type 999".
			default:
				codeType	= "Unknow type " + decodeType;
				break;
			case 1:
				codeType	= "Code 39";
				break;
			case 2:
				codeType	= "Codabar";
				break;
			case 3:
				codeType	= "Code 128";
				break;
			case 4:
				codeType	= "Discrete (Standard) 2 of 5";
				break;
			case 5:
				codeType	= "IATA";
				break;
			case 6:
				codeType	= "Interleaved 2 of 5";
				break;
			case 7:
				codeType	= "Code 93";
				break;
			case 8:
				codeType	= "UPC-A";
				break;
			case 9:
				codeType	= "UPC-E0";
				break;
			case 10:
				codeType	= "EAN-8";
				break;
			case 11:
				codeType	= "EAN-13";
				break;
			case 12:
				codeType	= "Code 11";
				break;
			case 13:
				codeType	= "Code 49";
				break;
			case 14:
				codeType	= "MSI";
				break;
			case 15:
				codeType	= "EAN-128";
				break;
			case 16:
				codeType	= "UPC-E1";
				break;
			case 17:
				codeType	= "PDF-417";
				break;
			case 19:
				codeType	= "Code 39 Full ASCII";
				break;
			case 20:
				codeType	= "UPC-D";
				break;
			case 21:
				codeType	= "Code 39 Trioptic";
				break;
			case 22:
				codeType	= "Bookland";
				break;
			case 25:
				codeType	= "ISBT-128";
				break;
			case 29:
				codeType	= "Micro PDF CCA";
				break;
			case 32:
				codeType	= "Code 32";
				break;
			case 33:
				codeType	= "ISBT-128 Con";
				break;
			case 26:
				codeType	= "Micro PDF";
				break;
			case 30:
				codeType	= "PostNet US";
				break;
			case 31:
				codeType	= "Planet Code";
				break;
			case 44:
				codeType	= "Micro QR";
				break;
			case 18:
				codeType	= "Code 16K";
				break;
			case 27:
				codeType	= "DataMatrix";
				break;
			case 24:
				codeType	= "NW-7";
				break;
			case 48:
				codeType	= "GS1 DataBar-14";
				break;
			case 49:
				codeType	= "GS1 DataBar Limited";
				break;
			case 50:
				codeType	= "GS1 DataBar Expanded";
				break;
			case 52:
				codeType	= "USPS 4CB";
				break;
			case 53:
				codeType	= "UPU 4State";
				break;
			case 54:
				codeType	= "ISSN";
				break;
			case 55:
				codeType	= "Scanlet";
				break;
			case 28:
				codeType	= "QR Code";
				break;
			case 45:
				codeType	= "Aztec";
				break;
			case 46:
				codeType	= "Aztec Rune";
				break;
			case 37:
				codeType	= "MaxiCode";
				break;
			case 38:
				codeType	= "Canadian Postal";
				break;
			case 39:
				codeType	= "UK Postal";
				break;
			case 36:
				codeType	= "Dutch Postal";
				break;
			case	34:
				codeType	= "Japan Postal";
				break;
			case 35:
				codeType	= "Australian Postal";
				break;
			case 90:
				codeType	= "TLC-39";
				break;
			case 72:		// UPC-A + 2 Supplemental
				codeType	= "UPC-A + 2 Supplemental";
				break;
			case 73:		// UPC-E0 + 2 Supplemental
				codeType	= "UPC-E0 + 2 Supplemental";
				break;
			case 74:		// EAN-8	+ 2 Supplemental
				codeType	= "EAN-8 + 2 Supplemental";
				break;
			case 75:		// EAN-13	+ 2 Supplemental
				codeType	= "EAN-13 + 2 Supplemental";
				break;
			case 80:		// UPC-E1	+ 2 Supplemental
				codeType	= "UPC-E1 + 2 Supplemental";
				break;
			case 136:		// UPC-A	+ 5 supplemental
				codeType	= "UPC-A + 5 supplemental";
				break;
			case 137:		// UPC-E0	+ 5 supplemental
				codeType	= "UPC-E0 + 5 supplemental";
				break;
			case 138:		// EAN-8	+ 5 Supplemental
				codeType	= "EAN-8 + 5 supplemental";
				break;
			case 139:		// EAN-13	+ 5 supplemental
				codeType	= "EAN-13 + 5 supplemental";
				break;
			case 144:		// UPC-E1	+ 5 Supplemental
				codeType	= "UPC-E1 + 5 Supplemental";
				break;
			case 89:		//= 0x0059, 		// CCC EAN-128
				codeType	= "CCC EAN-128";
				break;
			case 97:		//= 0x0061, 		// CCB EAN-128
				codeType	= "CCB EAN-128";
				break;
			case 98:		//= 0x0062, // CCB EAN-13
				codeType	= "CCB EAN-13";
				break;
			case 99:		//= 0x0063, // CCB EAN-8
				codeType	= "CCB EAN-8";
				break;
			case 100:		//= 0x0064, // CCB RSS Expanded
				codeType	= "CCB GS1 DataBar Expanded";
				break;
			case 101:		//= 0x0065, // CCB RSS Limited
				codeType	= "CCB GS1 DataBar Limited";
				break;
			case 102:		//= 0x0066, 	// CCB RSS14
				codeType	= "CCB GS1 DataBar-14";
				break;
			case 103:		//= 0x0067, 	// CCB UPC-A
				codeType	= "CCB UPC-A";
				break;
			case 104:		//= 0x0068, 	// CCB UPC-E
				codeType	= "CCB UPC-E";
				break;
			case 40:		//= 0x0028,		// MacroPDF
				codeType	= "Macro PDF";
				break;
			case 41:		//= 0x0029,		// MacroQR
				codeType	= "Macro QR";
				break;
			case 154:		//= 0x009A,	// MacroMicroPDF
				codeType	= "Macro Micro PDF";
				break;
			case 114:		//= 0x0072,	// Chinese 2 of 5
				codeType	= "Chinese 2 of 5";
				break;
			case 56:		//= 0x0038,	// CueCode
				codeType	= "CueCode";
				break;
			case 115:		//= 0x0073,	// Korean 3 of 5
				codeType	= "Korean 3 of 5";
				break;
			case 57:		//= 0x0039,	// Matrix 2 of 5
				codeType	= "Matrix 2 of 5";
				break;
			case 105:		//= 0x0069,
				codeType	= "Signature Capture";
				break;
			case 84:		//RSS-Expanded	 CC-A
				codeType	= "CCA GS1 DataBar Expanded";
				break;
			case 85:		//RSS-Limited	 CC-A
				codeType	= "CCA GS1 DataBar Limited";
				break;
			case 86:		//RSS-14		 CC-A
				codeType	= "CCA GS1 DataBar-14";
				break;
			case 87:		//UPC-A			CC-A
				codeType	= "CCA UPC-A";
				break;
			case 88:		//UPC-E			CC-A
				codeType	= "CCA UPC-E";
				break;
			case 82:		//EAN-13			CC-A
				codeType	= "CCA EAN-13";
				break;
			case 83:		//EAN-8			CC-A
				codeType	= "CCA EAN-8";
				break;
			case 23:
				codeType	= "Coupon Code";
				break;
			case 180:		//= 0x00B4,		// Coupon RSS
				codeType	= "GS1 Databar Coupon";
				break;
		}
		return codeType;
	}
}
