// Stand-in for ImageGridActivity of the ImagePicker library (com.lzy.imagepicker): a plain list of the pictures to pick one from.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ImageGridActivity extends Activity {
    public static final int RESULT_CODE_ITEMS = 1004;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";

    private final List<ImageItem> images = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择图片");
        // This stub reads only files directly inside the public Pictures and DCIM folders, so
        // photos in subfolders are missed, unlike the library, which queries MediaStore.
        findImages(Environment.DIRECTORY_PICTURES);
        findImages(Environment.DIRECTORY_DCIM);
        Collections.sort(images, new Comparator<ImageItem>() {
            @Override
            public int compare(ImageItem a, ImageItem b) {
                return Long.compare(new File(b.path).lastModified(), new File(a.path).lastModified());
            }
        });
        List<String> names = new ArrayList<>();
        for (ImageItem item : images) {
            names.add(item.name);
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This stub always returns exactly one item and ignores the ImagePicker settings
                // such as the selection limit and crop, unlike the library.
                ArrayList<ImageItem> picked = new ArrayList<>();
                picked.add(images.get(position));
                setResult(RESULT_CODE_ITEMS, new Intent().putExtra(EXTRA_RESULT_ITEMS, picked));
                finish();
            }
        });
        TextView empty = new TextView(this);
        empty.setText("没有找到图片");
        empty.setGravity(Gravity.CENTER);
        FrameLayout root = new FrameLayout(this);
        root.addView(list);
        root.addView(empty);
        list.setEmptyView(empty);
        setContentView(root);
    }

    /** Adds the jpg/jpeg/png files directly inside that public directory. */
    private void findImages(String type) {
        File[] files = Environment.getExternalStoragePublicDirectory(type).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String lower = file.getName().toLowerCase();
            if (file.isFile() && (lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png"))) {
                ImageItem item = new ImageItem();
                item.path = file.getAbsolutePath();
                item.name = file.getName();
                item.size = file.length();
                images.add(item);
            }
        }
    }
}
