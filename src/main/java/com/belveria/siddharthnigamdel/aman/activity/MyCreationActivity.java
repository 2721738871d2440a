/*
 * Lists the creations once in onCreate and keeps that array, so the adapter and the click handler
 * index the same snapshot. Files saved later appear only when the screen is created again.
 */
package com.belveria.siddharthnigamdel.aman.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import app.storage.files.common.io.listing.CreationFiles;

import java.io.File;

/** The saved creations in a grid. A tap opens them in SlideActivity at that position. */
public class MyCreationActivity extends Activity implements AdapterView.OnItemClickListener {
    public GridView gridView;
    public File[] files;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        files = CreationFiles.getFiles(this);

        gridView = new GridView(this);
        gridView.setNumColumns(3);
        gridView.setAdapter(new ArrayAdapter<File>(this, 0, files) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled tile is reused when the grid offers one. Only new tiles need
                // adjustViewBounds, which keeps each image's aspect ratio.
                ImageView imageView = (ImageView) convertView;
                if (imageView == null) {
                    imageView = new ImageView(getContext());
                    imageView.setAdjustViewBounds(true);
                }
                // Nothing is cached, so every bind decodes the whole file again.
                imageView.setImageBitmap(BitmapFactory.decodeFile(getItem(position).getAbsolutePath()));
                return imageView;
            }
        });
        gridView.setOnItemClickListener(this);
        setContentView(gridView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intObj = new Intent(this, SlideActivity.class);
        intObj.putExtra("pos", position);
        // The position indexes the sorted snapshot. For example, a tap on the second tile sends
        // pos 1 and the path of the second file by name.
        intObj.putExtra("path", files[position].getAbsolutePath());
        startActivity(intObj);
    }
}
