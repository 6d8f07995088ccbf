/*
 * Fixed holder of one video's MediaStore id, file path and length text, all kept as strings.
 */
package norrira.model;

/**
 * One video of an album, read from a MediaStore row.
 */
public class MediaItem {

	private String id, path, duration;

	public MediaItem(String id, String path, String duration) {
		this.id = id;
		this.path = path;
		this.duration = duration;
	}

	public String getId() {
		return id;
	}

	public String getPath() {
		return path;
	}

	public String getDuration() {
		return duration;
	}
}
