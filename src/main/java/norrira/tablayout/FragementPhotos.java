/*
 * Builds the interval tab: it inflates frag_photos, publishes its player and play button through
 * static fields and Universal_Select, and ties the seek bar to the interval text. initVideoView
 * loads Universal_Select.Selected_Video and sets StartTime and EndTime from the file's duration.
 * Selected_Video must therefore be set before this view is created.
 */
package norrira.tablayout;

import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.VideoView;

import java.io.IOException;

import norrira.util.Universal_Select;
import norrira.videotoimages.R;

/**
 * Tab 0: the picked video and the snap interval in seconds, typed or set with the seek bar
 * (progress / 10). HomeTab's Done reads them.
 */
public class FragementPhotos extends Fragment {

	public static EditText snaptime;
	public static SeekBar seekbar_snap;
	public static VideoView videoView;
	public static ImageButton btnPlayVideo;
	/** True while the video plays. */
	public static boolean plypush = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_photos, container, false);
		videoView = (VideoView) view.findViewById(R.id.videoView);
		btnPlayVideo = (ImageButton) view.findViewById(R.id.btnPlayVideo);
		snaptime = (EditText) view.findViewById(R.id.snaptime);
		seekbar_snap = (SeekBar) view.findViewById(R.id.seekbar_snap);
		// Registering the player lets code outside this tab reach it; HomeTabTest shows it has
		// stopped once the tab changes.
		Universal_Select.videoScreen1 = videoView;
		Universal_Select.plyBtn1 = btnPlayVideo;

		btnPlayVideo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The new state comes from the player rather than from a stored flag, so the
				// button stays right even if playback stopped some other way.
				plypush = !videoView.isPlaying();
				if (plypush) {
					videoView.start();
					btnPlayVideo.setBackgroundResource(R.drawable.pause);
				} else {
					videoView.pause();
					btnPlayVideo.setBackgroundResource(R.drawable.play);
				}
			}
		});
		seekbar_snap.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Progress is read as tenths of a second: 20 gives 2.0 and 100 gives 10.0. The
				// float divisor keeps the decimal.
				snaptime.setText("" + progress / 10f);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		initVideoView();
		return view;
	}

	/**
	 * Loads the picked video; the clip to snap runs from its start to its end (ms).
	 */
	public static void initVideoView() {
		videoView.setVideoPath(Universal_Select.Selected_Video);
		MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
		metaRetriever.setDataSource(Universal_Select.Selected_Video);
		Universal_Select.StartTime = 0;
		// EndTime is the duration in milliseconds from the file's metadata. parseInt throws if
		// that entry is absent.
		Universal_Select.EndTime = Integer.parseInt(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
		try { metaRetriever.release(); } catch (IOException e) {}
	}
}
