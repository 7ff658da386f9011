package com.lanraria.gif;

/**
 * Called with the decode status and the index of the frame it concerns.
 */
public interface GifAction
{
    /**
     * 回调函数
     * @param parseStatus 解码状态
     */
    public void parseOk(boolean parseStatus,int frameIndex);
}
