/*
 * Shows each project folder under the app's external storage directory as a titled grid of its jpg
 * files, with a delete button per project. onResume rescans storage through initData and rebuilds
 * every row in ll_container. initData lists the folders newest first in remainigProjectList and
 * copies each into projectList along with its image items. Deleting asks for confirmation, removes
 * the folder recursively while sending media-scan broadcasts, then drops the row. The back button,
 * the back image and callShareIntent show the interstitial once it has loaded.
 */
package norrira.videotoimages;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import norrira.adapter.FileImageListAdapter;
import norrira.model.FileListData;
import norrira.model.ProjectListData;
import norrira.util.FileUtils;

public class Home extends Activity {

	ImageView  btn_back;
	ScrollView scroll_view;
	LinearLayout ll_container;
	View convertview;
	PopupWindow pwindow;
	public static ImageLoader imgLoader=null;
	/**
	 * Rebuilt from remainigProjectList on every onResume. Each entry carries its jpg items.
	 */
	private List<ProjectListData> projectList;
	/**
	 * Project folders found by ProjectList, newest first. deleteTmpFile removes entries from it.
	 */
	private ArrayList<ProjectListData> remainigProjectList;
	FileImageListAdapter filemadapter;
	
	LayoutInflater inflater;
ViewHolder holder;
InterstitialAd entryInterstitialAd;

/**
 * Closes the screen, then shows the interstitial only if it has already loaded. An ad that is not
 * ready is skipped, not waited for.
 */
View.OnClickListener click_back=new View.OnClickListener() {
	
	@Override
	public void onClick(View v) {
		finish();
		if (entryInterstitialAd.isLoaded()) {  
		    entryInterstitialAd.show();  
		}  
	}
};
	int pos = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_home);
		
		// One interstitial is requested per screen. Every show below is guarded by isLoaded, so
		// nothing appears until this request completes.
		entryInterstitialAd = new InterstitialAd(this);  
	    entryInterstitialAd.setAdUnitId(getString(R.string.interstitial));  
	    AdRequest adRequest = new AdRequest.Builder().build();  
	    entryInterstitialAd.loadAd(adRequest); 
	    
	    AdView banAdView = (AdView)findViewById(R.id.adView);
		AdRequest adRequest1 = new AdRequest.Builder().build();
		banAdView.loadAd(adRequest1);
		
		initImageLoader();
		
		btn_back	= (ImageView)findViewById(R.id.btn_back);
		btn_back.setOnClickListener(click_back);
		scroll_view	= (ScrollView)findViewById(R.id.scroll_view);
		FindByID();
		// Must be set in onCreate because onResume, which runs afterwards, inflates each row with
		// it.
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
	}
	
	private void FindByID()
	{
		ll_container	= (LinearLayout)findViewById(R.id.ll_container);
	}
	/**
	 * Always returns true. Each call creates a new projectList, so repeated resumes never stack
	 * duplicate entries.
	 */
	private Boolean initData()
	{
		projectList = new ArrayList<ProjectListData>();
		projectList.clear();
		ProjectList();
		for (ProjectListData projlistitem:remainigProjectList) 
		{	
			ProjectListData	projItem =	createProjListData(projlistitem.getProjName(), projlistitem.getProjPath(), projlistitem.getLastModified());
			projItem.setItemList(createItems(projItem));
			projectList.add(projItem);
			
			}
		return true;
	}
	private void initImageLoader()
	{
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
	private void ProjectList()
	{
		// Projects live in a folder named after the app_name string under the external storage
		// root, one subfolder per project.
		String path =Environment.getExternalStorageDirectory().getPath()+"/"+getResources().getString(R.string.app_name);

		remainigProjectList = new ArrayList<ProjectListData>();
		remainigProjectList.clear();
		
		File file = new File(path);
		// If the folder is missing, the list stays empty and no rows are shown.
		if(file.exists())
		{
			String[] files = file.list(); // get list of file & folder in dir
			for (String filelist : files) {
				File f = new File(path+"/"+filelist);
				// Only subfolders count as projects; loose files in the app folder are ignored.
				if (f.isDirectory()) 
				{
					ProjectListData obj =   new ProjectListData();
					obj.setProjName(filelist);
					obj.setProjPath(f.getPath());
					obj.setLastModified(f.lastModified()+"");
					remainigProjectList.add(obj); // add dir name into list
				}
			}
			// Newest first, because s2 is compared with s1. The comparison is on the lastModified
			// text, which follows numeric order while both values have the same number of digits.
			final Comparator<ProjectListData> listComparator = new Comparator<ProjectListData>() 
			{
				public int compare(final ProjectListData s1, final ProjectListData s2) {
					return s2.getLastModified().compareTo(s1.getLastModified());
				}
			};
			Collections.sort(remainigProjectList, listComparator);
		}
	}
	private ProjectListData createProjListData(String name, String path,
			String modifiedDate) {

		return new ProjectListData(name, path,modifiedDate);
	}
	/**
	 * True for finite whole values. For example, 3.0 gives true, while 2.25, infinity and NaN give
	 * false.
	 */
	public static boolean isInteger( double input )
	{
	   return input == Math.floor( input ) && !Double.isInfinite( input );
	}
	//	Load all project File
	private List<FileListData> createItems(ProjectListData projitem) 
	{
		// Keeps entries whose name ends in "jpg", a case-sensitive match on the last three
		// characters. The order is whatever File.list returns. A missing folder yields an empty
		// list.
		List<FileListData> result = new ArrayList<FileListData>();
		result.clear();
		File projFile = new File(projitem.getProjPath());
		if(projFile.exists())
		{
			String[] files = projFile.list(); // get list of file & folder in dir
			for (String fileitem : files) {

				File file = new File(projitem.getProjPath()+"/"+fileitem);
				if(file.getName().endsWith("jpg"))
				{
					FileListData item = new FileListData(file.getName(), file.getAbsolutePath(),projitem.getProjPath());
					result.add(item);
				}
			}
			return result;
		}
		return result;
	}
	
	/**
	 * The path is rebuilt from the project name rather than getProjPath. The item leaves
	 * remainigProjectList even if the folder is already gone. Returns false when part of the
	 * folder could not be deleted.
	 */
	private boolean deleteTmpFile(ProjectListData item)
	{
		String filepath = Environment.getExternalStorageDirectory().getPath()+"/"+getResources().getString(R.string.app_name)+"/"+item.getProjName();
		File f = new File(filepath);
		remainigProjectList.remove(item);
		if (f.exists()) {
			return deleteDir(f);
		}	
		return true;
	}
	/**
	 * Deletes children depth first and stops at the first failure, leaving the remaining files in
	 * place. A directory is deleted only after its contents are gone.
	 */
	public boolean deleteDir(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }

        // A scan broadcast is sent for every path that is visited, whether or not its delete
        // succeeded, so the media store can refresh its entry for it.
        boolean deleted = dir.delete();

        Intent scanIntent = new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(Uri.fromFile(dir));
        sendBroadcast(scanIntent);

        return deleted;
    }
	/**
	 * Passes the image path and project name as text, with fromlist false, then shows the
	 * interstitial if it has loaded.
	 */
	public void callShareIntent(String path,String ProjName)
	{
		Intent intent = new Intent(Home.this, ShareSnapActivity.class);
		intent.putExtra("imgpath",""+path);
		intent.putExtra("projname",""+ProjName);
		intent.putExtra("fromlist", false);
		startActivity(intent);
		if (entryInterstitialAd.isLoaded()) {  
		    entryInterstitialAd.show();  
		}  
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (entryInterstitialAd.isLoaded()) {  
		    entryInterstitialAd.show();  
		}  
		      
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Rescans on every resume so projects created or removed elsewhere are picked up. All rows
		// are removed before rebuilding so none are duplicated.
		initData();
		ll_container.removeAllViews();
		for (ProjectListData proDataItem : projectList) 
		{
			holder = new ViewHolder();
			convertview = inflater.inflate(R.layout.row_myproj_list, null);
				List<FileListData> fileList = proDataItem.getItemList();
				// Rows of four, rounded up. For example, 9 files give 2.25, isInteger is false, so
				// size is 3. 8 files give exactly 2.
				double temp=fileList.size()/4.0;
				Log.e("", " == size =="+fileList.size());
				int size;

				if(!isInteger(temp))
					size=(int)(1+temp);
				else
					size=(int)temp;
				
				Log.e("", "size of all"+size);
				int cus_f = 88 * size;
				Log.e("", "dp To Pixel "+FileUtils.dpToPx(cus_f));
			int cntHeight = 190 * size;
			Log.e("", " == height == "+cntHeight);
			holder.gvImageList =(GridView)convertview.findViewById(R.id.gvImageList);
			DisplayMetrics metrics = getApplicationContext().getResources().getDisplayMetrics();
			int imgWidth = metrics.widthPixels;
			int heightPixels = metrics.heightPixels;
			
			ViewGroup.LayoutParams params = holder.gvImageList.getLayoutParams();
			// Sizes the grid to fit every image at five per row, each row a fifth of the screen
			// width tall. For example, 12 files on a 1080-pixel-wide screen give 12/5+1 = 3 rows
			// of 216, so 648 pixels.
			params.height = (imgWidth / 5) * ((fileList.size() % 5 != 0) ? (fileList.size() / 5) + 1 : (fileList.size() / 5));
			holder.gvImageList.setLayoutParams(params);
			filemadapter	=	new FileImageListAdapter(Home.this, fileList);
			holder.gvImageList.setAdapter(filemadapter);
			filemadapter.notifyDataSetChanged();
			holder.gvImageList.invalidateViews();
			holder.llProjectList =(LinearLayout)convertview.findViewById(R.id.llProjectList);
			
			
			holder.tvTitle	=(TextView)convertview.findViewById(R.id.tvMyProjectTitle);
			holder.btnProjectDelte	=(ImageButton)convertview.findViewById(R.id.btnDelete);
			
			// The row view carries its project and the delete button carries the row, so the
			// dialog can recover both from the clicked view.
			convertview.setTag(proDataItem);
			holder.btnProjectDelte.setTag(convertview);
			 holder.btnProjectDelte.setOnClickListener(new View.OnClickListener() {
				 public void onClick(final View v) 
				{
					 
					 DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
						    @Override
						    public void onClick(DialogInterface dialog, int which) {
						        switch (which){
						        case DialogInterface.BUTTON_POSITIVE:
						            		View DeleView = (View)v.getTag();
											ProjectListData delItem = (ProjectListData)DeleView.getTag();
											// On failure the row stays on screen and only a toast
											// appears. deleteTmpFile has already dropped the item
											// from remainigProjectList by then.
											if (!deleteTmpFile(delItem)) {
												Toast.makeText(getApplicationContext(), "Delete failed..", Toast.LENGTH_SHORT).show();
												break;
											}
											Toast.makeText(getApplicationContext(), "Delete successfully..", Toast.LENGTH_SHORT).show();
											// Only this row is removed here; projectList itself is
											// rebuilt on the next onResume.
											ll_container.removeView(DeleView);
						        	break;
						        case DialogInterface.BUTTON_NEGATIVE:
						            //No button clicked
						            break;
						        }
						    }
						};
						AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
						builder.setMessage("Delete this snaps?").setPositiveButton("Yes", dialogClickListener)
						    .setNegativeButton("No", dialogClickListener).show();
				}
			});
			holder.tvTitle.setText(""+proDataItem.getProjName());
			ll_container.addView(convertview);
			 pos++;
		}
	}
	 /**
	  * Holds one row's views. A new holder is made for each row and is never stored as a tag,
	  * since the row's tag holds its project instead.
	  */
	 class ViewHolder{

		 GridView gvImageList;
		 ImageButton btnProjectDelte;
		 LinearLayout llProjectList;
		 TextView tvTitle;
	 }
}
