/*
 * Lazily created single ImageEngine for the EasyPhotos library: getInstance builds it on the first
 * call and returns that same object afterwards.
 */
package com.solbeto.kefubao.glide;

import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * EasyPhotos的图片加载引擎（Glide），单例
 */
public class EasyGlideEngine implements ImageEngine {

    private static EasyGlideEngine instance;

    private EasyGlideEngine() {
    }

    public static EasyGlideEngine getInstance() {
        if (instance == null) {
            instance = new EasyGlideEngine();
        }
        return instance;
    }
}
