/*
 * Fixed record of one snap: its name, full path and folder path, set once, with only the two paths
 * readable.
 */
package norrira.model;

/**
 * One snap: its file name, its whole path and the path of its project folder.
 */
public class FileListData {

	private String name, filePath, folderPath;

	public FileListData(String name, String filePath, String folderPath) {
		this.name = name;
		this.filePath = filePath;
		this.folderPath = folderPath;
	}

	public String getFilePath() {
		return filePath;
	}

	public String getFolderPath() {
		return folderPath;
	}
}
