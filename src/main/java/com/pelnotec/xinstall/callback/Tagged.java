package com.pelnotec.xinstall.callback;

/**
 * 标记接口
 */
public interface Tagged {
}
