package com.welvinex.Model;

/**
 * One MediaStore bucket: its name, its number of files and, under getDateTaken, the path of its
 * newest file, which LocalImageAdapter loads as the folder's cover.
 */
public class GalleryPhotoAlbum {

    String bucketName;
    int totalCount;
    String dateTaken;

    public GalleryPhotoAlbum(String bucketName, int totalCount, String dateTaken) {
        this.bucketName = bucketName;
        this.totalCount = totalCount;
        this.dateTaken = dateTaken;
    }

    public String getBucketName() {
        return bucketName;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public String getDateTaken() {
        return dateTaken;
    }
}
