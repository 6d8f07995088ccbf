/*
 * Lists the videos of one album from FileUtils.cursorData, which GallaryListActivity fills before
 * starting this screen; the title is the AlubumName extra. Rows reuse row_gallery and show the
 * file name, the length text and a thumbnail from GallaryListActivity's shared loader. Picking a
 * row stores the video path and its project name in Universal_Select, then starts HomeTab.
 */
package norrira.videotoimages;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import norrira.model.MediaItem;
import norrira.tablayout.HomeTab;
import norrira.util.FileUtils;
import norrira.util.Universal_Select;

/**
 * The videos of the album tapped in GallaryListActivity (FileUtils.cursorData), each with its
 * length; a tap picks that video and opens HomeTab.
 */
public class GallaryPhotosActivity extends Activity {

	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallary_list);

		((TextView) findViewById(R.id.textViewTitle)).setText(getIntent().getStringExtra("AlubumName"));
		findViewById(R.id.imageViewBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		listView = (ListView) findViewById(R.id.listView);
		// ArrayAdapter uses the list it is given as its backing list. Its default getView fills
		// rowTitle with the item's toString, which the lines below overwrite.
		listView.setAdapter(new ArrayAdapter<MediaItem>(this, R.layout.row_gallery, R.id.rowTitle, FileUtils.cursorData) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = super.getView(position, convertView, parent);
				MediaItem item = getItem(position);
				((TextView) row.findViewById(R.id.rowTitle)).setText(new File(item.getPath()).getName());
				((TextView) row.findViewById(R.id.rowDetail)).setText(item.getDuration());
				// The thumbnail uri is the video content uri with the row id appended, so id 7
				// gives one ending in video/media/7.
				GallaryListActivity.imgLoader.displayImage(Uri.withAppendedPath(
						MediaStore.Video.Media.EXTERNAL_CONTENT_URI, item.getId()).toString(),
						(ImageView) row.findViewById(R.id.rowImage));
				return row;
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position indexes cursorData directly, which lines up with the rows because the
				// adapter shows that same list.
				Universal_Select.Selected_Video = FileUtils.cursorData.get(position).getPath();
				Universal_Select.projName = Universal_Select.getVideoName(Universal_Select.Selected_Video);
				startActivity(new Intent(GallaryPhotosActivity.this, HomeTab.class));
			}
		});
	}
}
