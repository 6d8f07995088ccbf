/*
 * Feeds a grid from a list of FileListData, one bare ImageView per snap, and reuses cells the grid
 * hands back. Each cell's bitmap is loaded from the snap's file path by the shared Home.imgLoader.
 * The same Home activity builds the adapter and receives the taps.
 */
package norrira.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

import norrira.model.FileListData;
import norrira.videotoimages.Home;

/**
 * A grid cell per snap of one project, a fifth of the screen wide; a tap opens the project's
 * snaps through Home.callShareIntent.
 */
public class FileImageListAdapter extends BaseAdapter {

	Home home;
	List<FileListData> fileList;

	public FileImageListAdapter(Home home, List<FileListData> fileList) {
		this.home = home;
		this.fileList = fileList;
	}

	@Override
	public int getCount() {
		return fileList.size();
	}

	@Override
	public Object getItem(int position) {
		return fileList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image = (ImageView) convertView;
		if (image == null) {
			// A new cell fills the column width and is one fifth of the screen width tall, so a
			// 1080 px wide screen gives cells 216 px high.
			image = new ImageView(home);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			image.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					home.getResources().getDisplayMetrics().widthPixels / 5));
		}
		final FileListData item = fileList.get(position);
		Home.imgLoader.displayImage("file://" + item.getFilePath(), image);
		// The listener is set again on every bind, so a reused cell opens its current snap, not
		// the one it showed before.
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				home.callShareIntent(item.getFilePath(), item.getFolderPath());
			}
		});
		return image;
	}
}
