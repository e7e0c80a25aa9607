/*
 * Stands in for the ID-card camera and recognition service (com.idcardscandemo.ACameraActivity), an
 * outside SDK no registry serves. Plain stand-in: instead of a camera it shows one field per item
 * the recognition would read (filled from intent extras of the same names, if given) and returns
 * what is entered: "result" = {"status":"OK","data":{"item":{...}}} ("ERROR" when nothing is
 * entered) and "jpegData" = a JPEG of the entered text (or the "jpegData" extra, if given).
 */
package com.idcardscandemo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class ACameraActivity extends Activity implements View.OnClickListener {
	// 正面 6 项，背面 2 项；输入框以项名为 tag
	public static final String[] KEYS = { "name", "cardno", "sex", "birthday", "address", "folk",
			"valid_period", "issue_authority" };
	private static final String[] LABELS = { "姓名", "公民身份号码", "性别", "出生（如 1990年1月2日）", "住址", "民族",
			"有效期限", "签发机关" };

	private LinearLayout form;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		form = new LinearLayout(this);
		form.setOrientation(LinearLayout.VERTICAL);
		for (int i = 0; i < KEYS.length; i++) {
			EditText e = new EditText(this);
			e.setHint(LABELS[i]);
			e.setTag(KEYS[i]);
			e.setText(getIntent().getStringExtra(KEYS[i]));
			form.addView(e);
		}
		Button ok = new Button(this);
		ok.setText("确定");
		ok.setTag("ok");
		ok.setOnClickListener(this);
		form.addView(ok);
		ScrollView sv = new ScrollView(this);
		sv.addView(form);
		setContentView(sv);
	}

	@Override
	public void onClick(View v) {
		JSONObject result = new JSONObject();
		StringBuilder text = new StringBuilder();
		try {
			JSONObject item = new JSONObject();
			for (String key : KEYS) {
				String value = ((EditText) form.findViewWithTag(key)).getText().toString().trim();
				item.put(key, value);
				if (value.length() > 0) {
					text.append(value).append('\n');
				}
			}
			result.put("status", text.length() > 0 ? "OK" : "ERROR");
			result.put("data", new JSONObject().put("item", item));
		} catch (JSONException e) {
		}
		byte[] jpeg = getIntent().getByteArrayExtra("jpegData");
		Intent data = new Intent();
		data.putExtra("result", result.toString());
		data.putExtra("jpegData", jpeg != null ? jpeg : photo(text.toString()));
		setResult(RESULT_OK, data);
		finish();
	}

	// 白底黑字的证件“照片”
	private byte[] photo(String text) {
		Bitmap bmp = Bitmap.createBitmap(480, 300, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		canvas.drawColor(Color.WHITE);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLACK);
		paint.setTextSize(22);
		int y = 36;
		for (String line : text.split("\n")) {
			canvas.drawText(line, 20, y, paint);
			y += 32;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.JPEG, 80, out);
		return out.toByteArray();
	}
}
