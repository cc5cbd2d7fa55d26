/*
 * A grid or list adapter that shows one image per object key. An image is loaded from a local copy
 * when one exists. Otherwise a background thread downloads it through Glide, copies the cached
 * file into the app folder under the key's name, and posts a load back to the UI thread. Each
 * holder remembers its current key, so a late download is not drawn into a recycled row. Static
 * helpers copy a file byte by byte, and read a Glide cache entry by waiting on the request and
 * reflecting into it.
 */
package com.solbeto.kefubao.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestFutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.solbeto.kefubao.BaseApplication;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.greendao.AliOssKeyPhotoUtil;
import com.solbeto.kefubao.utils.AliOssUtil;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.LogUtil;
import com.solbeto.kefubao.utils.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class WordPhotoAdapter extends BaseAdapter {
    private Context context;
    /**
     * Each entry is used both as the remote object key and as the file name under KeyUtil.appFile.
     */
    private List<String> objectKeyList;

    public WordPhotoAdapter(Context context, List<String> objectKeyList) {
        this.context = context;
        this.objectKeyList = objectKeyList;
    }

    @Override
    public int getCount() {
        return objectKeyList.size();
    }

    @Override
    public Object getItem(int i) {
        // getItem always returns null and getItemId always returns 0, so neither can map a
        // position back to its key.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * 本地有图片时直接加载，否则下载后复制到本地再加载
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        Holder holder;
        View view;
        // A recycled view already carries its Holder as a tag. Only a new view gets one created
        // here.
        if (convertView == null) {
            holder = new Holder();
            view = LayoutInflater.from(context).inflate(R.layout.item_word_photo, null);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (Holder) view.getTag();
        }
        // The ImageView is looked up again on each bind, even for a reused view.
        holder.ivPhoto = view.findViewById(R.id.ivPhoto);
        String objectKey = objectKeyList.get(position);
        // Recorded before any download starts, so the posted callback can tell whether this holder
        // was rebound meanwhile.
        holder.objectKey = objectKey;
        AliOssKeyPhotoUtil.getInstance().selectByobjectKey(objectKey);
        // The local copy is expected at appFile/objectKey. When Util.fileIsExists finds it,
        // nothing is downloaded.
        final File toappFile = new File(KeyUtil.appFile, objectKeyList.get(position));
        if (Util.fileIsExists(toappFile)) {//本地存在  直接通过文件路径显示
            Glide.with(BaseApplication.getInstance())
                    .load(toappFile.getPath())
                    .into(holder.ivPhoto);
        } else {
            final Holder finalHolder = holder;
            // A new thread is started for every bind that misses locally, because future.get below
            // blocks until the download ends.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Downloads the full-size original into Glide's cache. The URL comes from
                    // AliOssUtil for this key.
                    FutureTarget<File> future = Glide.with(BaseApplication.getInstance())
                            .load(AliOssUtil.getInstance().getUrl(objectKey))
                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                    try {
                        File cacheFile = future.get();
                        String cacheFilePath = cacheFile.getAbsolutePath();
                        File appFile = new File(KeyUtil.appFile);
                        // mkdir creates only the last folder level. Its result is not checked.
                        if (!appFile.exists()) {
                            appFile.mkdir();
                        }
                        LogUtil.i("cacheFile=============" + cacheFile);
                        final String nameObject = objectKeyList.get(position);
                        File toappFile = new File(appFile, nameObject);
                        // Checked again because another bind of the same key may have copied the
                        // file while this download ran.
                        if (!Util.fileIsExists(toappFile)) {
                            copyFile(cacheFilePath, toappFile.getPath());
                        }
                        final File finalAppFile = toappFile;
                        // Views may only be touched on the handler's thread, so the Glide load is
                        // posted there.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The holder captured earlier may have been recycled for another
                                // position by now, so the image is only loaded if it still shows this key.
                                if (!nameObject.equals(finalHolder.objectKey)) {
                                    return;
                                }
                                Glide.with(BaseApplication.getInstance())
                                        .load(finalAppFile.getPath())
                                        .into(finalHolder.ivPhoto);
                            }
                        });
                    } catch (ExecutionException e) {
                        // On failure nothing is posted, so the row keeps whatever image it had.
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }

        return view;
    }

    /**
     * Created when the adapter is constructed, so it posts to the Looper of that thread, normally
     * the main thread.
     */
    private final Handler handler = new Handler();

    class Holder {
        ImageView ivPhoto;
        String objectKey;
    }

    /**
     * Blocks on future.get, so it must run off the main thread. It returns the path of a 100 by
     * 100 download, or null if the request fails or is interrupted.
     */
    private String getImgPathFromCache(String imgUrl) {
        FutureTarget<File> future =
                Glide
                        .with(context)
                        .load(imgUrl)
                        .downloadOnly(100, 100);
        try {
            File cacheFile = future.get();
            String cacheFilePath = cacheFile.getAbsolutePath();
            return cacheFilePath;
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Copies in fixed chunks and does nothing when oldPath is missing. Any I/O error is printed
     * and swallowed, so the caller cannot tell whether the copy succeeded.
     */
    public static void copyFile(String oldPath, String newPath) {
        try {
            int byteSum = 0;
            int byteRead = 0;
            File oldFile = new File(oldPath);
            if (oldFile.exists()) { //文件存在时
                InputStream inStream = new FileInputStream(oldPath); //读入原文件
                FileOutputStream fs = new FileOutputStream(newPath);
                // The size of each read. For example, a 3000-byte file is read as 1444, 1444 and
                // 112 bytes.
                byte[] buffer = new byte[1444];
                while ( (byteRead = inStream.read(buffer)) != -1) {
                    byteSum += byteRead; //字节数 文件大小
                    // Prints the running byte total after each chunk.
                    System.out.println(byteSum);
                    fs.write(buffer, 0, byteRead);
                }
                Log.e("第三方的速度", "保存至========: " + newPath);
                inStream.close();
                fs.close();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 使用这个代码，必须在子线程中，否则不允许在主线程中运行这个语句
     * 检查图片时候有缓存
     *
     * @param imageUrl 地址
     * @return 缓存文件，无缓存时为null
     */
    @SuppressLint("CheckResult")
    public static File getCache(final Context context, String imageUrl) {
        // onlyRetrieveFromCache makes the request fail instead of downloading when the image is
        // not cached. The cast assumes submit returns a RequestFutureTarget.
        final RequestFutureTarget<File> future = (RequestFutureTarget<File>) Glide.with(context)
                .downloadOnly().load(imageUrl).apply(new RequestOptions().onlyRetrieveFromCache(true)).submit();
        Class clazz = future.getClass();

        try {
            synchronized (future) {
                // Waits with no timeout; this blocks the calling thread until the request is done.
                while (!future.isDone()) {
                    // wait releases the target's monitor until it is notified. The loop checks
                    // isDone again after every wakeup.
                    future.wait();
                }
            }
            // Reads the target's private "resource" field by reflection. A failed lookup or access
            // prints and falls through to null.
            Field resource = clazz.getDeclaredField("resource");
            resource.setAccessible(true);
            Object o = resource.get(future);
            return (File) o;
        }
        catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * True only when getCache yields a non-null file. It blocks the same way, so it must not run
     * on the main thread.
     */
    public static boolean isCache(Context context, String netUrl) {
        File file = getCache(context, netUrl);
        return file != null;
    }
}
