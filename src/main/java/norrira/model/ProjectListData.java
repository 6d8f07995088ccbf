/*
 * Bean for one saved project folder: its name, path, last-modified time as text, and its snaps.
 */
package norrira.model;

import java.util.List;

/**
 * One project folder: its name, path, last-modified time (as text) and its snaps.
 */
public class ProjectListData {

	private String ProjName, ProjPath, LastModified;
	/**
	 * The item list stays null after either constructor until setItemList is called, so readers
	 * must set it before they iterate it.
	 */
	private List<FileListData> ItemList;

	public ProjectListData() {
	}

	public ProjectListData(String name, String path, String lastModified) {
		ProjName = name;
		ProjPath = path;
		LastModified = lastModified;
	}

	public String getProjName() {
		return ProjName;
	}

	public void setProjName(String projName) {
		ProjName = projName;
	}

	public String getProjPath() {
		return ProjPath;
	}

	public void setProjPath(String projPath) {
		ProjPath = projPath;
	}

	public String getLastModified() {
		return LastModified;
	}

	public void setLastModified(String lastModified) {
		LastModified = lastModified;
	}

	public List<FileListData> getItemList() {
		return ItemList;
	}

	public void setItemList(List<FileListData> itemList) {
		ItemList = itemList;
	}
}
