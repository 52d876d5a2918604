package app.core;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.qc.common.en.data.Data;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import the.one.base.BaseApplication;

import xin.mycomic.common.model.Entity;
import xin.mycomic.common.model.EntityInfo;

/**
 * Image and file helpers: loading covers and reader images (ImageItem) into the ImageView of an
 * image layout with Glide, the local files of the app (avatar, chapter files) and copying picked
 * files.
 */
public final class ChapterFileUtil {
    /** Content types returned by getContentType. */
    public static final int CONTENT_NONE = 1;
    public static final int CONTENT_LOADED = 2;
    public static final int CONTENT_FAILED = 3;

    /** Reader images by URL, so their load state is known to getContentType. */
    public static final Map<String, ImageItem> imageCache = new ConcurrentHashMap<>();

    private ChapterFileUtil() {
    }

    // ---------- paths ----------

    /**
     * The directory holding the chapter files of the infos; removed on logout.
     */
    public static String getRootPath() {
        return Data.getAppPath() + "/Chapter";
    }

    /**
     * The chapter file of the info with this database id.
     */
    public static String getFilePath(int infoId) {
        return getRootPath() + "/" + infoId + ".json";
    }

    /**
     * The local copy of the user's avatar.
     */
    public static String getIconFile() {
        return new File(Data.getAppPath(), "icon.jpg").getAbsolutePath();
    }

    // ---------- image items ----------

    public static ImageItem create(String url) {
        return new ImageItem(url);
    }

    public static ImageItem createItem(String url) {
        return create(url);
    }

    public static ImageItem createImageItem(String url) {
        return create(url);
    }

    /**
     * The reader image item of url, made and remembered on first use (a null url gives a new item
     * that is not remembered).
     */
    public static ImageItem getImageItem(String url) {
        if (url == null) {
            return new ImageItem(null);
        }
        ImageItem item = imageCache.get(url);
        if (item == null) {
            item = new ImageItem(url);
            imageCache.put(url, item);
        }
        return item;
    }

    /**
     * 1 no image or still loading, 2 loaded, 3 failed to load.
     */
    public static int getContentType(String url) {
        if (url == null || url.isEmpty()) {
            return CONTENT_NONE;
        }
        ImageItem item = imageCache.get(url);
        if (item == null) {
            return CONTENT_NONE;
        }
        if (item.state == ImageItem.STATE_LOADED) {
            return CONTENT_LOADED;
        }
        if (item.state == ImageItem.STATE_FAILED) {
            return CONTENT_FAILED;
        }
        return CONTENT_NONE;
    }

    /**
     * Ties the image to the entity: its title, and its saved cover when the current info has one.
     */
    public static void bindEntity(Entity entity, ImageItem item) {
        if (entity == null || item == null) {
            return;
        }
        item.title = entity.getTitle();
        EntityInfo info = entity.getInfo();
        if (info != null && info.getLocalImgUrl() != null && new File(info.getLocalImgUrl()).isFile()) {
            item.localPath = info.getLocalImgUrl();
        }
    }

    public static void applyEntity(Entity entity, ImageItem item) {
        bindEntity(entity, item);
    }

    public static void bindEntityImage(Entity entity, ImageItem item) {
        bindEntity(entity, item);
    }

    // ---------- loading ----------

    /**
     * Shows a cover in the layout.
     */
    public static void display(ImageItem item, RelativeLayout layout) {
        load(item, layout, false);
    }

    public static void loadImage(ImageItem item, RelativeLayout layout) {
        load(item, layout, false);
    }

    /**
     * Shows a reader image in the layout and keeps its load state in imageCache.
     */
    public static void showImage(ImageItem item, RelativeLayout layout) {
        load(item, layout, true);
    }

    private static void load(final ImageItem item, RelativeLayout layout, boolean remember) {
        if (item == null || layout == null) {
            return;
        }
        final ImageView imageView = findView(layout, ImageView.class);
        if (imageView == null) {
            return;
        }
        ProgressBar progressBar = findView(layout, ProgressBar.class);
        final ImageItem.ViewHolder holder = new ImageItem.ViewHolder(progressBar, null);
        Object model = modelOf(item);
        if (model == null) {
            item.state = ImageItem.STATE_NONE;
            hideProgress(holder);
            try {
                Glide.with(imageView).clear(imageView);
            } catch (Exception ignored) {
            }
            imageView.setImageDrawable(null);
            return;
        }
        if (remember && item.url != null) {
            imageCache.put(item.url, item);
        }
        item.state = ImageItem.STATE_LOADING;
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        try {
            RequestBuilder<Drawable> builder = Glide.with(imageView).load(model);
            if (item.original) {
                builder = builder.override(Target.SIZE_ORIGINAL);
            }
            if (item.selected || item.forceRefresh) {
                builder = builder.skipMemoryCache(true);
            }
            if (item.preview) {
                builder = builder.thumbnail(0.25f);
            }
            builder.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object m, Target<Drawable> target, boolean isFirstResource) {
                    item.state = ImageItem.STATE_FAILED;
                    hideProgress(holder);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object m, Target<Drawable> target,
                                               DataSource dataSource, boolean isFirstResource) {
                    item.state = ImageItem.STATE_LOADED;
                    hideProgress(holder);
                    return false;
                }
            }).into(imageView);
        } catch (Exception e) {
            // For example a destroyed activity.
            item.state = ImageItem.STATE_FAILED;
            hideProgress(holder);
        }
    }

    /**
     * What Glide loads for the item: its saved copy, a local file, or the URL with its headers;
     * null when there is no image.
     */
    private static Object modelOf(ImageItem item) {
        if (!item.hasImage) {
            return null;
        }
        if (item.localPath != null && new File(item.localPath).isFile()) {
            return new File(item.localPath);
        }
        String url = item.url;
        if (url == null || url.isEmpty()) {
            return null;
        }
        if (url.startsWith("/")) {
            return new File(url);
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            return url;
        }
        if (item.headers == null || item.headers.isEmpty()) {
            return url;
        }
        LazyHeaders.Builder headers = new LazyHeaders.Builder();
        for (Map.Entry<String, String> entry : item.headers.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                headers.addHeader(entry.getKey(), entry.getValue());
            }
        }
        return new GlideUrl(url, headers.build());
    }

    private static void hideProgress(ImageItem.ViewHolder holder) {
        ProgressBar progressBar = holder.progressBar;
        if (progressBar != null) {
            progressBar.post(() -> progressBar.setVisibility(View.INVISIBLE));
        }
    }

    /**
     * The first view of the type in the layout, depth first.
     */
    private static <T extends View> T findView(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findView(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Shows the avatar: the local copy when there is one, else the "icon" file of the user on the
     * server; nothing changes without either.
     */
    public static void loadAvatar(ImageView imageView, JSONObject userInfo) {
        if (imageView == null) {
            return;
        }
        Object model = null;
        File iconFile = new File(getIconFile());
        if (iconFile.isFile()) {
            model = iconFile;
        } else if (userInfo != null) {
            String icon = userInfo.getString("icon");
            if (icon != null && !icon.isEmpty()) {
                model = LogBuilder.join(ApiClient.baseUrl(), "/file", "/", icon);
            }
        }
        if (model == null) {
            return;
        }
        try {
            // The local file keeps its name when the avatar changes, so it is not taken from the
            // memory cache.
            Glide.with(imageView).load(model).skipMemoryCache(model instanceof File).circleCrop().into(imageView);
        } catch (Exception ignored) {
        }
    }

    // ---------- files ----------

    /**
     * The image file as a drawable, or null when it is missing or not an image.
     */
    public static Drawable loadDrawable(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null) {
            return null;
        }
        return new BitmapDrawable(BaseApplication.getInstance().getResources(), bitmap);
    }

    public static Drawable loadBackground(File file) {
        return loadDrawable(file);
    }

    /**
     * Copies the picked content to dst (creating its directory); false when nothing was copied.
     */
    public static boolean copyUriToFile(Uri uri, ContentResolver resolver, File dst) {
        if (uri == null || resolver == null || dst == null) {
            return false;
        }
        File parent = dst.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream in = resolver.openInputStream(uri);
             OutputStream out = new FileOutputStream(dst)) {
            if (in == null) {
                return false;
            }
            byte[] buffer = new byte[8192];
            int n;
            long total = 0;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                total += n;
            }
            return total > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean copyUriTo(Uri uri, ContentResolver resolver, File dst) {
        return copyUriToFile(uri, resolver, dst);
    }
}
