/*
 * Applies SpaceItemDecoration's grid spacing unchanged and only passes space through.
 */
package com.solbeto.kefubao.view;

/**
 * 云空间套餐网格的间距（同SpaceItemDecoration）
 */
public class CloudItemDecoration extends SpaceItemDecoration {

    public CloudItemDecoration(int space) {
        super(space);
    }
}
