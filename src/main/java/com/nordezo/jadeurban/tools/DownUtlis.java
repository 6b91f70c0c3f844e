/*
 * Downloads an app update package and installs it only after a signature check. upDataDialog shows
 * a prompt whose positive button calls downFile; when a network is available, downFile streams the
 * file on a background thread into external storage and reports progress through downloadHandle to
 * a LoadAppDialog. When the stream ends, isSignedLikeThisApp checks that the archive has this
 * app's package name and signatures, and update hands it to the system installer; otherwise, or on
 * any exception, the file is deleted. downloadHandle is a Handler bound to the constructing
 * thread's Looper, so instances must be created on a Looper thread such as the main thread.
 */
package com.nordezo.jadeurban.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.dialog.LoadAppDialog;
import com.nordezo.jadeurban.dialog.MyAlertDialog;
import com.nordezo.jadeurban.okhttp.utils.OkHttpClientManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashSet;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class DownUtlis {

	private Context context;
	/**
	 * Set by the worker thread to the target file and read again after the loop and in the catch
	 * block to install or delete it.
	 */
	private File downFile = null;
	/**
	 * File name under the external storage root; each download writes to it and overwrites any
	 * earlier file.
	 */
	private String UPDATE_SERVERAPK = ""; 
	/**
	 * Created once per instance and shown, updated and dismissed only from downloadHandle.
	 */
	private LoadAppDialog loadapp_dialog;
	
	public DownUtlis(Context contexts, String UPDATE_SERVERAPK) {
		this.context = contexts;
		this.UPDATE_SERVERAPK = UPDATE_SERVERAPK;
		loadapp_dialog = new LoadAppDialog(this.context);

	}

	/**
	 * content becomes the dialog message; the download starts only when the positive button is
	 * clicked.
	 */
	public void upDataDialog(final String fileurl, String content) {

		 MyAlertDialog dialog = new MyAlertDialog(context).builder()
		.setTitle(context.getResources().getString(R.string.text_app_version))
		.setMsg(content);
		dialog.setPositiveButton("", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				downFile(fileurl);
			}
		});

		 dialog.show();
	}

	// 下载文件
	public void downFile(final String url) {
		// With no active network only a toast is shown and no thread is started.
		if (!isNetworkConnected()) {
			ShowToast(R.string.err_network);
		} else {
			new Thread() {

				@SuppressWarnings("resource")
				@Override
				public void run() {

					HttpClient client = new DefaultHttpClient();

					// The request URL is built from url by OkHttpClientManager.shopUrl before the
					// GET is sent.
					HttpGet get = new HttpGet(OkHttpClientManager.shopUrl(url));

					HttpResponse response;

					try {

						response = client.execute(get);

						HttpEntity entity = response.getEntity();

						// Negative when the server sends no length, which switches the handler to
						// a kilobyte display.
						long length = entity.getContentLength();

						InputStream is = entity.getContent();

						FileOutputStream fileOutputStream = null;

						if (is != null) {

							downFile = new File( Environment.getExternalStorageDirectory(),UPDATE_SERVERAPK);

							fileOutputStream = new FileOutputStream(downFile);

							// Each read fills up to 1024 bytes, and every read is followed by a
							// progress message with the running total in arg2 and the expected
							// length in obj.
							byte[] buf = new byte[1024];
							int ch = -1;
							int count = 0;

							while ((ch = is.read(buf)) != -1) {

								fileOutputStream.write(buf, 0, ch);

								count += ch;

								Message msg = new Message();
								msg.what = 1;
								msg.obj = length;
								msg.arg2 = count;
								downloadHandle.sendMessage(msg);
							}

						}

						fileOutputStream.flush();

						if (fileOutputStream != null) {
							fileOutputStream.close();
						}
						// Message 2 closes the dialog even when 100% was never shown, e.g. when
						// the length is unknown.
						downloadHandle.sendEmptyMessage(2);
						// 下载完通知安装
						if (isSignedLikeThisApp(downFile)) {
							// Only an archive that passes the package-name and signature check is
							// installed; a file that fails it is deleted.
							update(downFile);
						} else if (downFile != null) {
							downFile.delete();
						}

					} catch (Exception e) {

						e.printStackTrace();
						if (downFile != null) {
							downFile.delete();
						}
						// Any failure in the request, read or write ends here: the partial file is
						// removed, and message 3 closes the dialog and shows the network error
						// toast.
						downloadHandle.sendEmptyMessage(3);

					}

				}

			}.start();
		}
	}

	// 下载进度，显示百分比，满100%关闭对话框
	@SuppressLint("HandlerLeak")
	private Handler downloadHandle = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			// Runs on the Looper thread: what 1 is progress, 2 is completion, 3 is failure; other
			// values are ignored.
			switch (msg.what) {
			case 1:
				long total = (Long) msg.obj;
				long pro = msg.arg2;
				// Unknown length: the dialog shows the kilobytes received so far, e.g. 2048 bytes
				// gives 2KB, and stays open.
				if (total <= 0) {
					if (!loadapp_dialog.isShowing()) {
						loadapp_dialog.show();
					}
					loadapp_dialog.setText(pro / 1024 + "KB");
					break;
				}
				// The fraction is rounded half-up to two places and scaled, e.g. 512000 of 1024000
				// gives 0.50 and 50%; 0.996 rounds to 1.00, so 100% can appear and close the
				// dialog before the last bytes arrive.
				float fen = (float) pro / total;

				BigDecimal bd = new BigDecimal(fen);
				float eval = bd.setScale(2, BigDecimal.ROUND_HALF_UP)
						.floatValue();
				if (!loadapp_dialog.isShowing()) {
					loadapp_dialog.show();
				}
				int prot = (int) (eval * 100);
				loadapp_dialog.setText(prot + "%");
				if (prot == 100) {
					loadapp_dialog.dismiss();
				}

				break;

			case 2:
				if (loadapp_dialog.isShowing()) {
					loadapp_dialog.dismiss();
				}
				break;

			case 3:
				if (loadapp_dialog.isShowing()) {
					loadapp_dialog.dismiss();
				}
				ShowToast(R.string.err_network);
				break;

			default:
				break;
			}

		}

	};

	// 通知执行安装操作方法
	public void update(File downFile) {

		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Needed because context may not be an Activity, and starting an activity from such a
		// context requires a new task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(downFile),
				"application/vnd.android.package-archive");
		context.startActivity(intent);

	}

	/**
	 * True only when the file is a readable archive whose package name equals this app's and whose
	 * signature set equals the installed app's; both sides are compared as HashSets, so order and
	 * duplicates do not matter.
	 */
	private boolean isSignedLikeThisApp(File apk) {
		if (apk == null || !apk.isFile()) {
			return false;
		}
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(),
					PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null
					|| archive.signatures.length == 0
					|| !context.getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES);
			if (installed.signatures == null) {
				return false;
			}
			return new HashSet<Signature>(Arrays.asList(archive.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	// 判断网络情况
	public boolean isNetworkConnected() {
		boolean result = false;
		ConnectivityManager cm = (ConnectivityManager) this.context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// No active network counts as not connected; otherwise the result is that network's
		// availability flag.
		NetworkInfo netinfo = cm.getActiveNetworkInfo();
		if (netinfo == null) {
			result = false;
		} else {
			result = netinfo.isAvailable();
		}
		return result;
	}

	private void ShowToast(int strID) {
		Toast.makeText(context, context.getResources().getString(strID),
				Toast.LENGTH_SHORT).show();
	}

}
