/*
 * Pairs an image name with its width and height as ints.
 */
package com.dordenor.app.model.matter;

import java.io.Serializable;

@SuppressWarnings("serial")
public class ImgsWithSizeEntity implements Serializable {
    private String Name;
    /**
     * Both read 0 until set and are not checked, so code that divides by them, as for an aspect
     * ratio, must guard against 0.
     */
    private int Width;
    private int Height;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getWidth() {
        return Width;
    }

    public void setWidth(int width) {
        Width = width;
    }

    public int getHeight() {
        return Height;
    }

    public void setHeight(int height) {
        Height = height;
    }
}
