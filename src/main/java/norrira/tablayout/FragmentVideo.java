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
	public static VideoView videoViewa;
	public static ImageButton btnPlayVideo;
	/** True while the video is stopped, so the button plays it. */
	public static boolean isPlay = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_video, container, false);
		imgList.clear();
		videoViewa = (VideoView) view.findViewById(R.id.videoViewa);
		btnPlayVideo = (ImageButton) view.findViewById(R.id.btnPlayVideo);
		Universal_Select.videoScreen2 = videoViewa;
		Universal_Select.plyBtn2 = btnPlayVideo;
		videoViewa.setMediaController(new MediaController(getActivity()));

		btnPlayVideo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isPlay = videoViewa.isPlaying();
				if (isPlay) {
					videoViewa.pause();
					btnPlayVideo.setBackgroundResource(R.drawable.play);
				} else {
					videoViewa.start();
					btnPlayVideo.setBackgroundResource(R.drawable.pause);
				}
			}
		});
		view.findViewById(R.id.btnCapture).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HomeTab home = (HomeTab) getActivity();
				home.Attime = videoViewa.getCurrentPosition() * 1000L;
				home.createFolderProject();
				home.new AtNEWInterval().execute();
				imgList.add("" + home.Attime);
			}
		});
		initVideoView();
		return view;
	}

	public static void initVideoView() {
		videoViewa.setVideoPath(Universal_Select.Selected_Video);
	}
}
