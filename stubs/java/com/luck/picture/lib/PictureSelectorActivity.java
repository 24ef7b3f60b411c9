// Stand-in for PictureSelector 2.x's picker screen: a small working replacement written from this app's
// callers. It lists the image files under the device's Pictures and DCIM folders (newest first, earlier
// picks on top and checked), lets the user check up to the maximum, and "完成" returns the checked ones.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.welravia.z.sunshinemanage.R;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PictureSelectorActivity extends Activity {
    static final String EXTRA_MIME_TYPE = "picture_mime_type";
    static final String EXTRA_THEME = "picture_theme";
    static final String EXTRA_MAX = "picture_max_select";
    static final String EXTRA_MIN = "picture_min_select";
    static final String EXTRA_GIF = "picture_gif";
    static final String EXTRA_SELECTED = "picture_selected";

    private final List<String> mPaths = new ArrayList<>();
    private ListView mListView;
    private TextView mOkTV;
    private int mMax;
    private int mMin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        int theme = intent.getIntExtra(EXTRA_THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picture_selector);
        mMax = intent.getIntExtra(EXTRA_MAX, 9);
        mMin = intent.getIntExtra(EXTRA_MIN, 0);

        List<String> selected = intent.getStringArrayListExtra(EXTRA_SELECTED);
        if (selected != null) {
            for (String path : selected) {
                if (path != null && !mPaths.contains(path)) {
                    mPaths.add(path);
                }
            }
        }
        int selectedCount = mPaths.size();
        boolean gif = intent.getBooleanExtra(EXTRA_GIF, false);
        List<File> files = new ArrayList<>();
        // Images are found by walking the public Pictures and DCIM folders on disk, where the
        // library queries the MediaStore for media on all storage.
        collectImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), gif, files);
        collectImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), gif, files);
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        // Earlier picks go on top of the list, whereas the library leaves them in their place in
        // the album and only marks them.
        for (File file : files) {
            if (!mPaths.contains(file.getAbsolutePath())) {
                mPaths.add(file.getAbsolutePath());
            }
        }
        List<String> names = new ArrayList<>();
        for (String path : mPaths) {
            names.add(new File(path).getName());
        }

        mListView = findViewById(R.id.picture_list);
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // A plain list of file names stands in for the library's grid of thumbnails, with no album
        // folders or preview.
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        mListView.setEmptyView(findViewById(R.id.picture_empty));
        for (int i = 0; i < selectedCount; i++) {
            mListView.setItemChecked(i, true);
        }
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListView.getCheckedItemCount() > mMax) {
                    mListView.setItemChecked(position, false);
                    Toast.makeText(PictureSelectorActivity.this, "你最多可以选择" + mMax + "张图片", Toast.LENGTH_SHORT).show();
                }
                updateOk();
            }
        });
        mOkTV = findViewById(R.id.picture_tv_ok);
        mOkTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        updateOk();
    }

    private void updateOk() {
        mOkTV.setText("完成(" + mListView.getCheckedItemCount() + "/" + mMax + ")");
    }

    private void confirm() {
        if (mListView.getCheckedItemCount() < mMin) {
            Toast.makeText(this, "最少选择" + mMin + "张图片", Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<LocalMedia> result = new ArrayList<>();
        for (int i = 0; i < mPaths.size(); i++) {
            if (mListView.isItemChecked(i)) {
                String path = mPaths.get(i);
                result.add(new LocalMedia(path, URLConnection.guessContentTypeFromName(path)));
            }
        }
        setResult(RESULT_OK, new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, result));
        finish();
    }

    private static void collectImages(File dir, boolean gif, List<File> out) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                collectImages(file, gif, out);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".webp") || name.endsWith(".bmp") || (gif && name.endsWith(".gif"))) {
                out.add(file);
            }
        }
    }
}
