package com.solmerix.tabish.examquiz.view.adapter;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmerix.tabish.examquiz.R;
import com.solmerix.tabish.examquiz.model.Pdf_Download;
import com.solmerix.tabish.examquiz.model.Pdf_Download_List;
import com.solmerix.tabish.examquiz.utils.CustomDialog;
import com.solmerix.tabish.examquiz.utils.CustomToast;
import com.solmerix.tabish.examquiz.utils.GRFile;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

/**
 * Lists the downloadable PDFs held by Pdf_Download_List. Each row has a download area and an open
 * area, and the open area is shown only once the file exists locally.
 */
public class PDFfileDownloadAdapter extends BaseAdapter implements View.OnClickListener {

    private LayoutInflater inflater;
    private TextView tv_view;
    private LinearLayout ll_open;
    /**
     * Timeouts are in milliseconds: 60000 to connect and 15000 between reads.
     */
    private static final int  CONNECTION_TIMEOUT = 1000 * 60;
   // fetching input stream
    private static final int READ_TIMEOUT = 1000 * 15; // reading data from stream
	private ArrayList<Pdf_Download> list = null;
	private Fragment frg = null;
	private View selectedView = null;

	public PDFfileDownloadAdapter(Fragment frg) {
       this.frg= frg;
		inflater = frg.getLayoutInflater();
		list = Pdf_Download_List.getInstance().getPdf_Downloads();
		 }
	
	@Override
	public int getCount() {
		// A null list shows as an empty list instead of failing.
		if (list != null) {
			return list.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int pos) {
		// Rows reach their item through the view tags set in getView, not through this method.
		return null;
	}

	@Override
	public long getItemId(int pos) {
		return 0;
	}

	@Override
	public View getView(int pos, View v, ViewGroup parent) {
		// A new row is inflated on every call and the recycled view is ignored, so each row's tags
		// and visibility are set fresh.
		v = inflater.inflate(R.layout.download_pdf_item,null);
		
		TextView tv_date = v.findViewById(R.id.tv_date);
		TextView tv_name = v.findViewById(R.id.tv_comment);
		Pdf_Download item = list.get(pos);
		tv_name.setText(item.getS_name());
		tv_date.setText(item.getYear());
		LinearLayout ll_download = v.findViewById(R.id.ll_download);
		// The tag carries the item so that onClick can recover it without a position.
		ll_download.setTag(item);
		ll_download.setOnClickListener(this);

		tv_view = v.findViewById(R.id.tv_view);
		ll_open = v.findViewById(R.id.ll_open);
		ll_open.setTag(item);
		ll_open.setOnClickListener(this);
		if(isFileExists(item))
		{
			tv_view.setVisibility(View.VISIBLE);
			ll_open.setVisibility(View.VISIBLE);
					}
		else
		{
			tv_view.setVisibility(View.GONE);
			ll_open.setVisibility(View.GONE);
		}

		return v;
	}

	@Override
	public void onClick(View v) {
		// Both clickable areas share this listener, and the view id tells them apart.
		switch (v.getId()) {
		case R.id.ll_download:
			Pdf_Download item = (Pdf_Download) v.getTag();
			// The clicked view is kept so the download task can reveal the open option on this
			// row.
			selectedView = v;
			startDownload(item);
			break;
			case R.id.ll_open:
			Pdf_Download pdf =(Pdf_Download) v.getTag();
			String file = getLocalFilePath(pdf);
			// A null path means the name resolved outside the folder, so nothing is opened.
			if (file != null) {
				viewPDFFile(file);
			}
			break;
		}
	}

	/**
	 * Builds the local path of the pdf inside the PDF folder
	 * @param pdf the entry whose path is built
	 * @return the path, or null if the name points outside the folder
	 */
	private String getLocalFilePath(Pdf_Download pdf) {
		String folder = GRFile.getPdfFolderPath();
		// No separator is added here. If the folder does not end in one, "tt" + "a.pdf" becomes
		// "tta.pdf", which fails the check below, and null is returned.
		String filePath = folder + pdf.getFileName();
		try {
			// Canonical paths resolve "." , ".." and symbolic links, so a name such as "../a.pdf"
			// ends up outside base and is refused. An empty folder counts as the current
			// directory.
			String base = new File(folder.isEmpty() ? "." : folder).getCanonicalPath();
			// The trailing separator stops a sibling such as "/data/tt2/a.pdf" from passing a
			// prefix test against "/data/tt".
			if (!base.endsWith(File.separator)) {
				base = base + File.separator;
			}
			String target = new File(filePath).getCanonicalPath();
			if (target.startsWith(base)) {
				return filePath;
			}
		} catch (IOException e) {
			// An I/O error while resolving is treated the same as a refused path.
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Checks if a File already exists in phone or not
	 * @param pdf the entry whose file is looked up
	 * @return true if the file is present in the PDF folder
	 */
	private boolean isFileExists(Pdf_Download pdf) {
		String filePath = getLocalFilePath(pdf);
		// A refused path reports the file as absent.
		if (filePath == null) {
			return false;
		}

		// To Check if the file exists or not.
		File file = new File(filePath);
		if (file.exists()) {
			return true;
		} else
			return false;
	}

	/**
	 * Check if file exists else download the file.
	 * @param pdf the entry to download
	 */
	
	private void startDownload(Pdf_Download pdf) {
		if (!isFileExists(pdf)) {
			String filePath = getLocalFilePath(pdf);
			// A null path means the name resolved outside the folder, so no download starts.
			if (filePath == null) {
				CustomToast.showToast(frg.getActivity(), "File not found on server");
				return;
			}
			// The argument order matters: element 0 is the URL and element 1 is the destination
			// path, as read by doInBackground.
			new DownloadFileAsync().execute(pdf.getDownload_url(), filePath);

		} else {
			CustomToast.showToast(frg.getActivity(),"File already downloaded");
			tv_view=selectedView.findViewById(R.id.tv_view);
			ll_open=selectedView.findViewById(R.id.ll_open);
			tv_view.setVisibility(View.VISIBLE);
			ll_open.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * it will show the pdf file if exists
	 * @param filename path of the pdf file
	 */
	private void viewPDFFile(String filename) {
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());
		builder.detectFileUriExposure();

		File file = new File(filename);
		Intent target = new Intent(Intent.ACTION_VIEW);
		target.setDataAndType(Uri.fromFile(file),"application/pdf");
		target.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

		// The chooser lets the user pick a viewer. If no app handles PDFs, startActivity throws
		// and the toast below is shown instead.
		Intent intent = Intent.createChooser(target, "Open File");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // for android 6+
			try {
				frg.getActivity().startActivity(intent);
			} catch (Exception e) {
				CustomToast.showToast(frg.getActivity(),
						"application not installed to view PDF file");

			}
		}
		else {//for older version below android m
			try {
				frg.getActivity().startActivity(intent);
			} catch (Exception e) {
				CustomToast.showToast(frg.getActivity(),
						"application not installed to view PDF file");

			}
		}

	}

	/**
	 * Background Async Task to download file
	 */

	class DownloadFileAsync extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread Show Progress Bar Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Runs on the UI thread before doInBackground starts.
			CustomDialog.showDialog(frg.getActivity(), "Downloading Pdf");

		}

		/**
		 * Downloading file in background thread
		 * */
		@Override
		protected String doInBackground(String... f_url) {
			int count;
			InputStream input = null;
			OutputStream output = null;
			try {
				URL url = new URL(f_url[0]);
				String destinationFilepath= f_url[1];
				URLConnection conection = url.openConnection();
				conection.setReadTimeout(READ_TIMEOUT);
				conection.setConnectTimeout(CONNECTION_TIMEOUT);
				conection.connect();
				// this will be useful so that you can show a tipical 0-100%
				// progress bar
				int lenghtOfFile = conection.getContentLength();

				// downlod the file through the connection that has the timeouts
				input = new BufferedInputStream(conection.getInputStream());
				output = new FileOutputStream(destinationFilepath);

				// The body is copied in 1024-byte chunks. Progress is the percentage of bytes
				// copied so far against the content length; for example, 512000 of 1024000 bytes
				// gives 50.
				byte data[] = new byte[1024];

				long total = 0;

				while ((count = input.read(data)) != -1) {
					total += count;
					// publishing the progress....
					publishProgress("" + (int) ((total * 100) / lenghtOfFile));
					output.write(data, 0, count);
				}

				// closing buffer
				output.flush();
				output.close();
				input.close();
				return destinationFilepath;
			} catch(SocketTimeoutException e) {
				CustomToast.showToast(frg.getActivity(),"Server Timeout");
				e.printStackTrace();
			}
			catch (Exception e) {
				CustomToast.showToast(frg.getActivity(),
						"File not found on server");
				e.printStackTrace();
			}

			// A failed download closes its streams and deletes the partial file, so that it is not
			// taken for a downloaded one; the result is null.
			try {
				if (output != null) output.close();
				if (input != null) input.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			new File(f_url[1]).delete();
			return null;

		}

		/**
		 * On progress, nothing shows: the dialog stays until the download has ended
		 * */
		protected void onProgressUpdate(String... progress) {
		}

		/**
		 * After completing background task Dismiss the progress dialog and, when the whole file
		 * was written, show the open option
		 * **/
		@Override
		protected void onPostExecute(String file_url) {

			// Runs on the UI thread. A finished download reveals the open option on the clicked
			// row; a failed one (null) leaves it hidden.
			CustomDialog.closeDialog(frg.getActivity());
			if (file_url != null) {
				tv_view=selectedView.findViewById(R.id.tv_view);
				ll_open=selectedView.findViewById(R.id.ll_open);
				tv_view.setVisibility(View.VISIBLE);
				ll_open.setVisibility(View.VISIBLE);
			}
		}

	}

}
