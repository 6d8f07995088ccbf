/*
 * Backs ShowSnapImageActivity's snap grid with one ImageView per path in imgList, cropped to fill
 * and 120 dp tall, loaded through the ImageLoader given. A tap passes the cell's path and index
 * back to that activity. The activity owns both this adapter and the list the adapter reads.
 */
package norrira.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import norrira.util.FileUtils;
import norrira.videotoimages.ShowSnapImageActivity;

/**
 * A grid cell per snap path; a tap opens that snap through ShowSnapImageActivity.callShareIntent.
 */
public class ImageListAdapter extends BaseAdapter {

	ShowSnapImageActivity activity;
	ImageLoader imgLoader;
	ArrayList<String> imgList;

	public ImageListAdapter(ShowSnapImageActivity activity, ImageLoader imgLoader, ArrayList<String> imgList) {
		this.activity = activity;
		this.imgLoader = imgLoader;
		this.imgList = imgList;
	}

	@Override
	public int getCount() {
		return imgList.size();
	}

	@Override
	public Object getItem(int position) {
		return imgList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ImageView image = (ImageView) convertView;
		if (image == null) {
			image = new ImageView(activity);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			image.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, FileUtils.dpToPx(120)));
		}
		imgLoader.displayImage("file://" + imgList.get(position), image);
		// The listener is rebound on each call so that a reused cell reports its current position,
		// which it captures as a final value.
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.callShareIntent(imgList.get(position), position);
			}
		});
		return image;
	}
}
