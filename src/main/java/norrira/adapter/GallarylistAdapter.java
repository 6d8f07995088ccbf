/*
 * Binds GalleryPhotoAlbum entries to rows inflated from row_gallery: the bucket name goes to the
 * title, the video count to the detail line and the album uri to the picture, loaded by the
 * ImageLoader passed in. The album list is held, not copied, so rows show whatever it holds when
 * the list asks.
 */
package norrira.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import norrira.model.GalleryPhotoAlbum;
import norrira.videotoimages.R;

/**
 * A row per video album: its picture, its name and how many videos it holds.
 */
public class GallarylistAdapter extends BaseAdapter {

	Context context;
	ArrayList<GalleryPhotoAlbum> albums;
	ImageLoader imgLoader;

	public GallarylistAdapter(Context context, ArrayList<GalleryPhotoAlbum> albums, ImageLoader imgLoader) {
		this.context = context;
		this.albums = albums;
		this.imgLoader = imgLoader;
	}

	@Override
	public int getCount() {
		return albums.size();
	}

	@Override
	public Object getItem(int position) {
		return albums.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating against the parent without attaching gives the row the list's layout
			// params while leaving the ListView to add it.
			convertView = LayoutInflater.from(context).inflate(R.layout.row_gallery, parent, false);
		}
		GalleryPhotoAlbum album = albums.get(position);
		((TextView) convertView.findViewById(R.id.rowTitle)).setText(album.getbucket());
		((TextView) convertView.findViewById(R.id.rowDetail)).setText("" + album.getTotalCount());
		imgLoader.displayImage(album.getUri(), (ImageView) convertView.findViewById(R.id.rowImage));
		return convertView;
	}
}
