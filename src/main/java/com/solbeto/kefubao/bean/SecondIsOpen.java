package com.solbeto.kefubao.bean;

/**
 * 二级分类展开状态
 */
public class SecondIsOpen {
}
