/*
 * Compresses a single image with the Luban library into KeyUtil.cache and reports the resulting
 * file or the failure through its own CallBack. The instance is created lazily and kept for reuse.
 */
package com.solbeto.kefubao.utils;

import android.content.Context;

import java.io.File;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class LuBanUtil {

    private static LuBanUtil instance ;

    public static LuBanUtil getInstance(){
        if (instance == null ){
            instance = new LuBanUtil();
        }
        return instance;
    }

    public void compressImage(final Context context, File path, final CallBack callBack){
        String absolutePath = path.getAbsolutePath();
        // mkdir creates only the last directory, so this succeeds only if the parent data
        // directory already exists. Its result is not checked.
        File local = new File(KeyUtil.cache);
        if (!local.exists()){
            local.mkdir();
        }
        Luban.with(context)
                .load(path)//需要压缩的文件，多张就addFile
                .ignoreBy(100)
                .setTargetDir(KeyUtil.cache)
                //压缩新存放目录
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        //压缩开始
                        LogUtil.i("开始压缩 路径:"+absolutePath);
                    }
                    @Override
                    public void onSuccess(File file) {
                        //压缩成功 返回压缩图片文件
                        LogUtil.i("压缩成功 路径:"+absolutePath);
                        // The listener methods report the source path. The compressed file passed
                        // on to the caller may be a different file.
                        callBack.onSuccess(file);
                    }
                    @Override
                    public void onError(Throwable e) {
                        //压缩失败 返回压缩失败原因
                        LogUtil.i("压缩失败 路径:"+absolutePath+"-----"+e.getMessage());
                        callBack.onFailed();
                    }
                }).launch();
    }



    public interface CallBack{

        public void onSuccess(File file);

        public void onFailed();

    }
}
