// Stand-in for youyi imgsdklibrary's ImageBean (not served by any registry).
// Instead of the SDK's album entry it only holds the file path of one picked image.
package com.youyi.imgsdklibrary.data;

public class ImageBean {

    private final String imagePath;

    public ImageBean(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }
}
