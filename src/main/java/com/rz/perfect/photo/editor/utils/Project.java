package com.rz.perfect.photo.editor.utils;

/**
 * One saved project: its id and, depending on the query that built it, its original or modified
 * image as Base64 JPEG text.
 */
public class Project {
	int id;
	String originalImage;
	String modifiedImage;

	public Project(int id) {
		this.id = id;
	}

	public Project(int id, String originalImage, String modifiedImage) {
		this.id = id;
		this.originalImage = originalImage;
		this.modifiedImage = modifiedImage;
	}

	public int getId() {
		return id;
	}

	public String getOriginalImage() {
		return originalImage;
	}

	/**
	 * The modified image, the one the editor shows.
	 */
	public String getImage() {
		return modifiedImage;
	}
}
