/*
 * Streams a file or content URI into an HTTP request body and reports percentage progress to a
 * listener on the main thread. writeTo opens the source and copies it in bufferSize chunks,
 * posting a progress update for each chunk. It calls onFinish when copying ends or fails.
 */
package com.lanrorex.basebiz.api;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.ObjectUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

/**
 * 自定义RequestBody，写入文件数据时回调进度
 */
public class ProgressRequestBody extends RequestBody{
	private String mediaTypeString;
	private int bufferSize;
	private ProgressListener listener;
	private Uri uri;

	/**
	 * Snapshot of progress posted to the main looper; it skips reporting when the total is 0,
	 * which also avoids dividing by zero.
	 */
	private class ProgressUpdater implements Runnable {
		private long bytesWritten;
		private long totalBytes;

		public ProgressUpdater(long bytesWritten, long totalBytes) {
			super();
			this.bytesWritten = bytesWritten;
			this.totalBytes = totalBytes;
		}

		@Override
		public void run() {
			if (listener != null && totalBytes > 0) {
				listener.onProgress((int) (bytesWritten * 100 / totalBytes));
			}
		}
	}
	
	public static interface ProgressListener {
		void onProgress(int progress);
		void onFinish();
	}

	@Override
	public MediaType contentType() {
		return MediaType.parse(mediaTypeString);
	}

	@Override
	public void writeTo(BufferedSink sink) throws IOException {
		InputStream in = null;
		byte[] buf = new byte[bufferSize];
		// A scheme starting with content is read through the ContentResolver; any other or missing
		// scheme treats the URI path as a local file.
		if (ObjectUtils.isNotEmpty(uri.getScheme()) && uri.getScheme().startsWith(ContentResolver.SCHEME_CONTENT)) {
			// content
			ContentResolver resolver = com.umeng.binding.pro.AppConfig.getApp().getContentResolver();
			in = resolver.openInputStream(uri);
		} else {
			// file
			in = new FileInputStream(uri.getPath());
		}

		// available() only estimates the bytes readable, and percentages are computed against that
		// estimate.
		long total = in.available();
		try {
			Handler handler = new Handler(Looper.getMainLooper());
			long sum = 0;
			int bytesRead = 0;
			while ((bytesRead = in.read(buf)) != -1) {
				// Progress is posted before sum grows, so each report covers only the chunks
				// already written. Example: with a total of 1000 and a 400-byte buffer, the posts
				// are 0, 40 and 80 percent.
				handler.post(new ProgressUpdater(sum, total));
				sum += bytesRead;
				sink.write(buf, 0, bytesRead);
			}
		} finally {
			if (in != null) {
				in.close();
			}
			// onFinish runs on the writing thread, not the main thread, and it also runs after an
			// exception.
			if(listener!=null) {
				listener.onFinish();
			}
		}
	}


}
