/*
 * Application subclass whose public static fields hold shared state: the selected video and its
 * size, snap timing, two video screens with their play buttons, and the project name. getVideoName
 * reduces a file path to its bare name.
 */
package norrira.util;

import android.app.Application;
import android.widget.ImageButton;
import android.widget.VideoView;

import java.io.File;

public class Universal_Select extends Application{

	public static String Selected_Video=null;
	public static int Selected_Video_width=0;
	public static int Selected_Video_height=0;
	public static String SnapTime = "2";
	public static VideoView videoScreen1,videoScreen2;
	public static ImageButton plyBtn1,plyBtn2;
	public static int System_Calculate = 0;
	public static int StartTime = 0;
	public static int EndTime = 0;
	public static int VideoDuration = 0;
	public static String projName;

	public static String getVideoName(String videoUri)
	{
		File videofile=new File(videoUri);
		String videoName=videofile.getName();
		// Cuts at the first dot, so "/a/clip.v1.mp4" gives "clip". A name with no dot makes
		// substring throw.
		videoName=videoName.substring(0, videoName.indexOf("."));

		return videoName;
	}

}
