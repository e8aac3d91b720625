package com.xinstall.callback;

/**
 * 标记接口
 */
public interface Marked {
}
