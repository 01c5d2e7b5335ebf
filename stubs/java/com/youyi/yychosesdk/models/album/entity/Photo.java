// Stand-in for youyi yychosesdk's Photo (not served by any registry).
// Instead of the SDK's album entry it only holds the file path of one photo.
package com.youyi.yychosesdk.models.album.entity;

public class Photo {

    public String path;

    public Photo(String path) {
        this.path = path;
    }
}
