/*
 * Scans a QR code from the live camera preview and returns its text to the caller. onCreate
 * registers the activity as the preview surface's callback. surfaceCreated then opens the camera,
 * records the preview size and starts frames flowing into onPreviewFrame, and surfaceDestroyed
 * stops the camera and releases it. Each frame goes to the zxing QR reader. The first successful
 * decode sets RESULT_OK with the "result" extra and finishes, while frames that hold no code are
 * dropped.
 */
package com.fenlarix.implement.plate.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.fenlarix.meiyi.main.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

/**
 * 扫描二维码：相机预览帧交给 zxing 解码，扫到后把文字以 "result" 返回
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	private Camera camera;

	/**
	 * Read once when the camera opens. onPreviewFrame uses it as the width and height of the
	 * luminance plane, so it must match the frames being delivered.
	 */
	private Camera.Size previewSize;

	private QRCodeReader reader = new QRCodeReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera);
		((SurfaceView) findViewById(R.id.preview_view)).getHolder().addCallback(this);
		findViewById(R.id.btn_cancel_scan).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/** 预览界面出现时打开相机 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		camera = Camera.open();
		previewSize = camera.getParameters().getPreviewSize();
		try {
			camera.setPreviewDisplay(holder);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The callback is set before startPreview so the very first frames already reach
		// onPreviewFrame.
		camera.setPreviewCallback(this);
		camera.startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	/** 预览界面消失时释放相机 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (camera != null) {
			// The callback is cleared before stopping and releasing so that no frame is delivered
			// for a camera being torn down.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	/** 解码一帧预览（NV21，前 w*h 字节为亮度），没有二维码时等下一帧 */
	@Override
	public void onPreviewFrame(byte[] data, Camera cam) {
		try {
			// The crop rectangle covers the whole frame (origin 0,0 with full width and height),
			// and false means the image is not mirrored.
			String text = reader.decode(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(data,
					previewSize.width, previewSize.height, 0, 0, previewSize.width, previewSize.height, false)))).getText();
			setResult(RESULT_OK, new Intent().putExtra("result", text));
			finish();
		} catch (ReaderException e) {
		}
	}
}
