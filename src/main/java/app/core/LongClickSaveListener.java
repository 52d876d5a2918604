package app.core;

import android.view.View;

import com.luck.picture.lib.PictureExternalPreviewActivity;
import com.luck.picture.lib.entity.LocalMedia;

/**
 * Long press on an image of PictureSelector's external preview: asks to save the image when the
 * preview allows downloads. The served PictureSelector does this in its own adapter.
 */
public final class LongClickSaveListener implements View.OnLongClickListener {
    public final PictureExternalPreviewActivity.SimpleFragmentAdapter adapter;
    public final String path;
    public final LocalMedia media;

    public LongClickSaveListener(PictureExternalPreviewActivity.SimpleFragmentAdapter simpleFragmentAdapter, String path, LocalMedia localMedia) {
        this.adapter = simpleFragmentAdapter;
        this.path = path;
        this.media = localMedia;
    }

    @Override
    public final boolean onLongClick(View view) {
        // pictureselector v2.7.3-rc10: the adapter's activity (synthetic this$0), its config (protected), downloadPath, mMimeType and showDownLoadDialog() (private) are not accessible; no public member does this.
        // PictureExternalPreviewActivity activity = adapter.this$0;
        // if (activity.config.isNotPreviewDownload) {
        //     if (ApiClient.isPermissionGranted(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
        //         activity.downloadPath = path;
        //         // Remote paths get their type from the path; local ones from the media.
        //         String mimeType = PictureMimeType.isHasHttp(path) ? PictureMimeType.getImageMimeType(media.getPath()) : media.getMimeType();
        //         // "image/jpg" variants are normalized to "image/jpeg"
        //         activity.mMimeType = (TextUtils.isEmpty(mimeType) ? false : mimeType.startsWith("image/jpg")) ? "image/jpeg" : mimeType;
        //         activity.showDownLoadDialog();
        //     } else {
        //         // Without permission, a request with code 1 is made and nothing is saved here.
        //         ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
        //     }
        // }
        return true;
    }
}
