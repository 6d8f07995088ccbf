/*
 * Drives a two-tab screen for pulling still frames out of a selected video into a project folder
 * on external storage. State is shared through static fields on Universal_Select, FragementPhotos
 * and FragmentVideo rather than passed between objects. On the first tab, Done checks the
 * interval, reads the video size, then a background task grabs a frame every interval between the
 * trimmed start and end and writes each one as a JPEG. Both tabs then open ShowSnapImageActivity
 * for the project and finish. Back on the second tab, when captured images exist, it can delete
 * the whole project folder before closing.
 */
package norrira.tablayout;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import norrira.util.Universal_Select;
import norrira.videotoimages.R;
import norrira.videotoimages.ShowSnapImageActivity;

public class HomeTab extends FragmentActivity{
	/**
	 * Indexed by getPageTitle, so its two entries must stay in step with PAGE_COUNT and the two
	 * fragments built in getItem.
	 */
	CharSequence Titles[] = {"SNAP AT TIME INTERVAL","SNAP AT TIME IMAGE"};

	ViewPager viewPager;  
	SlidingTabLayout tabs;
	ImageView btn_back;
	public static ImageView btn_done;
	/**
	 * Holds the interval text shown in the progress message; the worker reads
	 * Universal_Select.SnapTime instead.
	 */
	String snaptime;
	/**
	 * Display form of the video time in seconds, built in ProcessSnapAtTime.onPreExecute and
	 * parsed again in its doInBackground.
	 */
	String last3;
	/**
	 * Chooses its action from the visible page: page 0 extracts frames at an interval, page 1
	 * opens the images already captured.
	 */
	View.OnClickListener OnClickDone = new View.OnClickListener() 
	{
		public void onClick(View v) 
		{
			// The project folder must exist before SaveImage opens files inside it.
			createFolderProject();
			int curpos = viewPager.getCurrentItem();
			if(curpos == 0)
			{
				Universal_Select.SnapTime = FragementPhotos.snaptime.getText().toString();

				// Playback is paused and the play button restored, so the preview is not running
				// while frames are taken.
				if(Universal_Select.videoScreen1.isPlaying())
				{
					Universal_Select.videoScreen1.pause();
					Universal_Select.plyBtn1.setBackgroundResource(R.drawable.play);
					Universal_Select.plyBtn1.setVisibility(View.VISIBLE);
				}
				snaptime = FragementPhotos.snaptime.getText().toString();
				if(!snaptime.equals(""))
				{
					float val = Float.parseFloat(snaptime);
					// Start and end are in milliseconds; with StartTime 5000 and EndTime 15000,
					// dur is 10, so the interval must fall strictly between 0 and 10 seconds.
					float dur = Universal_Select.EndTime/1000-Universal_Select.StartTime/1000;
					Log.e("","user timing "+val);
					Log.e("","user  duration "+dur);
					// Both rejections reset the field to "2.0" and the seekbar to 20 and return
					// before any folder content is written.
					if(val<=0.0f)
					{	
						Toast.makeText(getApplicationContext(),"Snap time greater than Zero..", Toast.LENGTH_SHORT).show();
						FragementPhotos.snaptime.setText("2.0");
						FragementPhotos.seekbar_snap.setProgress(20);
						return;
					}
					else if(val >= dur)
					{
						Toast.makeText(getApplicationContext(),"Snap time value lower than cutting duration..", Toast.LENGTH_SHORT).show();
						FragementPhotos.snaptime.setText("2.0");
						FragementPhotos.seekbar_snap.setProgress(20);
						return;
					}

				}
				else
				{	
					// An empty field snaps every 2 seconds: the worker reads
					// Universal_Select.SnapTime, the progress message snaptime.
					snaptime = Universal_Select.SnapTime = "02";

				}

				// Runs only when the interval passed its checks or defaulted to 2 seconds.
				getFrames();
			}
			else if(curpos == 1)
			{
				if(Universal_Select.videoScreen2.isPlaying())
				{
					Universal_Select.videoScreen2.pause();
					Universal_Select.plyBtn2.setBackgroundResource(R.drawable.play);
					Universal_Select.plyBtn2.setVisibility(View.VISIBLE);

				}
				Log.e(""," array list  is null"+FragmentVideo.imgList.size());
				// With no captured images there is nothing to show, so a dialog is shown and the
				// screen stays open.
				if(FragmentVideo.imgList.size() == 0)
				{

					new AlertDialog.Builder(HomeTab.this)
					.setMessage("Sorry , Capture Image?")
					.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					})
					.show();
				}

				else
				{
					// The static list outlives this activity, so it is emptied before leaving.
					FragmentVideo.imgList.clear();
					Intent intent = new Intent(HomeTab.this,ShowSnapImageActivity.class);
					intent.putExtra("projname",""+Universal_Select.projName);
					intent.putExtra("fromlist", false);
					startActivity(intent);
					finish();
				}
			}
		}
	};
	/**
	 * Suffix for output file names: it starts at 0 for each HomeTab instance and grows by one per
	 * SaveImage call, even when the write fails.
	 */
	int Dynamic_number = 0;
	@Override
	public void onStart() 
	{
		super.onStart();
		// Paired with activityStop in onStop so the analytics library sees the screen's visible
		// span.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() 
	{
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
	@SuppressLint("NewApi")
	@Override protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_hometab);

		tabs = (SlidingTabLayout) findViewById(R.id.sliding_tabs);

		btn_back = (ImageView) findViewById(R.id.btn_back);
		btn_done = (ImageView) findViewById(R.id.btn_done);
		btn_done.setOnClickListener(OnClickDone);
		// For Memory Related stuff
		ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
		// Only logged; the value is not used elsewhere here.
		int memoryClass = am.getLargeMemoryClass();
		Log.v("onCreate", "memoryClass:" + Integer.toString(memoryClass));

		tabs.setDistributeEvenly(true);

		//  for Sliding Tabs
		tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() 
		{
			@Override
			public int getIndicatorColor(int position) 
			{
				// The same app colour is used for the indicator and divider of every tab.
				return getResources().getColor(R.color.appcolor);
			}

			@Override
			public int getDividerColor(int position) 
			{
				return getResources().getColor(R.color.appcolor);
			}

		});

		viewPager = (ViewPager) findViewById(R.id.pager);
		// Kept in Universal so other screens can reach the pager and its adapter.
		Universal.tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());

		viewPager.setAdapter(Universal.tabPagerAdapter);
		Universal.viewPager = viewPager;
		// Setting the ViewPager For the SlidingTabsLayout
		tabs.setViewPager(viewPager);

		btn_back.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				onBackPressed();
			}
		});
	}
	@Override
	public void onBackPressed() 
	{
		// On page 0, or on page 1 with no captures, it simply closes. Otherwise it asks: Yes
		// deletes the project folder before closing, and No closes and keeps the files.
		int Curpos = viewPager.getCurrentItem();
		if(Curpos == 0)
		{
			HomeTab.this.finish();
		}
		else if(Curpos == 1)
		{
			if(FragmentVideo.imgList.size() == 0)
			{
				HomeTab.this.finish();
			}
			else
			{
				new AlertDialog.Builder(this)
				.setMessage("Are you sure you want to delete this images ?")
				.setPositiveButton("Yes", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which) 
					{
						// Deletion runs off the UI thread; the activity finishes only in
						// onPostExecute, after the folder is gone.
						new Delete().execute();
					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which) 
					{
						HomeTab.this.finish();
					}
				}).show();
			}
		}	

	}
	/**
	 * Background deletion of the current project folder, followed by finishing the activity.
	 */
	class Delete extends AsyncTask<Void, Void, Boolean>
	{
		@Override
		protected void onPreExecute(){}
		@Override
		protected Boolean doInBackground(Void... params) 
		{
			deleteTmpFile(Universal_Select.projName);
			return true;
		}
		@Override
		protected void onPostExecute(Boolean result) 
		{
			HomeTab.this.finish();
		}
	}
	/**
	 * Builds the same path that createFolderProject and SaveImage use, and does nothing if the
	 * folder does not exist.
	 */
	private void deleteTmpFile(String name) 
	{
		String filepath = Environment.getExternalStorageDirectory().getPath()+
				"/"+getResources().getString(R.string.app_name) + "/" +name;

		File f = new File(filepath);

		if(f.exists())
		{
			deleteDir(f);
		}

	}
	/**
	 * Depth-first: children are removed before their directory. The first child that fails stops
	 * the walk and returns false, leaving the remaining entries in place.
	 */
	public boolean deleteDir(File dir) 
	{
		if (dir.isDirectory()) 
		{
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) 
			{
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) 
				{
					return false;
				}
			}
		}
		boolean deleted = dir.delete();
		// A scan broadcast is sent for every path tried, whether or not its delete succeeded, so
		// the media index can drop it.
		Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		scanIntent.setData(Uri.fromFile(dir));
		sendBroadcast(scanIntent);

		return deleted;
	}      
	/***********
	 * create folder for project
	 * ************/
	void createFolderProject()
	{
		// mkdirs also creates the app-named parent folder when it is absent.
		String FolderPath = Environment.getExternalStorageDirectory().getPath()+
				"/"+getResources().getString(R.string.app_name) + "/"+Universal_Select.projName;

		File f = new File(FolderPath);
		if(!f.exists())
		{
			f.mkdirs();
		}
	}
	
	/************
	 * Snap images at a fixed interval
	 * **********/
	class ProcessSnapAtInterval extends AsyncTask<Void, Void, Boolean>
	{
		String outputpath;
		/**
		 * pd is shown, not cancelable, for the whole extraction and dismissed in onPostExecute.
		 */
		@Override protected void onPreExecute() 
		{
			pd = new ProgressDialog(HomeTab.this);
			pd.setMessage("Please wait...Snapping Image every " + snaptime + " Sec.");
			pd.setCancelable(false);
			pd.show();
		}

		@Override protected Boolean doInBackground(Void... params) 
		{			
			int micro;
			float v;
			Log.e("","Snap Time is user selected "+Universal_Select.SnapTime);
			String video = Universal_Select.Selected_Video;
			String startime = ""+Universal_Select.StartTime/1000;
			String duration =  ""+(Universal_Select.EndTime/1000 - Universal_Select.StartTime/1000);

			// Code for Interval time (values in microseconds)
			long current_frametime = (Integer.parseInt(startime)*1000L)*1000L;
			int video_end = Integer.parseInt(startime)+Integer.parseInt(duration);
			Log.e("","Video End Duration "+video_end);
			long vid_duration = (video_end*1000L)*1000L;
			v = Float.parseFloat(Universal_Select.SnapTime) * 1000;
			micro = (int) v;
			Log.e("","Selected Time is Micro"+micro);
			// Seconds become microseconds in two steps: "2.0" gives v 2000 (ms), so framePeriod is
			// 2,000,000 µs.
			long framePeriod =(micro*1000);
			long loopLimit = vid_duration -framePeriod;
			// The time is advanced before each grab, so the start frame itself is skipped. With
			// start 5 s, end 15 s and a 2 s period, the limit is 13,000,000 and frames are taken
			// at 7, 9, 11 and 13 s.
			while(current_frametime<(vid_duration-framePeriod)) 
			{
				current_frametime += framePeriod;
				Log.e(" ", "current time" + current_frametime);
				Log.e(" ", "Testing time" + loopLimit);
				Bitmap bmp  = getFrameAtTimeByMMDR(video,current_frametime);
				SaveImage(bmp);
			}
			return true;
		}
		@Override
		protected void onPostExecute(Boolean result)
		{
			// Runs on the UI thread after every frame has been written.
			pd.dismiss();
			Intent intent = new Intent(HomeTab.this,ShowSnapImageActivity.class);
			intent.putExtra("projname",""+Universal_Select.projName);
			intent.putExtra("fromlist", false);
			startActivity(intent);
			// Globals are cleared after the intent has already copied projName.
			ClearGlobalVal();
			finish();
		}
	}


	/****************
	 * Clear Global Values
	 * *****************/
	public void ClearGlobalVal()
	{
		// Resets the shared session values and drops references to this screen's video views and
		// buttons, so the next session starts from zero.
		Universal_Select.SnapTime = "";
		Universal_Select.StartTime =0;
		Universal_Select.EndTime = 0;
		Universal_Select.VideoDuration = 0;
		Universal_Select.videoScreen1 = null;
		Universal_Select.videoScreen2 = null;
		Universal_Select.plyBtn1 = null;
		Universal_Select.plyBtn2 = null;

	}
	/**
	 * Shared progress dialog: each task creates it in onPreExecute and dismisses it when done.
	 */
	ProgressDialog pd;
	int attime;
	/**
	 * Frame time in microseconds, read by SnapAtCapturedTime.
	 */
	long captureTime;
	/************
	 * Grab the frame closest to the given time (microseconds)
	 * **********/
	@SuppressLint("NewApi")
	private Bitmap getFrameAtTimeByMMDR(String path, long time) 
	{
		// Returns null when the retriever yields no frame. A new retriever is opened and released
		// for every call.
		Bitmap bmp = null;
		try 
		{
			MediaMetadataRetriever mmr = new MediaMetadataRetriever();
			mmr.setDataSource(path);
			// OPTION_CLOSEST decodes the frame nearest the time, not just the nearest key frame,
			// so it is exact but slower.
			bmp = mmr.getFrameAtTime(time, MediaMetadataRetriever.OPTION_CLOSEST);
			mmr.release();
		}
		catch (IOException e)
		{}
		return bmp;
	}
	/**
	 * Asks the media scanner to index a single file so it shows up in galleries.
	 */
	void scanMediaFile(File file)
	{
		Intent in = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri u = Uri.fromFile(file);
		in.setData(u);
		sendBroadcast(in);
	}

	/*********
	 * For Getting Frames
	 * *********/
	@SuppressLint({ "SdCardPath", "NewApi" })
	private void getFrames()
	{
		// Width and height are stored globally before the worker starts, so later screens can read
		// the video size.
		MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
		metaRetriever.setDataSource(Universal_Select.Selected_Video);

		String height  = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
		String width  = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
		try { metaRetriever.release(); } catch (IOException e) {}

		Universal_Select.Selected_Video_width = Integer.parseInt(width);
		Universal_Select.Selected_Video_height = Integer.parseInt(height);
		new ProcessSnapAtInterval().execute();
	}

	/*********
	 * For Getting Frames
	 * *********/
	@SuppressLint("NewApi")
	private void getFramesAtTime()
	{
		// Same metadata step as getFrames, but it starts the single-time task instead.
		MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
		metaRetriever.setDataSource(Universal_Select.Selected_Video);

		String height  = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
		String width  = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
		try { metaRetriever.release(); } catch (IOException e) {}

		Universal_Select.Selected_Video_width = Integer.parseInt(width);
		Universal_Select.Selected_Video_height = Integer.parseInt(height);

		new ProcessSnapAtTime().execute();
	}

	/**********
	 * Save Image in Project Folder
	 * ***********/
	private void SaveImage(Bitmap finalBitmap) 
	{
		// Files are named IMG0.jpg, IMG1.jpg and so on inside the project folder, in capture
		// order.
		String outputpath = Environment.getExternalStorageDirectory().getPath()+
				"/"+getResources().getString(R.string.app_name) + "/"+Universal_Select.projName+"/IMG"+Dynamic_number+".jpg";

		Dynamic_number++;
		File file = new File (outputpath);
		// A file left over from an earlier run under the same name is removed, so the new frame
		// replaces it.
		if (file.exists()) 
		{
			file.delete(); 
		}
		FileOutputStream out = null;
		try 
		{
			out = new FileOutputStream(file);
			// A null bitmap throws inside this try.
			finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			out.close();
		}
		catch (Exception e) {
			e.printStackTrace();
			// A failed write is closed and removed, so no empty file is left or scanned.
			try { if (out != null) out.close(); } catch (IOException e1) {}
			file.delete();
			return;
		}
		// From API 19 a single-file scan request is sent; older versions get a media-mounted
		// broadcast for the file instead.
		if (Build.VERSION.SDK_INT >= 19) 
		{
			Intent mediaScanIntent = new Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			Uri contentUri = Uri.fromFile(file);
			mediaScanIntent.setData(contentUri);
			this.sendBroadcast(mediaScanIntent);
		}
		else
		{
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(file)));
		}
	}

	/*****************************************
	 * For Snap Programmatically
	 * *******************************************/
	class SnapAtCapturedTime extends AsyncTask<Void, Void, Boolean>
	{
		/**
		 * Grabs one frame at captureTime in the background, then saves it on the UI thread.
		 */
		Bitmap bmp;
		String outputpath;
		@Override protected void onPreExecute() 
		{

		}

		@Override protected Boolean doInBackground(Void... params) 
		{			
			Log.e("","Snap Time is user selected "+captureTime);
			String video = Universal_Select.Selected_Video;
			bmp = getFrameAtTimeByMMDR(video, captureTime);
			return true;

		}

		@Override
		protected void onPostExecute(Boolean result)
		{
			// Saving happens in onPostExecute, so the JPEG is written on the UI thread.
			SaveImage(bmp);
		}
	}

	class ProcessSnapAtTime extends AsyncTask<Void, Void, Boolean>
	{
		String outputpath;
		@Override protected void onPreExecute() 
		{
			// VideoDuration is in milliseconds: 12345 gives attime 12 and temp "345", so last3
			// becomes "12.345". A value of 0 gives "0".
			attime =(Universal_Select.VideoDuration/1000);
			last3 =""+Universal_Select.VideoDuration;
			if(Universal_Select.VideoDuration!=0)
			{
				String temp =last3.substring(last3.length()-3);
				last3 =attime+"."+temp;
			}
			else
				last3=""+attime;

			pd = new ProgressDialog(HomeTab.this);
			pd.setMessage("Please wait...Snapping image at " + last3 + " sec.");
			pd.setCancelable(false);
			pd.show();
		}

		@Override protected Boolean doInBackground(Void... params) 
		{			
			Log.e("","At time "+last3);
			String video = Universal_Select.Selected_Video;
			// The cast drops the fraction: "12.345" becomes 12, so the frame time is 12,000,000 µs.
			long cu_time = (long) Float.parseFloat(last3);

			long current_frametime = (cu_time*1000)*1000;
			Log.e("","current frame time "+current_frametime);

			return true;
		}

		@Override
		protected void onPostExecute(Boolean result)
		{
			// Opens the viewer for the project, then clears globals and dismisses the dialog
			// before the process exits.
			Intent intent = new Intent(HomeTab.this,ShowSnapImageActivity.class);
			intent.putExtra("projname",""+Universal_Select.projName);
			intent.putExtra("fromlist", false);
			startActivity(intent);
			ClearGlobalVal();
			pd.dismiss();
			System.exit(0);
			finish();
		}
	}

	/*************
	 * Method for Switching
	 * Method onCall for Playing Video Content
	 * when switch between tabs
	 * **************/

	public static void onTabSwitched(int pos)
	{
		// Static hook called on a tab change. It stops the tab being left if it is playing and
		// restores its play icon, then re-initialises the video view of the tab being shown.
		Log.e("","calling id"+pos);
		if(pos == 0)
		{
			if(FragmentVideo.videoView.isPlaying()){
				FragmentVideo.videoView.stopPlayback();
				FragmentVideo.isPlay=true;
				FragmentVideo.btnPlayVideo.setBackgroundResource(R.drawable.play);	
			}
			FragementPhotos.initVideoView();	
		}
		else if(pos == 1)
		{
			if(FragementPhotos.videoView.isPlaying())
			{
				FragementPhotos.videoView.stopPlayback();
				FragementPhotos.plypush=false;
				FragementPhotos.btnPlayVideo.setBackgroundResource(R.drawable.play);
			}
			// Page 1 prepares its own player only after page 0's playback has stopped.
			FragmentVideo.initVideoView();
		}

	}
	/*****************
	 * Inner TabPager Adapter
	 * ***************/
	public  class TabPagerAdapter extends FragmentPagerAdapter 
	{

		/**
		 * Fixed count, so getItem is only asked for positions 0 and 1.
		 */
		final int PAGE_COUNT = 2;

		public TabPagerAdapter(FragmentManager fragmentManager) 
		{
			super(fragmentManager);
		}
		@Override
		public CharSequence getPageTitle(int position) 
		{
			return Titles[position];
		}
		@Override
		public int getCount() 
		{
			return PAGE_COUNT;
		}
		@Override
		public int getItemPosition(Object object) 
		{
			// POSITION_NONE makes the ViewPager rebuild its fragments whenever the adapter reports
			// a data change.
			return POSITION_NONE;
		}
		@Override
		public Fragment getItem(int position) 
		{
			// Each call builds a new fragment; any position other than 0 or 1 returns null.
			Fragment fragment = null;
			switch (position) 
			{
			case 0:
				fragment= new FragementPhotos();
				break;
			case 1:
				fragment= new FragmentVideo();
				break;
			default:
				break;
			}
			return fragment;
		}

	}
}
