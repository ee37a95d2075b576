/*
 * Pages full-screen through the image list held statically by AllImageActivity and offers share
 * and delete actions behind a confirmation dialog. Alertdialog picks the action by checkValue, and
 * confirming either shares the file through an ACTION_SEND intent or deletes its MediaStore row. A
 * delete also removes the item from the shared list, refreshes both this pager's adapter and
 * AllImageActivity's adapter, and sets LocalImageFragment.refresh to 1.
 */
package com.welvinex.Activity;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvinex.Adapter.ImageViewAdapter;
import com.welvinex.Constant.Constant;
import com.welvinex.Fragment.LocalImageFragment;
import com.welvinex.R;

import java.io.File;

/**
 * This is a full-screen horizontal pager over AllImageActivity.allImageArrayList. It opens at the
 * "position" extra, which defaults to 0.
 */
public class ImageViewActivity extends AppCompatActivity {
    ImageView _ivPic;
    String imagePath;
    int position;
    ImageViewAdapter imageViewAdapter;
    RecyclerView _recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);
        getSupportActionBar().hide();
        position = getIntent().getIntExtra("position", 0);
        initialization();

    }

    public void initialization() {
        _recyclerView = findViewById(R.id.recyclerView_ImageViewActivity);

        // The adapter wraps the same list object that AllImageActivity holds, so a removal made in
        // onConfirmDelete shows on both screens once each adapter is notified.
        imageViewAdapter = new ImageViewAdapter(ImageViewActivity.this, AllImageActivity.allImageArrayList);
        _recyclerView.setLayoutManager(new LinearLayoutManager(ImageViewActivity.this, LinearLayoutManager.HORIZONTAL, false));
        _recyclerView.setAdapter(imageViewAdapter);
        _recyclerView.setItemAnimator(new DefaultItemAnimator());
        _recyclerView.setNestedScrollingEnabled(false);
        _recyclerView.scrollToPosition(position);

        // PagerSnapHelper makes each fling settle on a single item, turning the horizontal list
        // into a pager that shows one image per page.
        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(_recyclerView);
    }

    /**
     * checkValue 1 means share and 2 means delete; any other value leaves the title as inflated,
     * and OK then only dismisses the dialog. position must be the item's index in
     * AllImageActivity.allImageArrayList, because a confirmed delete removes that index.
     */
    public void Alertdialog(Context context, final int checkValue, final String url, final int position) {
        View customView = getLayoutInflater().inflate(R.layout.customdailogbox, null);
        TextView _okay = customView.findViewById(R.id.btn_alertokay);
        TextView _cancel = customView.findViewById(R.id.btn_alertcancel);
        TextView _exit = customView.findViewById(R.id.custom_dialog_exit);
        TextView _title = customView.findViewById(R.id.custom_dialog_title);
        _exit.setText("Alert");
        if (checkValue == 1) {
            _title.setText("Do you want to share Image?");
        } else if (checkValue == 2) {
            _title.setText("Do you want to delete Image?");
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(ImageViewActivity.this);
        builder.setView(customView);
        // Not cancelable, so the dialog closes only through its OK or Cancel button.
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setLayout(250, 500);

        _okay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkValue == 2) {
                    onConfirmDelete(context, url, position);
                } else if (checkValue == 1) {
                    shareBitmap(url);
                }
                dialog.dismiss();
            }
        });
        _cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    private void shareBitmap(String url) {

        File downloadedFile = new File(url);
        try {
            // On Android N and later this yields a FileProvider content URI; any exception here,
            // such as a path the provider does not cover, lands in the catch and shows a toast
            // instead of sharing.
            Uri fileUri = ImageViewActivity.fromFile(ImageViewActivity.this, downloadedFile);

            Intent share = new Intent(Intent.ACTION_SEND);
            share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The receiving app needs this grant to read a content URI handed out by FileProvider.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.putExtra(Intent.EXTRA_STREAM, fileUri);
            share.setType("image/png");
            startActivity(share);
            imageViewAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
            Constant.toast(ImageViewActivity.this, "Not Share Image");
        }
    }


    public static Uri fromFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(
                    context, context.getApplicationContext().getPackageName() + ".provider", file);
        }
        return Uri.fromFile(file);
    }

    /**
     * Finds the image by an exact match of the MediaStore DATA column against the absolute path.
     * If several rows match, the DATE_TAKEN DESC order makes the newest one the row deleted.
     * Removal goes through the content resolver by row id rather than by deleting the file
     * directly.
     */
    public void onConfirmDelete(Context context, String path, final int position) {

        File file = new File(path).getAbsoluteFile();
        String[] contentUriImagePath = {file.getAbsolutePath()};
        Uri externalUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Files.FileColumns.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Files.FileColumns._ID, MediaStore.Images.Media.DATA};
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(externalUri, projection, MediaStore.Files.FileColumns.DATA + " = ?", contentUriImagePath, MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC");
        if (cursor.moveToFirst()) {
            int column = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID);
            long id = cursor.getLong(column);
            Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            contentResolver.delete(deleteUri, null, null);
            Constant.toast(context, "Delete Image Successfully");
            // The in-memory list changes only after a matching row was found; when none is found,
            // nothing is removed and neither adapter is notified.
            AllImageActivity.allImageArrayList.remove(position);
            imageViewAdapter.notifyDataSetChanged();
            AllImageActivity.allImageAdapter.notifyDataSetChanged();
            LocalImageFragment.refresh = 1;

        } else {
            Constant.toast(context, " Not Delete Video");
        }
        // Reached on both the found and the not-found branches, so the cursor is always closed
        // after the query.
        cursor.close();
    }


}
