/*
 * No encoding happens here: setContent stores the text it is given, so the caller encodes the
 * image before setting it.
 */
package com.dordenor.app.model;

/**
 * An image upload: base64 content.
 */
public class UploadRequest {
    private String Content;
    private String FileName;
    /**
     * A String, not a fixed set of values.
     */
    private String Type;

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }
}
