package com.welvinex.Model;

/**
 * One MediaStore bucket: its name, its number of files and the path of its newest file, which
 * LocalImageAdapter loads as the folder's cover.
 */
public class GalleryPhotoAlbum {

    String bucketName;
    int totalCount;
    String coverPath;

    public GalleryPhotoAlbum(String bucketName, int totalCount, String coverPath) {
        this.bucketName = bucketName;
        this.totalCount = totalCount;
        this.coverPath = coverPath;
    }

    public String getBucketName() {
        return bucketName;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public String getCoverPath() {
        return coverPath;
    }
}
