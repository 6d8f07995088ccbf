/*
 * Shows the jpg files of one project folder under the app's external storage directory in a grid,
 * and opens ShareSnapActivity for a chosen image. onCreate configures the shared ImageLoader,
 * starts loading ads, finds the views and reads the project name. The list itself is rebuilt in
 * onResume, so it reflects files deleted in the viewer when the user comes back. Back clears the
 * loader caches and returns to MainActivity.
 */
package norrira.videotoimages;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;

import norrira.adapter.ImageListAdapter;

public class ShowSnapImageActivity extends Activity {

    String ProjName;
    TextView toolbar_title;
    GridView gvImageList;
    ImageListAdapter adapter;

    ImageView btn_back;
    ImageLoader imgLoader, cimgLoader;
    /**
     * Rebuilt from scratch on every onResume; holds absolute paths of jpg files in the order
     * File.list returned them.
     */
    public ArrayList<String> imgList = null;
    /**
     * Request code that onActivityResult accepts results for.
     */
    private static final int RESULT_FROM_SHARE_SNAPIMAGE = 99;
    Boolean isFromList = false;
    InterstitialAd entryInterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.snapimage_list_layout);
        // Must run before the grid adapter is built in onResume, because imgLoader is handed to
        // that adapter.
        initImageLoader();

        // create the interstitial.
        entryInterstitialAd = new InterstitialAd(this);
        entryInterstitialAd.setAdUnitId(getString(R.string.interstitial));
        // create ad request
        AdRequest adRequest = new AdRequest.Builder().build();
        // begin loading your interstitial.
        entryInterstitialAd.loadAd(adRequest);

        //Loading Bannerads on snaps screen...
        AdView banAdView = (AdView) findViewById( R.id.adView );
        AdRequest bannerRequest = new AdRequest.Builder().build();
        banAdView.loadAd( bannerRequest );

        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        FindByID();

        Intent intent = getIntent();
        // Read in onCreate, which always completes before the first onResume uses it to build the
        // folder path.
        ProjName = intent.getStringExtra("projname");
        Log.e("", "Proj name " + ProjName);

        isFromList = intent.getBooleanExtra("fromlist", false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running here rather than once in onCreate refreshes the grid after returning from
        // ShareSnapActivity.
        getFileList(ProjName);
    }

    private void FindByID() {
        gvImageList = (GridView) findViewById(R.id.gvVideoList);

        btn_back = (ImageView) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(OnBack);

    }

    OnClickListener OnBack = new OnClickListener() {

        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    /**
     * The parameter is a folder name, so Trip becomes external-storage/app-name/Trip; a missing
     * folder gives an empty grid. Every entry, jpg or not, is sent to the media scanner before the
     * jpg filter is applied.
     */
    private void getFileList(String path) {
        path = Environment.getExternalStorageDirectory().getPath()
                + "/"
                + getResources().getString(R.string.app_name)
                + "/"
                + path;
        imgList = new ArrayList<String>();
        File dir = new File(path);
        if (dir.exists()) {
            String[] files = dir.list();

            for (String name : files) {
                File file = new File(path + "/" + name);

                // Tell the media scanner about the new file so that it is
                // immediately available to the user.
                scanMediaFile(file);

                if (file.getName().endsWith("jpg")) {
                    imgList.add(file.getAbsolutePath());
                }
            }
        }

        // A new adapter replaces the previous one each time, so the grid shows the freshly built
        // imgList.
        adapter = new ImageListAdapter(this, imgLoader, imgList);
        gvImageList.setAdapter(adapter);

    }

    void scanMediaFile(File photo) {
        Intent mediaScanIntent = new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(photo);
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK reply to request 99 updates isFromList, and data is read only in that
        // case.
        if (resultCode == Activity.RESULT_OK
                && requestCode == RESULT_FROM_SHARE_SNAPIMAGE) {

            isFromList = data.getBooleanExtra("fromlist", false);
        }

    }

    @Override
    public void onBackPressed() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (imgLoader != null) {
            // Empties both the disk and memory caches of the shared loader before leaving.
            imgLoader.clearDiscCache();
            imgLoader.clearMemoryCache();
        }

        Intent intent =
                new Intent(ShowSnapImageActivity.this, MainActivity.class);
        // CLEAR_TOP removes activities above an existing MainActivity instead of stacking a new
        // copy on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

        if (entryInterstitialAd.isLoaded()) {
            entryInterstitialAd.show();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (imgLoader != null) {
            imgLoader.clearDiscCache();
            imgLoader.clearMemoryCache();
        }
    }

    /**
     * Sets 400 ms fade-in, RGB_565 bitmaps and memory plus disk caching as defaults on the
     * singleton. imgLoader and cimgLoader both end up referring to that same singleton instance.
     */
    private void initImageLoader() {
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory().cacheOnDisc()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(400))
                .build();

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                getApplicationContext()).memoryCache(new WeakMemoryCache())
                .defaultDisplayImageOptions(defaultOptions).build();

        imgLoader = ImageLoader.getInstance();
        imgLoader.init(config);

        cimgLoader = ImageLoader.getInstance();
        cimgLoader.init(config);
    }

    /**
     * Passes the image path, the project name and the image's index in imgList. fromlist true
     * tells ShareSnapActivity to resolve the project name under external storage, and position
     * selects the starting page in its own jpg list.
     */
    public void callShareIntent(String path, int position) {
        Intent shareint = new Intent(this, ShareSnapActivity.class);
        shareint.putExtra("imgpath", "" + path);
        shareint.putExtra("projname", ProjName);
        shareint.putExtra("fromlist", true);

        shareint.putExtra("position", position);
        startActivity(shareint);

        if (entryInterstitialAd.isLoaded()) {
            entryInterstitialAd.show();
        }
    }
}
