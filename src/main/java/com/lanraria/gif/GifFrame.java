package com.lanraria.gif;

import android.graphics.Bitmap;

/**
 * GIF帧对象
 */
public class GifFrame
{
    public Bitmap image;//帧图像
    public int delay;//显示时间
    /**
     * Links frames into a singly linked list; stays null until set.
     */
    public GifFrame nextFrame = null;//下一帧
    /**
     * 构造方法
     * @param im 帧图像
     * @param del 显示时间
     */
    public GifFrame(Bitmap im, int del)
    {
        image = im;
        delay = del;
    }
}
