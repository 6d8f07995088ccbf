/*
 * Lists the device's video folders as albums and opens one when it is tapped. onCreate sets up the
 * ads, the shared ImageLoader and the views, then starts loadVideo. loadVideo shows a progress
 * dialog, queries MediaStore on a worker thread into arrayListAlbums, and binds the list on the UI
 * thread. A tap clears the static FileUtils.cursorData, refills it with that album's videos and
 * starts GallaryPhotosActivity with the album name. The static gallaryList holds the most recently
 * created instance for gallary().
 */
package norrira.videotoimages;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

import norrira.adapter.GallarylistAdapter;
import norrira.model.GalleryPhotoAlbum;
import norrira.model.MediaType;
import norrira.util.FileUtils;
import norrira.util.Utils;

public class GallaryListActivity extends Activity {

	TextView textViewTitle;
	Typeface typefaceTitle;
	
	/**
	 * Set in onCreate. It is null until the first instance is created, then points at the latest
	 * one.
	 */
	public static GallaryListActivity gallaryList;
	ListView listView;
	public ArrayList<GalleryPhotoAlbum> arrayListAlbums = new ArrayList<GalleryPhotoAlbum>();
	GallarylistAdapter adapter;
	public static Uri images;
	ProgressDialog pd = null;
	ImageView imageViewBack;


	/**
	 * The library's shared instance, configured in initImageLoader and passed to the adapter when
	 * the list is bound.
	 */
	public static ImageLoader imgLoader=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_gallary_list);

		
		AdView banAdView = (AdView)findViewById(R.id.adView);
		AdRequest adRequest1 = new AdRequest.Builder().build();
		banAdView.loadAd(adRequest1);

		typefaceTitle = Typeface.createFromAsset(getApplicationContext()
				.getAssets(), FileUtils.appFontTitle);

		initImageLoader();
		listView=(ListView)findViewById(R.id.listView);

		textViewTitle=(TextView)findViewById(R.id.textViewTitle);
		imageViewBack=(ImageView)findViewById(R.id.imageViewBack);


		gallaryList=this;
		textViewTitle.setTypeface(typefaceTitle);
		imageViewBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		
	

		// Each instance fills its own album list, so a task left from a recreated screen adds
		// nothing to this one.
		arrayListAlbums.clear();
		new loadVideo().execute();

	}

	/**
	 * Returns the instance last stored in onCreate, or null if none has been created yet.
	 */
	public static GallaryListActivity gallary()
	{
		return gallaryList;



	}

	/**
	 * The progress dialog is shown before the background query and dismissed after it. The Boolean
	 * result is always null, and onPostExecute never reads it.
	 */
	private class loadVideo extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected void onPreExecute() {
			pd=new ProgressDialog(GallaryListActivity.this);
			pd.setMessage("Loading...");
			pd.setCancelable(false);
			pd.setCanceledOnTouchOutside(false);
			pd.show();

		}

		@Override
		protected Boolean doInBackground(Void... params) {
			// Runs on a worker thread. arrayListAlbums is read only later, in onPostExecute on the
			// UI thread, once every album has been added.
			getPhotoList();
			return null;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			pd.dismiss();
			// The adapter is built only after loading finishes, so the list shows all albums in
			// one pass.
			adapter = new GallarylistAdapter(getApplicationContext(), arrayListAlbums ,imgLoader);
			listView.setAdapter(adapter);

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
				{
					// cursorData is emptied first, so when the intent is sent it holds only the
					// tapped album's videos. initPhotoImages runs its query on the UI thread
					// before startActivity.
					FileUtils.cursorData.clear();
					initPhotoImages( arrayListAlbums.get(position).getbucket());
					Intent intent = new Intent(getApplicationContext(), GallaryPhotosActivity.class);
					// The key is spelled "AlubumName", and whoever reads the extra must use that
					// exact spelling.
					intent.putExtra("AlubumName",arrayListAlbums.get(position).getbucket());
					startActivity(intent);
				}
			});

		}
	}
	/**
	 * Caches in memory and on disk, and clears each view before loading so it does not keep
	 * showing its previous image.
	 */
	private void initImageLoader(){
		imgLoader = ImageLoader.getInstance();	
		DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.resetViewBeforeLoading(true)
		.build();

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
		.defaultDisplayImageOptions(displayOptions)
		.build();
		imgLoader.init(config);
	}



	private void getPhotoList() {

		// The Images column constants name the same columns as the Video ones, so they match the
		// Video getColumnIndex lookups below.
		final String[] PROJECTION_BUCKET = {
				MediaStore.Images.ImageColumns.BUCKET_ID,
				MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
				MediaStore.Images.ImageColumns.DATE_TAKEN,
				MediaStore.Images.ImageColumns.DATA,
				MediaStore.Video.VideoColumns._ID
		};

		// Injected into the WHERE clause so that the query groups rows by bucket
		final String BUCKET_GROUP_BY =
				"1) GROUP BY 1,(2";
		// Albums are ordered by their newest item's date_taken, newest first.
		final String BUCKET_ORDER_BY = "MAX(datetaken) DESC";
		images = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
		Log.v("uri6",""+images);
		Cursor cur = getContentResolver().query(images, PROJECTION_BUCKET, BUCKET_GROUP_BY, null, BUCKET_ORDER_BY);

		// An empty result skips the loop and leaves arrayListAlbums empty.
		if (cur.moveToFirst()) {
			String bucket;
			String date;
			String data;

			long bucketId;
			int imageID;
			final int bucketColumn = cur.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
			final int dateColumn = cur.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN);
			final int dataColumn = cur.getColumnIndex(MediaStore.Video.Media.DATA);
			final int bucketIdColumn = cur.getColumnIndex(MediaStore.Video.Media.BUCKET_ID);
			final int mediaColumn = cur.getColumnIndex(MediaStore.Video.Media._ID);

			do {
				// Get the field values
				bucket = cur.getString(bucketColumn);
				date = cur.getString(dateColumn);
				data = cur.getString(dataColumn);
				bucketId=cur.getInt(bucketIdColumn);
				imageID = cur.getInt(mediaColumn);
				Uri imguri=Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,Integer.toString(imageID));

				// Rows without a folder display name are skipped.
				if (bucket != null && bucket.length() > 0){
					GalleryPhotoAlbum photoVO = new GalleryPhotoAlbum();
					photoVO.setbucketId(bucketId);
					photoVO.setbucket(bucket);
					photoVO.setdate(date);
					photoVO.setdata(data);
					photoVO.setUri(imguri.toString());
					// Runs one extra query per album. The count matches on display name, so two
					// folders sharing a name both report the combined total.
					photoVO.setTotalCount(photoCountByAlbum(bucket));
					Log.d("contrd",""+ bucket);
					arrayListAlbums.add(photoVO);
				}
			} while (cur.moveToNext());
		}
		cur.close();
	}

	/**
	 * Returns the number of videos whose folder display name equals bucket. It returns 0 when
	 * there are none or when the query throws.
	 */
	private int  photoCountByAlbum(String bucket){
		try{
			final String searchParams =  MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " = ?";
			Cursor mPhotoCursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, searchParams, new String[]{bucket}, MediaStore.Video.Media.DATE_TAKEN + " DESC");
			if(mPhotoCursor.getCount()>0){
				int count = mPhotoCursor.getCount();
				mPhotoCursor.close();
				return count;
			}
			mPhotoCursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;

	}

	/**
	 * Appends to cursorData rather than replacing it, which is why the caller clears it first.
	 * Videos are added newest first by date_taken. Exceptions are printed and swallowed.
	 */
	private void  initPhotoImages(String bucket){
		
		try{
			final String searchParams =  MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " = ?";
			Cursor mPhotoCursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, searchParams, new String[]{bucket}, MediaStore.Video.Media.DATE_TAKEN + " DESC");
			if(mPhotoCursor.getCount()>0){
				FileUtils.cursorData.addAll(Utils.extractMediaList(mPhotoCursor, MediaType.VIDEO));
				Log.d("cursorsize",FileUtils.cursorData.size()+"");
			}
			mPhotoCursor.close();
			}
		 catch (Exception e) {
			e.printStackTrace();
		}
		
	}
}
