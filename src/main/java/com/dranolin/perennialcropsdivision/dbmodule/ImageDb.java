package com.dranolin.perennialcropsdivision.dbmodule;

import java.util.List;

/**
 * The image URLs of one row. It is no table of its own: GsonPersister keeps it in the row's image
 * column as JSON.
 */
public class ImageDb {

    private List<String> image;

    public List<String> getImage() {
        return image;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    @Override
    public String toString() {
        return "ImageDb{" +
            "image=" + image +
            '}';
    }
}
