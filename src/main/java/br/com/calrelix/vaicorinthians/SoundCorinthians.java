package br.com.calrelix.vaicorinthians;

/**
 * One raw sound of the app: the R.raw field's name and id, and the display name from the string
 * named like the file.
 */
public class SoundCorinthians {
	/**
	 * A plain holder with no checks. Each field keeps its default, null or 0, until its setter
	 * runs.
	 */
	private String fileName;
	private int fileId;
	private String alias;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public int getFileId() {
		return fileId;
	}

	public void setFileId(int fileId) {
		this.fileId = fileId;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	/** Spinners and lists show the display name. */
	@Override
	public String toString() {
		return alias;
	}
}
