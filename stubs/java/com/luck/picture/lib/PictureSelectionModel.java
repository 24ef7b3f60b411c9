// Stand-in for PictureSelector 2.x's PictureSelectionModel (the builder): a small working replacement
// written from this app's callers. Options the stand-in picker has no use for are accepted and ignored.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {
    private final Activity mActivity;
    private final Intent mIntent;

    PictureSelectionModel(Activity activity, int mimeType) {
        mActivity = activity;
        mIntent = new Intent(activity, PictureSelectorActivity.class);
        mIntent.putExtra(PictureSelectorActivity.EXTRA_MIME_TYPE, mimeType);
    }

    public PictureSelectionModel theme(int themeStyleId) {
        mIntent.putExtra(PictureSelectorActivity.EXTRA_THEME, themeStyleId);
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        mIntent.putExtra(PictureSelectorActivity.EXTRA_MAX, maxSelectNum);
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        mIntent.putExtra(PictureSelectorActivity.EXTRA_MIN, minSelectNum);
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    /**
     * SINGLE is stored only as a maximum of 1, so a later maxSelectNum call overrides it, while
     * any other mode is dropped; in PictureSelector the single mode holds whatever order the calls
     * come in.
     */
    public PictureSelectionModel selectionMode(int selectionMode) {
        if (selectionMode == PictureConfig.SINGLE) {
            mIntent.putExtra(PictureSelectorActivity.EXTRA_MAX, 1);
        }
        return this;
    }

    public PictureSelectionModel previewImage(boolean enable) {
        return this;
    }

    public PictureSelectionModel previewVideo(boolean enable) {
        return this;
    }

    public PictureSelectionModel enablePreviewAudio(boolean enable) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        return this;
    }

    /**
     * The crop and compress flags are dropped here and never reach the picker, so results carry no
     * cropped or compressed copy, unlike PictureSelector.
     */
    public PictureSelectionModel enableCrop(boolean enableCrop) {
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean synOrAsy) {
        return this;
    }

    public PictureSelectionModel glideOverride(int width, int height) {
        return this;
    }

    public PictureSelectionModel isGif(boolean isGif) {
        mIntent.putExtra(PictureSelectorActivity.EXTRA_GIF, isGif);
        return this;
    }

    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        ArrayList<String> paths = new ArrayList<>();
        if (selectionMedia != null) {
            for (LocalMedia media : selectionMedia) {
                paths.add(media.getPath());
            }
        }
        mIntent.putStringArrayListExtra(PictureSelectorActivity.EXTRA_SELECTED, paths);
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int size) {
        return this;
    }

    public void forResult(int requestCode) {
        mActivity.startActivityForResult(mIntent, requestCode);
    }
}
