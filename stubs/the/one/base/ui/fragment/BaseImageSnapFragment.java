// Stand-in for the.one.base (not served by any registry): a full-width, page-snapping viewer of
// ImageSnap items. A tap on an item shows or hides the title bar and status bar; a long press
// the page does not handle offers to save the image.
package the.one.base.ui.fragment;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import the.one.base.Interface.ImageSnap;
import the.one.base.R;
import the.one.base.adapter.TheBaseQuickAdapter;
import the.one.base.adapter.TheBaseViewHolder;
import the.one.base.util.QMUIDialogUtil;
import the.one.base.util.ToastUtil;

public abstract class BaseImageSnapFragment extends BaseListFragment<ImageSnap> {

    public boolean isShowBar = true;

    public abstract boolean onImageLongClick(ImageSnap imageSnap);

    public abstract void onVideoClick(ImageSnap imageSnap);

    public abstract void onScrollChanged(ImageSnap imageSnap, int translation);

    public void setStatusBarVisible(boolean isShow) {
    }

    /** Click on an item view: toggles the title bar and the status bar. */
    public static void n(BaseImageSnapFragment fragment, View view) {
        fragment.isShowBar = !fragment.isShowBar;
        fragment.mTopLayout.setVisibility(fragment.isShowBar ? View.VISIBLE : View.GONE);
        fragment.setStatusBarVisible(fragment.isShowBar);
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new ImageSnapAdapter();
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager(int columnCount) {
        return new LinearLayoutManager(_mActivity, LinearLayoutManager.HORIZONTAL, false);
    }

    @Override
    public void initRecycleView(RecyclerView recyclerView, int columnCount, BaseQuickAdapter adapter) {
        super.initRecycleView(recyclerView, columnCount, adapter);
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
    }

    @Override
    public RecyclerView.OnScrollListener getOnScrollListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int position = manager.findFirstVisibleItemPosition();
                if (position >= 0 && position < adapter.getData().size()) {
                    onScrollChanged((ImageSnap) adapter.getData().get(position), dx);
                }
            }
        };
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        n(this, view);
    }

    /** Long press: the page's own handling first; otherwise a menu that saves the image. */
    @Override
    public boolean onItemLongClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        ImageSnap item = (ImageSnap) adapter.getData().get(position);
        if (!onImageLongClick(item)) {
            QMUIDialogUtil.showMenuDialog(_mActivity, new CharSequence[]{"保存图片"}, (dialog, which) -> {
                dialog.dismiss();
                saveImage(item);
            });
        }
        return true;
    }

    /** Saves the image (from Glide's cache or the network) into the public Pictures folder. */
    public void saveImage(ImageSnap item) {
        if (item.getImageUrl() == null) {
            ToastUtil.show("保存失败");
            return;
        }
        Glide.with(this).asFile().load(item.getImageUrl()).into(new CustomTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                String name = Uri.parse(item.getImageUrl()).getLastPathSegment();
                File target = new File(dir, System.currentTimeMillis() + "_" + (name == null ? "image" : name));
                try {
                    dir.mkdirs();
                    Files.copy(resource.toPath(), target.toPath());
                    ToastUtil.show("图片已保存到 " + target.getAbsolutePath());
                } catch (IOException e) {
                    ToastUtil.show("保存失败");
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                ToastUtil.show("保存失败");
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /** One page per item. */
    public static class ImageSnapAdapter extends TheBaseQuickAdapter<ImageSnap> {

        public ImageSnapAdapter() {
            super(R.layout.base_item_image_snap);
        }

        @Override
        protected void convert(@NonNull TheBaseViewHolder holder, ImageSnap item) {
            Glide.with(holder.itemView).load(item.getImageUrl()).into((ImageView) holder.getView(R.id.base_image));
        }
    }
}
