/*
 * Mutable bean for one video bucket, filled through its setters while albums are read. Only the
 * name, uri and count have getters, and those are what the album row shows. The count is 0 until
 * setTotalCount is called.
 */
package norrira.model;

/**
 * One video album (MediaStore bucket) with its newest video's uri and its video count.
 */
public class GalleryPhotoAlbum {

	private long bucketId;
	private String bucket, date, data, uri;
	private int totalCount;

	public void setbucketId(long bucketId) {
		this.bucketId = bucketId;
	}

	public String getbucket() {
		return bucket;
	}

	public void setbucket(String bucket) {
		this.bucket = bucket;
	}

	public void setdate(String date) {
		this.date = date;
	}

	public void setdata(String data) {
		this.data = data;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
}
