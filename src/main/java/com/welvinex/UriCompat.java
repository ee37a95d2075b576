package com.welvinex;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.welvinex.Activity.ImageViewActivity;

import java.io.File;

public class UriCompat {

    /**
     * The file's content Uri from ImageViewActivity.fromFile, readable by whoever receives intent.
     */
    public static Uri fromFile(Context context, File file, Intent intent) {
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return ImageViewActivity.fromFile(context, file);
    }
}
