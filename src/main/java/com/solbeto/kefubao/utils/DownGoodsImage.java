/*
 * Downloads an image, named by its OSS object key, through Glide on a background thread. It then
 * copies Glide's cached file into the KeyUtil.appFile directory under the same name and reports
 * the local path or a failure through CallBack. An instance is created lazily from the application
 * context and then reused. A separate method writes a Bitmap as a JPEG into a goodsImages folder
 * on external storage.
 */
package com.solbeto.kefubao.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.solbeto.kefubao.BaseApplication;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Handler;

public class DownGoodsImage {
    /**
     * Created on the first getInstance call and returned unchanged on every later call.
     */
    private static DownGoodsImage instance;

    private final String TAG = "DOWNLOADIMG";
    /**等待progressDialog*/
    private ProgressDialog mSaveDialog = null;
    private Handler handler = null;
    private Bitmap mBitmap;
    private String filePath;
    private String fileName;
    private String mSaveMessage = "失败";
    private int SucceeNum;
    String path = Environment.getExternalStorageDirectory().getAbsolutePath();
    File goodsImages = new File(KeyUtil.appFile);
    private List<File> list = new ArrayList<>();
    private boolean download = true;
    /**
     * The context is used only as the Glide request owner in downGoodsImg.
     */
    public DownGoodsImage(Context context) {
        this.context = context;
    }

    private Context context;

    public static DownGoodsImage getInstance(){
        LogUtil.i("========================= 下载图片");
        if (instance == null){
            Context context = BaseApplication.getInstance();
            instance = new DownGoodsImage(context);
        }
        return instance;
    }

  /**
   * Runs on a new thread because future.get() blocks until Glide has finished downloading. Both
   * callbacks are invoked on that worker thread, so a caller that updates views must post that
   * work to the main thread itself.
   */
  public void downGoodsImg(final String fileName, CallBack callBack) {
      new Thread(new Runnable() {
          @Override
          public void run() {
              FutureTarget<File> future = null;
              // downloadOnly at SIZE_ORIGINAL yields the raw cached file rather than a decoded,
              // resized bitmap.
              future = Glide.with(context)
                      .load(AliOssUtil.getInstance().getUrl(fileName))
                      .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
              try {
                  File cacheFile = future.get();
                  String cachePath = cacheFile.getAbsolutePath();
                  File appFiles = new File(KeyUtil.appFile);
                  if (!appFiles.exists()) {
                      // mkdir creates only the last directory level, so the parent of
                      // KeyUtil.appFile must already exist.
                      appFiles.mkdir();
                  }
                  LogUtil.i("cacheFile=============" + cacheFile);
                  // The local copy keeps the remote object name, so repeated downloads of the same
                  // name resolve to the same file.
                  File mFile = new File(appFiles, fileName);
                  // 目标文件已存在时不再复制
                  boolean b = Util.fileIsExists(mFile);
                  // When the target already exists, its path is reported as success.
                  if (!b) {
                      copyFile(cachePath, mFile.getPath(), callBack);
                  } else {
                      callBack.onSuccess(mFile.getPath());
                  }
                  LogUtil.i("复制路径填充 ===========" + mFile.getPath());
              } catch (ExecutionException e) {
                  callBack.onFailed();
                  e.printStackTrace();
              } catch (InterruptedException e) {
                  callBack.onFailed();
                  e.printStackTrace();
              }
          }
      }).start();
  }

    /**
     * Receives the local path of the copied or already present image, or a signal that the
     * download or copy failed.
     */
    public interface CallBack {
        void onSuccess(String mFilePath);
        void onFailed();
    }

    /**
     * 保存bitmap
     * @param bm
     * @param name
     * @throws IOException
     */
    public void saveFile(Bitmap bm, String name) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/goodsImages/");
        if (!file.exists()) {
            file.mkdirs();
            Log.i("创建文件夹", "成功");
        }
        String fileName = name + ".jpg";
        File myCaptureFile = new File(Environment.getExternalStorageDirectory() + "/goodsImages/" + fileName);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        bos.flush();
        bos.close();
    }

   /**
    * Streams oldPath into newPath and calls onSuccess only after the whole copy has been written.
    * Any exception, including one thrown inside onSuccess, leads to onFailed. When the source file
    * does not exist, neither callback runs.
    */
   public static void copyFile(String oldPath, final String newPath, CallBack callBack) {
       try {
           File oldFile = new File(oldPath);
           if (oldFile.exists()) {
               InputStream inStream = null;
               FileOutputStream fs = null;
               try {
                   inStream = new FileInputStream(oldPath); // 读入原文件
                   fs = new FileOutputStream(newPath);
                   // Reads in chunks of up to 1444 bytes. bytesum keeps a running total that is
                   // printed after each chunk.
                   byte[] buffer = new byte[1444];
                   int length;
                   int bytesum = 0; // 总字节数
                   while ((length = inStream.read(buffer)) != -1) { // 最多读取缓冲区大小字节
                       bytesum += length; // 字节数 文件大小
                       System.out.println(bytesum);
                       fs.write(buffer, 0, length);
                   }
                   Log.e("第三方的速度", "保存至========: " + newPath);
                   inStream.close();
                   callBack.onSuccess(newPath);
               } finally {
                   if (inStream != null) {
                       inStream.close();
                   }
               }
           }
       } catch (Exception e) {
           callBack.onFailed();
           e.printStackTrace();
       }
   }

}
