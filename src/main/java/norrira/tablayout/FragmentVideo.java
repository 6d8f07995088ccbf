/*
 * Builds the capture tab: the player gets a MediaController and a play button. Each capture asks
 * the HomeTab host to make the project folder and then snap the frame at the current position in a
 * background task. The views and the captured times live in static fields shared with HomeTab.
 */
package norrira.tablayout;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.VideoView;

import java.util.ArrayList;

import norrira.util.Universal_Select;
import norrira.videotoimages.R;

/**
 * Tab 1: play, pause or seek the picked video and capture the frame shown; HomeTab saves it into
 * the project folder.
 */
public class FragmentVideo extends Fragment {

	/** One entry (the time in microseconds) per captured frame. */
	public static ArrayList<String> imgList = new ArrayList<String>();
	public static VideoView videoView;
	public static ImageButton btnPlayVideo;
	/** True while the video is stopped, so the button plays it. */
	public static boolean isPlay = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_video, container, false);
		// Starting the list over with each new view keeps captures made under an earlier view from
		// being counted again.
		imgList.clear();
		videoView = (VideoView) view.findViewById(R.id.videoView);
		btnPlayVideo = (ImageButton) view.findViewById(R.id.btnPlayVideo);
		Universal_Select.videoScreen2 = videoView;
		Universal_Select.plyBtn2 = btnPlayVideo;
		videoView.setMediaController(new MediaController(getActivity()));

		btnPlayVideo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// isPlay holds whether the player was running before the tap, and the branch then
				// flips playback.
				isPlay = videoView.isPlaying();
				if (isPlay) {
					videoView.pause();
					btnPlayVideo.setBackgroundResource(R.drawable.play);
				} else {
					videoView.start();
					btnPlayVideo.setBackgroundResource(R.drawable.pause);
				}
			}
		});
		view.findViewById(R.id.btnCapture).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HomeTab home = (HomeTab) getActivity();
				// VideoView reports milliseconds, while captureTime and imgList use microseconds,
				// so 3000 ms becomes 3000000.
				home.captureTime = videoView.getCurrentPosition() * 1000L;
				home.createFolderProject();
				home.new SnapAtCapturedTime().execute();
				imgList.add("" + home.captureTime);
			}
		});
		initVideoView();
		return view;
	}

	public static void initVideoView() {
		videoView.setVideoPath(Universal_Select.Selected_Video);
	}
}
