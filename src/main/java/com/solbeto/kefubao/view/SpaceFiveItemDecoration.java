/*
 * Applies SpaceItemDecoration's grid spacing unchanged and only passes space through.
 */
package com.solbeto.kefubao.view;

/**
 * 套餐网格的间距（同SpaceItemDecoration）
 */
public class SpaceFiveItemDecoration extends SpaceItemDecoration {

    public SpaceFiveItemDecoration(int space) {
        super(space);
    }
}
