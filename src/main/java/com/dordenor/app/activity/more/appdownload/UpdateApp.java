/*
 * Holds the newest app release as a plain bean: version, content, a constraint flag, url, size and
 * name. Each field has a getter and a setter, so it can be filled by hand or by a reflection-based
 * mapper.
 */
package com.dordenor.app.activity.more.appdownload;

/** The newest version of an app (app/version). */
public class UpdateApp {
	private String version;
	private String content;
	private boolean constraint;
	private String url;
	private long size;
	private String name;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public boolean isConstraint() {
		return constraint;
	}

	public void setConstraint(boolean constraint) {
		this.constraint = constraint;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
