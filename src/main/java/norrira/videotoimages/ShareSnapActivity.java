/*
 * Shows the jpg images of one folder in a swipeable pager, opened at a given index, with buttons
 * to share or delete the image on the current page. onCreate reads the folder name, path and index
 * from the launching intent, builds the file list with getfileList and configures the shared
 * ImageLoader. Only then does it wire the views, because the adapter reads both the list and the
 * loader. Share and delete both resolve the file from the pager's current item. An interstitial ad
 * is loaded at start and shown, if ready, after share, delete or back.
 */
package norrira.videotoimages;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import norrira.model.FileListData;
import norrira.util.ExtendedViewPager;
import norrira.util.TouchImageView;

public class ShareSnapActivity extends Activity {

    /**
     * ProjName is either a folder name under the app's external storage directory or a full
     * directory path, depending on isFromList; pos is the page shown first.
     */
    String ProjName, imgPath;
    int pos;
    ImageView btnShare, btnDelete, btn_back;
    ExtendedViewPager mViewPager;

    Uri imgUri;
    /**
     * Read from the fromlist extra before getfileList runs, because it decides how ProjName is
     * turned into a directory path.
     */
    Boolean isFromList = false;
    private ImageLoader imageLoader;
    DisplayImageOptions optsFull, optsThumb;
    InterstitialAd entryInterstitialAd;

    /**
     * getfileList appends to this list and returns it, so after onCreate fileListData refers to
     * this same list, which the pager adapter indexes into.
     */
    List<FileListData> result = new ArrayList<FileListData>();
    List<FileListData> fileListData;

    @Override
    public void onStart() {
        super.onStart();
        EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.snap_imagepreview_layout);

        // create the interstitial.
        entryInterstitialAd = new InterstitialAd(this);
        entryInterstitialAd.setAdUnitId(getString(R.string.interstitial));

        // create ad request
        AdRequest adRequest = new AdRequest.Builder().build();

        // begin loading your interstitial.
        entryInterstitialAd.loadAd(adRequest);

        Intent intent = getIntent();
        ProjName = intent.getStringExtra("projname");
        imgPath = intent.getStringExtra("imgpath");
        pos = intent.getIntExtra("position", 0);

        // Built from the imgpath extra; the share button later replaces it with the file of the
        // current page.
        imgUri = Uri.parse("file://" + imgPath);
        isFromList = intent.getBooleanExtra("fromlist", false);

        // Must run after isFromList is read and before FindByID, whose adapter takes its page
        // count from this list.
        fileListData = getfileList(ProjName);

        initImageLoader();
        FindByID();

    }

    private void FindByID() {

        btn_back = (ImageView) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(OnBack);

        btnShare = (ImageView) findViewById(R.id.btnShare);
        btnShare.setOnClickListener(onclickbtnShare);

        btnDelete = (ImageView) findViewById(R.id.btnDelete);
        btnDelete.setOnClickListener(onclickDelebtn);

        mViewPager = (ExtendedViewPager)findViewById(R.id.view_pager);
        mViewPager.setAdapter(new TouchImageAdapter());
        // Index from the position extra; with the default 0 the first listed jpg is shown.
        mViewPager.setCurrentItem(pos);
    }

    OnClickListener OnBack = new OnClickListener() {

        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    OnClickListener onclickbtnShare = new OnClickListener() {

        @Override
        public void onClick(View v) {

            // The page the user has swiped to decides which file is shared, so the shared image
            // follows swipes made after launch.
            int itempos =  mViewPager.getCurrentItem();
            imgUri = Uri.parse("file://" + fileListData.get(itempos).getFilePath());

            // Share by any other apps.

            final Intent shareIntent = new Intent(Intent.ACTION_SEND);

            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, imgUri);
            startActivity(Intent.createChooser(shareIntent, "Share Image"));

            if (entryInterstitialAd.isLoaded()) {
                entryInterstitialAd.show();
            }
        }
    };

    OnClickListener onclickDelebtn = new OnClickListener() {

        @Override
        public void onClick(View v) {

            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Positive closes the viewer and deletes the current page's file; negative
                    // only dismisses the dialog.
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:

                            if (entryInterstitialAd.isLoaded()) {
                                entryInterstitialAd.show();
                            }

                            // finish() only schedules the close, so the lines after it still run
                            // while the pager and its current item are still readable.
                            finish();
                            // Both branches delete the same current-page file; the fromlist flag
                            // changes only the log output.
                            if (isFromList) {
                               int itempos =  mViewPager.getCurrentItem();
                                imgPath =fileListData.get(itempos).getFilePath();
                                deleteTmpFile(imgPath);
                                ShareSnapActivity.this.finish();
                            } else {
                                Log.e("", "=== Home is Running ");
                                int itempos =  mViewPager.getCurrentItem();
                                imgPath =fileListData.get(itempos).getFilePath();
                                deleteTmpFile(imgPath);
                                ShareSnapActivity.this.finish();
                            }

                            break;

                        case DialogInterface.BUTTON_NEGATIVE:

                            break;
                    }
                }
            };

            AlertDialog.Builder builder = new AlertDialog.Builder(
                    ShareSnapActivity.this);
            builder.setMessage("Delete this snap?")
                    .setPositiveButton("Yes", dialogClickListener)
                    .setNegativeButton("No", dialogClickListener).show();

        }
    };

    /**
     * Lists files ending in jpg. When isFromList is true, ProjName is a folder under external
     * storage plus the app name, so Trip gives external-storage/app-name/Trip; otherwise ProjName
     * is used as the directory path itself. A missing directory leaves the list empty and the
     * pager then has no pages.
     */
    private List<FileListData> getfileList(String ProjName) {
        String path;
        if(isFromList){
            path = Environment.getExternalStorageDirectory().getPath()+"/"+ getResources().getString(R.string.app_name)+"/"+ProjName;
        }else {
            path = ProjName;
        }

        File dir = new File(path);
        if(dir.exists()){
            String[] files = dir.list();

            for (String name : files) {
                File file = new File(path + "/" + name);
                // The suffix test is case sensitive and checks for no dot, so a.jpg and xjpg match
                // while a.JPG and a.jpeg are skipped.
                if (file.getName().endsWith("jpg")) {
                    FileListData data = new FileListData(file.getName(), file.getAbsolutePath(), path);
                    result.add(data);
                }
            }
        }
        return result;
    }

    /**
     * Creates one zoomable TouchImageView per page on demand; the path and imageView fields hold
     * only the most recently created page.
     */
    class TouchImageAdapter extends PagerAdapter {
        String path;
        TouchImageView imageView;

        @Override
        public int getCount() {
            return fileListData.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            path = fileListData.get(position).getFilePath();
            imageView = new TouchImageView(container.getContext());
            // Loads asynchronously through the shared loader with optsFull, so the image is
            // decoded without scaling at ARGB_4444.
            imageLoader.displayImage("file://" + path, imageView, optsFull);
            container.addView(imageView, LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view the pager is discarding; its bitmap remains only in the
            // loader's weak memory cache.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so identity comparison is
            // enough.
            return view == object;
        }

    }

    /**
     * Configures the process-wide ImageLoader singleton. optsThumb becomes the default for calls
     * that pass no options, while the pager passes optsFull explicitly. The weak memory cache lets
     * bitmaps be reclaimed when they are no longer referenced.
     */
    private void initImageLoader() {

        this.imageLoader = ImageLoader.getInstance();

        this.optsFull = new DisplayImageOptions.Builder().cacheOnDisk(true)
                .imageScaleType(ImageScaleType.NONE)
                .bitmapConfig(Bitmap.Config.ARGB_4444).build();
        this.optsThumb = new DisplayImageOptions.Builder().cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.ARGB_4444).build();

        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(
                this).defaultDisplayImageOptions(optsThumb).memoryCache(
                new WeakMemoryCache());
        ImageLoaderConfiguration config = builder.build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * Does nothing when the file is already gone. Otherwise it deletes the file, asks the media
     * scanner to rescan the path so galleries drop the entry, and reports the outcome in a toast.
     * The toast uses the application context, which outlives this finishing activity.
     */
    public void deleteTmpFile(String imgpath) {
        File file = new File(imgpath);
        if (file.exists()) {
            boolean deleted = file.delete();
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(file));
            sendBroadcast(intent);

            Toast.makeText(getApplicationContext(),
                    deleted ? "Snap deleted successfully.." : "Snap not deleted..", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Performs the same file removal as the single-argument version, then deletes the projName
     * directory if it has become empty and rescans it too; a directory that still holds files is
     * left in place.
     */
    public void deleteTmpFile(String imgpath, String projName) {
        File file = new File(imgpath);
        if (file.exists()) {
            boolean deleted = file.delete();
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(file));
            sendBroadcast(intent);

            Toast.makeText(getApplicationContext(),
                    deleted ? "Snap deleted successfully.." : "Snap not deleted..", Toast.LENGTH_SHORT)
                    .show();
        }

        final File dirFile = new File(projName);
        if (dirFile.exists()) {
            String[] files = dirFile.list();

            if (files.length == 0) {
                dirFile.delete();

                Intent intentFile = new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intentFile.setData(Uri.fromFile(dirFile));
                sendBroadcast(intentFile);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the viewer first; the interstitial, if loaded, is shown afterwards, and if it is
        // not loaded, back just closes.
        finish();
        if (entryInterstitialAd.isLoaded()) {
            entryInterstitialAd.show();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the keep-screen-on flag set in onCreate before the window is torn down.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }
}
